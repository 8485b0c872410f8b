/*
 * Pull down resets pageIndex to 0 and loads page 1. Pull up asks for the page after pageIndex
 * without moving it, because HistoryDealTask sets pageIndex once that page arrives.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import com.quarilia.mit_atrade.third.pulltorefresh.OnPullRefreshListener;

final class HistoryDealRefreshListener implements OnPullRefreshListener {
    final HistoryDealFragment owner;

    HistoryDealRefreshListener(final HistoryDealFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onRefresh() {
        owner.pageIndex = 0;
        owner.loadPage(++owner.pageIndex);
    }

    @Override
    public final void onLoadMore() {
        owner.loadPage(owner.pageIndex + 1);
    }
}
