/*
 * Turns pull-to-refresh gestures on the position list into page loads.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import com.quarilia.mit_atrade.third.pulltorefresh.OnPullRefreshListener;

 final class PositionRefreshListener implements OnPullRefreshListener {
    final PositionFragment owner;

    PositionRefreshListener(final PositionFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onRefresh() {
        owner.pageIndex = 0;
        // Pull-down restarts at page 1; load-more asks for pageIndex + 1 without changing
        // pageIndex here.
        owner.loadPosition(++owner.pageIndex);
    }

    @Override
    public final void onLoadMore() {
        owner.loadPosition(owner.pageIndex + 1);
    }
}
