package com.quarilia.mit_atrade.trapattern.sale.trade;

import java.util.TimerTask;

final class PositionRefreshTask extends TimerTask {
	final PositionFragment owner;

	PositionRefreshTask(final PositionFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void run() {
		owner.loadFunds();
		owner.pageIndex = 0;
		owner.loadPosition(++owner.pageIndex);
	}
}
