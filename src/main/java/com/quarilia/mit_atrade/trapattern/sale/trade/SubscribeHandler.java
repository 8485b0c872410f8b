/*
 * Runs SubscribeFragment's messages on the main looper; message 10013 first closes the loading
 * dialog and re-enables the order button, then every message, 10013 included, goes on to the
 * fragment's own handleMessage.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SubscribeHandler extends Handler {
    final SubscribeFragment owner;

    SubscribeHandler(SubscribeFragment fragment) {
        super(Looper.getMainLooper());
        owner = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 10013) {
            owner.loadingDialog.dismiss();
            owner.orderButton.setEnabled(true);
        }
        owner.handleMessage(message);
    }
}
