/*
 * List that watches touches to detect pulls. Each gesture's distance from the press to the release
 * is measured, and a long enough pull fires onRefresh at the top or onLoadMore at the end. After a
 * callback, no other callback fires until onRefreshComplete is called.
 */
package com.quarilia.mit_atrade.third.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list that calls onRefresh when pulled down at its top and onLoadMore when pulled up at its
 * end (the latter in mode BOTH only).
 */
public class PullToRefreshListView extends FrameLayout {
    /**
     * The threshold is measured in touch coordinates, which are pixels.
     */
    private static final int PULL_DISTANCE = 60;

    private final ListView listView;
    private PullMode mode = PullMode.BOTH;
    private OnPullRefreshListener listener;
    private float downY;
    /**
     * When this is set, further pulls are ignored, so the listener must call onRefreshComplete or
     * pulling stops working.
     */
    private boolean refreshing;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListView getRefreshableView() {
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setMode(PullMode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnPullRefreshListener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    private boolean atTop() {
        // An empty list counts as being at the top. Otherwise, the first row must be visible and
        // its top must not be scrolled above the list.
        return listView.getChildCount() == 0
                || listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= 0;
    }

    private boolean atEnd() {
        int count = listView.getCount();
        // An empty list counts as being at the end. Otherwise, the last item must be visible and
        // its bottom must fit inside the list's height.
        return count == 0 || listView.getLastVisiblePosition() >= count - 1
                && listView.getChildAt(listView.getChildCount() - 1).getBottom() <= listView.getHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && listener != null && !refreshing) {
            // For example, pressing at y=100 and releasing at y=170 gives 70, which is past 60, so
            // the list refreshes if it is at the top. Releasing at y=30 gives -70, which loads
            // more in BOTH mode if the list is at the end.
            float distance = event.getY() - downY;
            if (distance > PULL_DISTANCE && atTop()) {
                refreshing = true;
                listener.onRefresh();
            } else if (distance < -PULL_DISTANCE && mode == PullMode.BOTH && atEnd()) {
                refreshing = true;
                listener.onLoadMore();
            }
        }
        // Every event still reaches the list, so normal scrolling and taps are unchanged.
        return super.dispatchTouchEvent(event);
    }
}
