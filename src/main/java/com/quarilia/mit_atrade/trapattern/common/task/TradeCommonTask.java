package com.quarilia.mit_atrade.trapattern.common.task;

import android.os.AsyncTask;
import android.view.View;

import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.trapattern.common.bean.TradeRequest;
import com.quarilia.mit_atrade.trapattern.sale.SaleDataService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Reloads the holdings when the request asks for it, then sorts the adapter's rows by its key. */
public class TradeCommonTask extends AsyncTask {
    /**
     * Set in doInBackground and read in onPostExecute, so one task instance serves one request.
     */
    private TradeRequest request;

    /** Hides every sort arrow. */
    public static void resetState(View[] views) {
        // Null entries are skipped, so an array with arrows not yet found is accepted.
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /** Sorts the rows by the number under the request's key, in the request's order. */
    public static void sort(List rows, TradeRequest request) {
        // Sorts in place; the caller's list is reordered.
        Collections.sort(rows, new RowComparator(request));
    }

    @Override
    protected Object doInBackground(Object[] requests) {
        // Only the first argument is used; further requests are ignored.
        request = (TradeRequest) requests[0];
        List rows;
        if (request.query != null) {
            Map reply = new SaleDataService().queryPositions(request.query);
            // On a failed reply nothing is returned, so onPostExecute leaves the shown rows as
            // they were.
            if (!NetworkUtil.isSuccess(reply)) {
                return null;
            }
            rows = (List) reply.get("DATAS");
        } else {
            // Copying under the list's lock means the sort never reorders the list the adapter is
            // drawing.
            synchronized (request.adapter.list) {
                rows = new ArrayList(request.adapter.list);
            }
        }
        sort(rows, request);
        return rows;
    }

    @Override
    protected void onPostExecute(Object rows) {
        if (rows != null) {
            // The adapter's list is replaced in place on the UI thread, keeping the same List
            // object it holds.
            request.adapter.list.clear();
            request.adapter.list.addAll((List) rows);
            request.adapter.notifyDataSetChanged();
        }
    }
}
