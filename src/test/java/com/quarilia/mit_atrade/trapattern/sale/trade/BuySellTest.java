/*
 * Drives the buy page (pager page 0) and sell page (page 1) of SaleTradeFragment. Tapping a
 * holding row chooses its ware and loads its quotes. Tapping a sell level copies its price unless
 * the level is "--" or market mode is on. Submit runs the local checks before the server answers,
 * and the server's reply updates both quotes and holdings. Selling more than is held is refused by
 * the server, and the cansnum button flips the order of the holdings.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E283.R;
import com.quarilia.mit_atrade.TradeTestBase;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BuySellTest extends TradeTestBase {
	private static String held(SaleTradeFragment f, int row, String key) {
		// listRows holds one map per holding; key is a field such as WAREID or CANSNUM.
		return (String) ((Map) f.listRows.get(row)).get(key);
	}

	private static String level(SaleTradeFragment f, int row, String key) {
		return (String) ((Map) f.sellPriceAdapter.getItem(row)).get(key);
	}

	/** Once the subscribe page has chosen W01, chooses the holding row's ware and waits for its quotes. */
	private static View choose(SaleTradeFragment f, int row, String bestSell) {
		// The account's ware id must already be set by the subscribe page, and the holdings must
		// reach the requested row, before a row can be clicked.
		waitFor(() -> ATradeApp.accountManager.getCurrentAccount().getWareId() != null && f.listRows.size() > row);
		ListView hold = (ListView) f.getView().findViewById(R.id.trade_lv_hold);
		hold.performItemClick(null, row, row);
		// Waiting for the new ware's best sell price confirms its quotes have replaced those of
		// the previous ware.
		waitFor(() -> bestSell.equals(level(f, 0, "PRICE")));
		return f.getView();
	}

	@Test
	public void buyWithTokenChangesQuotesAndHoldings() {
		SaleAtyFragmentTransaction sale = login();
		SaleTradeFragment buy = (SaleTradeFragment) page(sale, 0);
		View v = choose(buy, 1, "20.45");
		// Switching to another tab and back must keep the chosen ware and its quotes.
		tab(sale, 2);
		tab(sale, 0);
		assertEquals("W02 云南普洱", text(v, R.id.trade_tv_ware));
		// This ware has fewer than five sell quotes, so level 4 is the "--" padding from
		// fillLevels.
		assertEquals("--", level(buy, 4, "PRICE"));
		ListView sell = (ListView) v.findViewById(R.id.trade_lv_sell);
		// Tapping a "--" level leaves the price empty; tapping level 0 copies its price.
		sell.performItemClick(null, 4, 4);
		assertEquals("", buy.priceEdit.getText().toString());
		sell.performItemClick(null, 0, 0);
		assertEquals("20.45", buy.priceEdit.getText().toString());

		v.findViewById(R.id.trade_btn_submit).performClick();
		assertEquals("请输入数量", ShadowToast.getTextOfLatestToast());
		buy.quantityEdit.setText("10");
		v.findViewById(R.id.trade_btn_submit).performClick();
		waitForToast("委托成功");
		// Both the best sell quantity and the holding's CANSNUM must change once the 10-unit buy
		// goes through.
		waitFor(() -> "990".equals(level(buy, 0, "NUM")) && "310".equals(held(buy, 1, "CANSNUM")));

		((CheckBox) v.findViewById(R.id.trade_cb_market)).setChecked(true);
		buy.priceEdit.setText("");
		sell.performItemClick(null, 0, 0);
		assertEquals("", buy.priceEdit.getText().toString());
	}

	@Test
	public void sellOverHoldingRefusedAndCansnumToggles() {
		SaleAtyFragmentTransaction sale = login();
		tab(sale, 1);
		SaleTradeFragment sellPage = (SaleTradeFragment) page(sale, 1);
		View v = choose(sellPage, 0, "10.25");
		sellPage.priceEdit.setText("10.15");
		// 501 is more than this holding allows to sell; the refusal comes from the server, so the
		// test waits for its toast.
		sellPage.quantityEdit.setText("501");
		v.findViewById(R.id.trade_btn_submit).performClick();
		waitForToast("卖出数量超过可卖数量");
		choose(sellPage, 1, "20.45");
		sellPage.priceEdit.setText("20.35");
		sellPage.quantityEdit.setText("100");
		v.findViewById(R.id.trade_btn_submit).performClick();
		waitForToast("委托成功");

		// After the sale both wares are still held, with W01 first; each cansnum tap then reverses
		// the order.
		waitFor(() -> sellPage.listRows.size() == 2 && "W01".equals(held(sellPage, 0, "WAREID")));
		v.findViewById(R.id.trade_bt_cansnum).performClick();
		waitFor(() -> "W02".equals(held(sellPage, 0, "WAREID")));
		v.findViewById(R.id.trade_bt_cansnum).performClick();
		waitFor(() -> "W01".equals(held(sellPage, 0, "WAREID")));
	}
}
