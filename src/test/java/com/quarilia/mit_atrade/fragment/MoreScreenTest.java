/*
 * Tests the screen opened by the sale screen's more button: the day's funds list on page 0, the
 * funds-password form on page 1 and the trade-password form on page 2. Each test logs in, launches
 * the more activity from the intent the sale screen recorded, and drives a page, waiting on toasts
 * for server replies. Password changes are checked end to end: after a funds-password change the
 * list still loads, and after a trade-password change the app logs out and only the new password
 * logs in.
 */
package com.quarilia.mit_atrade.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.AtyWelcome;
import com.quarilia.mit_atrade.E283.R;
import com.quarilia.mit_atrade.TradeTestBase;
import com.quarilia.mit_atrade.trapattern.AtyFragmentTransactionMore;
import com.quarilia.mit_atrade.trapattern.sale.trade.SaleAtyFragmentTransaction;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MoreScreenTest extends TradeTestBase {
	private AtyFragmentTransactionMore openMore(SaleAtyFragmentTransaction sale) {
		sale.findViewById(R.id.ibtn_more).performClick();
		// The click only records the start intent, so the test launches the more activity from it.
		return launch(AtyFragmentTransactionMore.class, shadowOf(sale).getNextStartedActivity());
	}

	private static ListView todayList(AtyFragmentTransactionMore more) {
		return (ListView) page(more, 0).getView().findViewById(R.id.trade_funds_today_detail_lv);
	}

	private static View showPage(AtyFragmentTransactionMore more, int i) {
		((ViewPager) more.findViewById(R.id.viewpager_trade_fragment)).setCurrentItem(i);
		// Setting the current item makes the pager create the fragment, but its view appears only
		// after the looper runs, hence the wait.
		waitFor(() -> page(more, i) != null && page(more, i).getView() != null);
		return page(more, i).getView();
	}

	/** Types current, new and repeated password and submits. */
	private static void change(View page, String current, String newPwd, String repeat) {
		((EditText) page.findViewById(R.id.trade_funds_change_pwd_edit_current)).setText(current);
		((EditText) page.findViewById(R.id.trade_funds_change_pwd_edit_new)).setText(newPwd);
		((EditText) page.findViewById(R.id.trade_funds_change_pwd_edit_repeat)).setText(repeat);
		page.findViewById(R.id.trade_funds_change_pwd_btn_submit).performClick();
	}

	@Test
	public void todayFundsListsTheDaysTransfers() {
		ListView list = todayList(openMore(login()));
		// Wait for all three of the server's rows before inspecting them.
		waitFor(() -> list.getAdapter().getCount() == 3);
		// populateItems lays out the list's rows, so getChildAt returns item views.
		shadowOf(list).populateItems();
		assertEquals("银行转入", text(list.getChildAt(0), R.id.trade_funds_today_item_direction));
		assertEquals("5000.00", text(list.getChildAt(1), R.id.trade_funds_today_item_amount));
	}

	@Test
	public void wrongFundsPasswordShowsTheServersMessage() {
		SaleAtyFragmentTransaction sale = login();
		// A wrong funds password stored on the account before the list loads makes the server
		// refuse it; its message shows as a toast and the list stays empty.
		ATradeApp.accountManager.getCurrentAccount().setMoneyPassword("000000");
		ListView list = todayList(openMore(sale));
		waitForToast("资金密码错误");
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void fundsPasswordChecksThenChange() {
		SaleAtyFragmentTransaction sale = login();
		View page = showPage(openMore(sale), 1);
		// Each row gives the current password, the new one, the repeat and the expected toast. The
		// rows cover a space in the new password, an empty current password, a length below the 6
		// to 15 limit, and a mismatched repeat. All are refused before any request, so each toast
		// is checked without waiting.
		String[][] refused = {{"222222", "33 3333", "33 3333", "请不要在密码中包含空格"},
				{"", "333333", "333333", "输入信息不完整"}, {"222222", "333", "333", "密码长度限制在6到15之间"},
				{"222222", "333333", "333334", "新密码两次输入不一致"}};
		for (String[] c : refused) {
			change(page, c[0], c[1], c[2]);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		// A wrong current password passes the local checks and is refused only by the server.
		change(page, "999999", "333333", "333333");
		waitForToast("资金密码错误");
		change(page, "222222", "333333", "333333");
		waitForToast("修改资金密码成功");
		// A successful change clears the current-password field.
		assertEquals("", text(page, R.id.trade_funds_change_pwd_edit_current));
		// Reopening the funds list after the change must still load the three rows.
		ListView list = todayList(openMore(sale));
		waitFor(() -> list.getAdapter().getCount() == 3);
	}

	@Test
	public void tradePasswordChangeLogsOutAndTheNewOneLogsIn() {
		SaleAtyFragmentTransaction sale = login();
		AtyFragmentTransactionMore more = openMore(sale);
		View page = showPage(more, 2);
		change(page, "999999", "444444", "444444");
		waitForToast("交易密码错误");
		change(page, "111111", "444444", "444444");
		waitForToast("修改密码成功");
		// A successful trade-password change finishes the more screen, clears the stored trade
		// password and starts the welcome activity.
		assertTrue(more.isFinishing());
		assertNull(ATradeApp.accountManager.getCurrentAccount().getTradePwd());
		Intent welcomeIntent = shadowOf(more).getNextStartedActivity();
		assertEquals(AtyWelcome.class.getName(), welcomeIntent.getComponent().getClassName());

		// On a fresh welcome screen the old trade password is now refused, and the new one logs in
		// and is stored on the account.
		AtyWelcome welcome = welcome();
		type(welcome, R.id.welcome_edit_trader_id, "100001");
		type(welcome, R.id.welcome_edit_trade_pwd, "111111");
		type(welcome, R.id.welcome_edit_funds_pwd, "222222");
		welcome.findViewById(R.id.welcome_btn_login).performClick();
		waitForToast("交易员号或密码错误");

		login(welcome, "100001", "444444");
		assertEquals("444444", ATradeApp.accountManager.getCurrentAccount().getTradePwd());
	}
}
