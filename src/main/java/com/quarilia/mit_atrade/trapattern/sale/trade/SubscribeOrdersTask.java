/*
 * Loads the trader's subscription orders off the main thread and shows them in
 * SubscribeQueryFragment's pull-to-refresh list. doInBackground builds the account query, adds
 * WAREID only when wareId() returns a non-empty value, and calls the sale data service.
 * onPostExecute then either replaces the list contents with the reply's DATAS or hands the reply
 * to the error handler.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.trapattern.sale.SaleDataService;

import java.util.List;
import java.util.Map;

/** Lists the trader's subscription orders (MTSG1007), all of them or those of {@link #wareId()}. */
class SubscribeOrdersTask extends AsyncTask {
    final SubscribeQueryFragment owner;

    SubscribeOrdersTask(SubscribeQueryFragment fragment) {
        owner = fragment;
    }

    /**
     * The base returns null, so no WAREID filter is sent; subclasses override this to narrow the
     * query.
     */
    String wareId() {
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Map query = DataService.accountParams();
        String wareId = wareId();
        if (wareId != null && wareId.length() > 0) {
            query.put("WAREID", wareId);
        }
        return new SaleDataService().querySubscribeOrders(query);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Map reply = (Map) result;
        if (NetworkUtil.isSuccess(reply)) {
            owner.dataList.clear();
            owner.dataList.addAll((List) reply.get("DATAS"));
            owner.adapter.notifyDataSetChanged();
            // An empty success reply shows the fragment's no-data state instead of a silently
            // empty list.
            if (owner.dataList.isEmpty()) {
                owner.showNoData();
            }
        } else {
            owner.errorHandler.handleError(null, owner.activity, reply, true);
        }
        // Placed outside the branch so the pull-to-refresh spinner stops whether the request
        // succeeded or failed.
        owner.listView.onRefreshComplete();
    }
}
