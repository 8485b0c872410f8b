/*
 * Each page selection on the pager overwrites SaleAtyFragmentTransaction.currentPage with the new
 * position; scrolling and scroll-state changes do nothing, since only onPageSelected is
 * overridden.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.support.v4.view.ViewPager;

/** Records the shown page. */
final class TradePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final SaleAtyFragmentTransaction owner;

    TradePageChangeListener(SaleAtyFragmentTransaction activity) {
        owner = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        owner.currentPage = position;
    }
}
