/*
 * Click handler for one strip tab: it stores the pager and the tab's index. A tap moves the pager
 * to that page, and when the page changes the strip's page listener moves the highlight.
 */
package com.quarilia.mit_atrade.commons.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Selects its tab's page. */
final class TabClickListener implements View.OnClickListener {
    final ViewPager pager;
    final int position;

    TabClickListener(ViewPager pager, int position) {
        this.pager = pager;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        pager.setCurrentItem(position);
    }
}
