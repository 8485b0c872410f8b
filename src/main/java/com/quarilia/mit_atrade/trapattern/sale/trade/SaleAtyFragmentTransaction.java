/*
 * Hosts the sale trading pages in a ViewPager tied to a sliding tab strip, plus a more button.
 * initView builds a TradeHelper for TradeType.SALE, loads the page titles from resources and wires
 * the pager to a SalePagerAdapter. Page changes reach TradePageChangeListener through the tab
 * strip. currentPage tracks the page to show so selectCurrentPage can return to it, and a new
 * intent reloads every page.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;

import com.quarilia.mit_atrade.E283.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.base.log.LogUtil;
import com.quarilia.mit_atrade.commons.widget.WidgetPagerSlidingTabStrip;
import com.quarilia.mit_atrade.trapattern.AtyFragmentBaseMenu;
import com.quarilia.mit_atrade.trapattern.TradeHelper;
import com.quarilia.mit_atrade.trapattern.TradeType;

public class SaleAtyFragmentTransaction extends AtyFragmentBaseMenu {
    /**
     * Page titles read from the sale_trade_pages array in initView; the field is null before that
     * runs.
     */
    public String[] pageTitles;
    private SalePagerAdapter pagerAdapter;
    TradeHelper tradeHelper;

    private ImageButton moreButton;
    private WidgetPagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    /**
     * Index of the page to show. initView sets it to 0, and selectCurrentPage moves the pager to
     * it.
     */
    int currentPage;
    private static final String TAG = LogUtil.makeTag(SaleAtyFragmentTransaction.class);

    @Override
	public final int getLayoutId() {
        return R.layout.sale_transaction;
    }

    @Override
	protected final void initView() {
        tradeHelper = new TradeHelper(this, TradeType.SALE);
        pageTitles = getResources().getStringArray(R.array.sale_trade_pages);

        moreButton = (ImageButton) findViewById(R.id.ibtn_more);
        moreButton.setOnClickListener(moreClickListener);

        tabStrip = (WidgetPagerSlidingTabStrip) findViewById(R.id.tabs_trade_menu);
        viewPager = (ViewPager) findViewById(R.id.viewpager_trade_fragment);
        pagerAdapter = new SalePagerAdapter(this, getSupportFragmentManager());
        // The offscreen limit equals the page count, so the pager keeps the fragments of all pages
        // alive instead of destroying distant ones.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        currentPage = 0;

        // Converts 4 dp to pixels and truncates the result; for example, a density of 2.0 gives 8
        // px.
        int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);

        // The tabs are initialised before the pager is attached, and page changes reach
        // pageChangeListener as the strip's delegate.
        tabStrip.initTabs();
        tabStrip.setViewPager(viewPager);
        tabStrip.delegatePageListener = pageChangeListener;
    }

    ViewPager.OnPageChangeListener pageChangeListener = new TradePageChangeListener(this);

    View.OnClickListener moreClickListener = new MoreClickListener(this);

    @Override
	protected final void initData() {
    }

    @Override
	public final int getPageType() {
        return 2;
    }

    public final void selectCurrentPage() {
        viewPager.setCurrentItem(currentPage);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // support-v4 r7's FragmentManager has no getFragments(), so the pager adapter's pages are
        // reloaded instead; each one is a BaseFragment.
        for (Fragment fragment : pagerAdapter.fragments) {
            ((BaseFragment)fragment).reloadData();
        }
    }

}
