/*
 * Forwards every message unchanged to SubscribeQueryFragment.handleMessage, and because the
 * handler is bound to the main looper, that handling always runs on the UI thread.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SubscribeQueryHandler extends Handler {
    final SubscribeQueryFragment owner;

    SubscribeQueryHandler(SubscribeQueryFragment fragment) {
        super(Looper.getMainLooper());
        owner = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        owner.handleMessage(message);
    }
}
