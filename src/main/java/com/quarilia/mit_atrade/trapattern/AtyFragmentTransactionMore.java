/*
 * The More screen builds a pager with today's funds, funds password and trade password pages, and
 * links it to the tab strip. It also creates a TradeHelper, which other code can get with
 * getController.
 */
package com.quarilia.mit_atrade.trapattern;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E283.R;
import com.quarilia.mit_atrade.commons.widget.WidgetPagerSlidingTabStrip;
import com.quarilia.mit_atrade.fragment.FundsPwdFragment;
import com.quarilia.mit_atrade.fragment.TodayFundsFragment;
import com.quarilia.mit_atrade.fragment.TradePwdFragment;
import com.quarilia.mit_atrade.trapattern.sale.trade.SalePagerAdapter;

/** 更多：当日资金流水、资金密码、交易密码 */
public class AtyFragmentTransactionMore extends AtyFragmentBaseMenu {
	private TradeHelper tradeHelper;

	@Override
	public int getLayoutId() {
		return R.layout.sale_transaction;
	}

	@Override
	protected void initView() {
		// It passes the current global mode, so creating the helper leaves ATradeApp.tradeType as
		// it is.
		tradeHelper = new TradeHelper(this, ATradeApp.tradeType);
		findViewById(R.id.ibtn_more).setVisibility(View.GONE);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_trade_fragment);
		// The strip reads its tab titles and count from this adapter, so the adapter has to be set
		// before setViewPager.
		viewPager.setAdapter(new SalePagerAdapter(getSupportFragmentManager(),
				getResources().getStringArray(R.array.more_pages),
				new TodayFundsFragment(), new FundsPwdFragment(), new TradePwdFragment()));
		WidgetPagerSlidingTabStrip tabStrip = (WidgetPagerSlidingTabStrip) findViewById(R.id.tabs_trade_menu);
		// initTabs clears old tabs before setViewPager adds new ones.
		tabStrip.initTabs();
		tabStrip.setViewPager(viewPager);
	}

	@Override
	protected void initData() {
	}

	@Override
	public int getPageType() {
		// This screen's page type is 3.
		return 3;
	}

	public TradeHelper getController() {
		return tradeHelper;
	}
}
