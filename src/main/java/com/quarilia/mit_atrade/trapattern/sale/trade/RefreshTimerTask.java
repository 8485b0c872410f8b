package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.os.Looper;

import java.util.TimerTask;

/** Every 5 s on the timer's thread: posts itself to the UI thread, where it reloads the ware list. */
final class RefreshTimerTask extends TimerTask {
    final SubscribeFragment owner;

    RefreshTimerTask(SubscribeFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void run() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Reposting this same task runs run() again on the main thread, which takes the branch
            // below.
            owner.activity.runOnUiThread(this);
        } else if (owner.isAdded()) {
            owner.executeWareListTask();
        }
    }
}
