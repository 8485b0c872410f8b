package com.quarilia.mit_atrade.third.pulltorefresh;

/** Which pulls a PullToRefreshListView answers. */
public enum PullMode {
    /**
     * PULL_DOWN ignores pull-ups. BOTH also triggers onLoadMore.
     */
    PULL_DOWN, BOTH
}
