package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.os.Looper;

import java.util.TimerTask;

/** Every 5 s on the timer's thread: posts itself to the UI thread, where it reloads funds and positions. */
final class PositionRefreshTask extends TimerTask {
	final PositionFragment owner;

	PositionRefreshTask(final PositionFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void run() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			owner.activity.runOnUiThread(this);
		} else if (owner.isAdded()) {
			owner.loadFunds();
			owner.pageIndex = 0;
			owner.loadPosition(++owner.pageIndex);
		}
	}
}
