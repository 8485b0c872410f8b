package com.quarilia.mit_atrade.third.pulltorefresh;

/**
 * After either callback, no more calls come until the list's onRefreshComplete is invoked.
 */
public interface OnPullRefreshListener {
    /** Pulled down at the top of the list. */
    void onRefresh();

    /** Pulled up at the end of the list. */
    void onLoadMore();
}
