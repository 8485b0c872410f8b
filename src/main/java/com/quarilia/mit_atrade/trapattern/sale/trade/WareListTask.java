/*
 * Fetches the ware list for the current account off the main thread and shows the fragment's
 * loading bar beforehand. The reply is not handled here: it is wrapped as message 10001 and passed
 * straight to SubscribeFragment.handleMessage on the UI thread.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.os.AsyncTask;
import android.os.Message;
import android.view.View;

import com.quarilia.mit_atrade.trapattern.sale.SaleDataService;

final class WareListTask extends AsyncTask {
    final SubscribeFragment owner;

    WareListTask(SubscribeFragment fragment) {
        owner = fragment;
    }

    @Override
    protected final void onPreExecute() {
        owner.loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return new SaleDataService().queryWareList(DataService.accountParams());
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The message has no target handler, so it goes directly to handleMessage and is not
        // queued.
        owner.handleMessage(Message.obtain(null, 10001, result));
    }
}
