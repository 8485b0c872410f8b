/*
 * Runs the MTSG1003 deal query for one page on a background thread and applies the reply to the
 * owning fragment's list on the UI thread. The page number arrives as a string and is kept in a
 * field, so onPostExecute knows whether to replace the rows or append to them.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.trapattern.sale.SaleDataService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Loads one page of deals: page 1 replaces the rows, later pages add to them. */
final class HistoryDealTask extends AsyncTask {
    final HistoryDealFragment owner;
    private int page;

    HistoryDealTask(HistoryDealFragment fragment) {
        owner = fragment;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // A page string that is not a number throws NumberFormatException on the background
        // thread.
        page = Integer.parseInt((String) params[0]);
        Map queryMap = new HashMap();
        queryMap.put("TRADERID", owner.account.getTraderId());
        queryMap.put("TRADEPWD", owner.account.getTradePwd());
        queryMap.put("PAGE", String.valueOf(page));
        return new SaleDataService().queryDeals(queryMap);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Map resultMap = (Map) result;
        // The refresh spinner stops first, whatever the reply.
        owner.listView.onRefreshComplete();
        List rows = NetworkUtil.isSuccess(resultMap) ? (List) resultMap.get("DATAS") : null;
        // The rows are cleared only when page 1 succeeds, so a failed refresh keeps the old rows
        // on screen.
        if (page == 1 && rows != null) {
            owner.dealList.clear();
        }
        if (rows == null) {
            owner.errorHandler.handleError(null, owner.activity, resultMap, true);
        } else if (!rows.isEmpty()) {
            owner.dealList.addAll(rows);
            owner.pageIndex = page;
        } else if (page == 1) {
            HistoryDealFragment.showNoDataMessage(owner);
        } else {
            HistoryDealFragment.showNoMoreDataMessage(owner);
        }
        // A page that failed or was empty is asked again by the next pull up.
        if (page > 1 && (rows == null || rows.isEmpty())) {
            owner.pageIndex = page - 1;
        }
        owner.adapter.notifyDataSetChanged();
    }
}
