/*
 * Serves a fixed array of fragments and their matching titles to the pager by position. The
 * package constructor builds six pages in order: the buy and sell trade pages, holdings, deal
 * history, subscribe and subscription orders, with titles taken from the activity.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;

/** Pages of a tabbed screen; it keeps its fragments so onNewIntent can reach them. */
public final class SalePagerAdapter extends FragmentPagerAdapter {
    final BaseFragment[] fragments;
    private final String[] titles;

    SalePagerAdapter(SaleAtyFragmentTransaction activity, FragmentManager fm) {
        this(fm, activity.pageTitles, SaleTradeFragment.newInstance(1), SaleTradeFragment.newInstance(2),
                PositionFragment.newInstance(), new HistoryDealFragment(), new SubscribeFragment(),
                new SubscribeQueryFragment());
    }

    public SalePagerAdapter(FragmentManager fm, String[] titles, BaseFragment... fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as fragments, or a title lookup goes out of
        // bounds.
        return titles[position];
    }
}
