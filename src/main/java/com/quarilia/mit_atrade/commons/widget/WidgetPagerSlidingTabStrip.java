/*
 * Builds equal-width text tabs from a ViewPager's adapter and keeps the highlight in step with the
 * pager. Call initTabs and then setViewPager, after the pager has its adapter. setViewPager
 * registers the strip as the pager's page listener, creates one tab per page with a
 * TabClickListener and marks the current page. onPageSelected marks the new page, and all three
 * page callbacks are passed on to delegatePageListener.
 */
package com.quarilia.mit_atrade.commons.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.E283.R;

/**
 * A row of tabs, one a pager page: a tap selects the page and the current tab is marked. The
 * strip listens to the pager itself and hands every page event on to delegatePageListener.
 */
public class WidgetPagerSlidingTabStrip extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * The strip takes the pager's only page listener, so other code must listen through this
     * field; while it is null, page events stop at the strip.
     */
    public ViewPager.OnPageChangeListener delegatePageListener;

    public WidgetPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initTabs() {
        setOrientation(HORIZONTAL);
        // setViewPager appends tabs without clearing the old ones, so this must run before each
        // call, or tabs are duplicated.
        removeAllViews();
    }

    public void setViewPager(ViewPager pager) {
        pager.setOnPageChangeListener(this);
        // The pager must already have an adapter, otherwise this throws.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // The 24-unit top and bottom padding is in pixels, so the tab height varies with
            // screen density.
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(new TabClickListener(pager, i));
            // A width of zero with weight 1 gives each tab an equal share; with three pages, each
            // takes a third of the row.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        markTab(pager.getCurrentItem());
    }

    private void markTab(int position) {
        // An index outside the tab range highlights no tab.
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == position ? Color.WHITE : Color.DKGRAY);
            tab.setBackgroundColor(i == position ? getResources().getColor(R.color.tab_selected) : Color.TRANSPARENT);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (delegatePageListener != null) {
            delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        markTab(position);
        if (delegatePageListener != null) {
            delegatePageListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (delegatePageListener != null) {
            delegatePageListener.onPageScrollStateChanged(state);
        }
    }
}
