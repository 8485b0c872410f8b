/*
 * Covers the welcome screen and login. The startup probe must have set the protocol URL and quote
 * address. Login refuses incomplete input locally and a wrong password on the server's reply,
 * while a correct login opens the sale screen with six tabs. A second test stops the server first
 * and expects the probe's failure status with the login form hidden.
 */
package com.quarilia.mit_atrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.E283.R;
import com.quarilia.mit_atrade.trapattern.sale.trade.SaleAtyFragmentTransaction;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends TradeTestBase {
	@Test
	public void probeThenLoginOpensTheSaleScreen() {
		AtyWelcome welcome = welcome();
		assertEquals("http://127.0.0.1:18080", ATradeApp.protocolUrl);
		assertEquals("127.0.0.1:18081", ATradeApp.quoteAddress);

		type(welcome, R.id.welcome_edit_trader_id, "100001");
		welcome.findViewById(R.id.welcome_btn_login).performClick();
		// Asserted at once, without waiting, because the missing-field check runs before any
		// request is sent.
		assertEquals("输入信息不完整", ShadowToast.getTextOfLatestToast());

		type(welcome, R.id.welcome_edit_trade_pwd, "999999");
		type(welcome, R.id.welcome_edit_funds_pwd, "222222");
		welcome.findViewById(R.id.welcome_btn_login).performClick();
		// The server's refusal arrives asynchronously, so the test waits for the toast, and the
		// welcome screen must stay open.
		waitForToast("交易员号或密码错误");
		assertFalse(welcome.isFinishing());

		SaleAtyFragmentTransaction sale = login(welcome, "100001", "111111");
		assertEquals("C100001", ATradeApp.accountManager.getCurrentAccount().traderCode);
		LinearLayout tabs = (LinearLayout) sale.findViewById(R.id.tabs_trade_menu);
		assertEquals(6, tabs.getChildCount());
		assertEquals("申购查询", ((TextView) tabs.getChildAt(5)).getText().toString());
	}

	@Test
	public void probeReportsWhenNoServerAnswers() {
		// The server is stopped before launch so that the startup probe finds nothing answering.
		server.stop();
		AtyWelcome welcome = launch(AtyWelcome.class, null);
		String error = welcome.getString(R.string.server_not_available);
		waitFor(() -> error.equals(welcome.statusText.getText().toString()));
		assertEquals(View.GONE, welcome.loginForm.getVisibility());
		// Clearing the field makes stopAll skip the server, which is already stopped.
		server = null;
	}
}
