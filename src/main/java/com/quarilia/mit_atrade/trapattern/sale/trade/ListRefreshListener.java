/*
 * Pull down and pull up both call executeQueryTask with no page number, so the two gestures start
 * the same query.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import com.quarilia.mit_atrade.third.pulltorefresh.OnPullRefreshListener;

final class ListRefreshListener implements OnPullRefreshListener {
    final SubscribeQueryFragment owner;

    ListRefreshListener(SubscribeQueryFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onRefresh() {
        owner.executeQueryTask();
    }

    @Override
    public final void onLoadMore() {
        owner.executeQueryTask();
    }
}
