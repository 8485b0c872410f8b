/*
 * Walks the sale screen: the six tab titles, the positions page staying empty until its tab is
 * tapped, page choice through currentPage and selectCurrentPage, the rebuilding of all six page
 * views on onNewIntent, and the tab titles of the more screen.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.E283.R;
import com.quarilia.mit_atrade.TradeTestBase;
import com.quarilia.mit_atrade.trapattern.AtyFragmentTransactionMore;

import org.junit.Test;

public class NavigationTest extends TradeTestBase {
	@Test
	public void tabsPagesMoreScreenAndReload() {
		SaleAtyFragmentTransaction sale = login();
		LinearLayout tabs = (LinearLayout) sale.findViewById(R.id.tabs_trade_menu);
		String[] titles = {"买入", "卖出", "持仓", "成交", "申购", "申购查询"};
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
		}
		PositionFragment positions = (PositionFragment) page(sale, 2);
		waitFor(() -> positions.isViewReady);
		// The positions page has its view but stays empty until it is shown, so its data loads
		// only after the tab tap.
		assertEquals("", positions.availableMoneyText.getText().toString());

		tabs.getChildAt(2).performClick();
		waitFor(() -> "100000.00".equals(positions.availableMoneyText.getText().toString()));
		assertTrue(positions.isVisibleFragment);
		// The tab tap changed the pager's page, and the page-change listener recorded it in
		// currentPage.
		assertEquals(2, sale.currentPage);
		sale.currentPage = 3;
		// selectCurrentPage applies the value set by hand: page 3 becomes user-visible and the
		// positions page reports it is no longer visible.
		sale.selectCurrentPage();
		assertTrue(page(sale, 3).getUserVisibleHint());
		assertTrue(!positions.isVisibleFragment);

		View[] views = new View[6];
		for (int i = 0; i < 6; i++) {
			views[i] = page(sale, i).getView();
		}
		// A new intent rebuilds the pages; the saved view references prove each page got a new
		// view.
		sale.onNewIntent(new Intent());
		// Page 0 being replaced is the signal that the rebuild ran, before every page is compared.
		waitFor(() -> page(sale, 0).getView() != views[0]);
		for (int i = 0; i < 6; i++) {
			assertNotSame(views[i], page(sale, i).getView());
		}

		sale.findViewById(R.id.ibtn_more).performClick();
		AtyFragmentTransactionMore more = launch(AtyFragmentTransactionMore.class, shadowOf(sale).getNextStartedActivity());
		LinearLayout moreTabs = (LinearLayout) more.findViewById(R.id.tabs_trade_menu);
		assertEquals("当日资金流水", ((TextView) moreTabs.getChildAt(0)).getText().toString());
		assertEquals("交易密码", ((TextView) moreTabs.getChildAt(2)).getText().toString());
	}
}
