package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.trapattern.common.bean.TradeRequest;
import com.quarilia.mit_atrade.trapattern.common.task.TradeCommonTask;
import com.quarilia.mit_atrade.trapattern.sale.SaleDataService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads one page of holdings: page 1 replaces the rows, later pages add to them, and the rows
 * keep the order of the sorted column.
 */
final class PositionTask extends AsyncTask {
    final PositionFragment owner;
    private int page;

    PositionTask(PositionFragment fragment) {
        owner = fragment;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The first parameter must be a page number as a String; anything else throws before the
        // request.
        page = Integer.parseInt((String) params[0]);
        Map queryMap = new HashMap();
        queryMap.put("TRADERID", owner.account.getTraderId());
        queryMap.put("TRADEPWD", owner.account.getTradePwd());
        queryMap.put("PAGE", String.valueOf(page));
        return new SaleDataService().queryPositions(queryMap);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Map resultMap = (Map) result;
        // Stops the refresh spinner first, so it ends on every outcome below.
        owner.listView.onRefreshComplete();
        List rows = NetworkUtil.isSuccess(resultMap) ? (List) resultMap.get("DATAS") : null;
        // Rows are cleared only when page 1 succeeded, so a failed reload keeps the old rows on
        // screen.
        if (page == 1 && rows != null) {
            owner.dataList.clear();
        }
        if (rows == null) {
            owner.errorHandler.handleError(null, owner.activity, resultMap, true);
        } else if (!rows.isEmpty()) {
            owner.dataList.addAll(rows);
            // Advances only on a page with rows, so the next pull up asks for the page after this
            // one.
            owner.pageIndex = page;
            // The whole list is re-sorted, so rows from a new page merge into the chosen column's
            // order rather than trailing it.
            sortAsChosen();
        } else if (page == 1) {
            PositionFragment.showNoDataMessage(owner);
        } else {
            PositionFragment.showNoMoreDataMessage(owner);
        }
        // A page that failed or was empty is asked again by the next pull up.
        if (page > 1 && (rows == null || rows.isEmpty())) {
            owner.pageIndex = page - 1;
        }
        owner.adapter.notifyDataSetChanged();
    }

    /** Sorts as the column whose sort state is set (1 ascending, 2 descending); none keeps server order. */
    private void sortAsChosen() {
        // When several states are set, CANSNUM wins over COSTPRICE, which wins over BSFLOAT.
        if (owner.numSortState != 0) {
            TradeCommonTask.sort(owner.dataList, new TradeRequest(owner.numSortState, "CANSNUM", owner.adapter));
        } else if (owner.costSortState != 0) {
            TradeCommonTask.sort(owner.dataList, new TradeRequest(owner.costSortState, "COSTPRICE", owner.adapter));
        } else if (owner.floatSortState != 0) {
            TradeCommonTask.sort(owner.dataList, new TradeRequest(owner.floatSortState, "BSFLOAT", owner.adapter));
        }
    }
}
