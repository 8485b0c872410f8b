/*
 * Tests the positions page (PositionFragment) and the deals page (HistoryDealFragment) of the sale
 * screen. The positions test covers totals and text color, two sort buttons, and paging by pulls.
 * Other tests check that a timer tick with no network shows its toast via the UI thread, that the
 * hold-loss color follows the sign, and that deals page in steps of ten. Some tests call task
 * classes directly: PositionRefreshTask on a plain thread, and FundsLoadTask.onPostExecute with a
 * hand-built reply.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.quarilia.mit_atrade.E283.R;
import com.quarilia.mit_atrade.TradeTestBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PositionsDealsTest extends TradeTestBase {
	private static String ware(PositionFragment p, int row) {
		return (String) ((Map) p.dataList.get(row)).get("WAREID");
	}

	@Test
	public void positionsTotalsHoldingsSortingAndPaging() {
		SaleAtyFragmentTransaction sale = login();
		tab(sale, 2);
		PositionFragment p = (PositionFragment) page(sale, 2);
		// Loading starts only after the tab tap; both the total and the two holdings must arrive
		// before the checks.
		waitFor(() -> "111220.00".equals(p.assetsSumText.getText().toString()) && p.dataList.size() == 2);
		assertEquals("170.00", p.remainMoneyText.getText().toString());
		assertEquals("11220.00", p.marketValueText.getText().toString());
		assertEquals(sale.getResources().getColor(R.color.red), p.remainMoneyText.getCurrentTextColor());

		// The second header button toggles the sort: the first tap puts W02 first and the second
		// puts W01 back, with the quantity sort marker still shown.
		p.getView().findViewById(R.id.tzp_store_title_bt_two).performClick();
		waitFor(() -> "W02".equals(ware(p, 0)));
		p.getView().findViewById(R.id.tzp_store_title_bt_two).performClick();
		waitFor(() -> "W01".equals(ware(p, 0)));
		assertEquals(View.VISIBLE, p.sortNumButton.getVisibility());
		// The fourth header button switches the sort key, hiding the quantity marker and showing
		// the float marker.
		p.getView().findViewById(R.id.tzp_store_title_bt_four).performClick();
		waitFor(() -> "W02".equals(ware(p, 0)));
		assertEquals(View.INVISIBLE, p.sortNumButton.getVisibility());
		assertEquals(View.VISIBLE, p.sortFloatButton.getVisibility());

		// An upward pull past the only page shows the no-more-data toast and leaves pageIndex at
		// 1.
		pull(p.listView, false);
		waitForToast(sale.getString(R.string.no_more_data));
		assertEquals(1, p.pageIndex);
		Object first = p.dataList.get(0);
		pull(p.listView, true);
		// A downward pull reloads page 1 with new row objects, still in the last chosen order (W02
		// first).
		waitFor(() -> p.dataList.get(0) != first);
		assertEquals("W02", ware(p, 0));
		p.setUserVisibleHint(false);
		assertEquals(false, p.isVisibleFragment);
	}

	@Test
	public void timerTickReloadsOnTheUiThread() throws InterruptedException {
		SaleAtyFragmentTransaction sale = login();
		PositionFragment p = (PositionFragment) page(sale, 2);
		ShadowToast.reset();
		// With no active network the tick cannot load data. The thread is joined before idling, so
		// the toast only shows once the main looper runs what the tick posted.
		shadowOf((ConnectivityManager) sale.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Thread tick = new Thread(new PositionRefreshTask(p));
		tick.start();
		tick.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(sale.getString(R.string.network_except), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void holdLossColourFollowsItsSign() {
		PositionFragment p = (PositionFragment) page(login(), 2);
		// Each case pairs a HOLDLOSS string with the expected color id, stored as a string and
		// parsed back: a negative value with a thousands separator gives green, zero gives white2
		// and a positive value gives red.
		String[][] cases = {{"-1,234.50", "" + R.color.green}, {"0.00", "" + R.color.white2}, {"0.01", "" + R.color.red}};
		for (String[] c : cases) {
			Map funds = new HashMap();
			funds.put("HOLDLOSS", c[0]);
			ArrayList rows = new ArrayList();
			rows.add(funds);
			Map reply = new HashMap();
			// The reply is built by hand with STATE and DATAS, and onPostExecute is called
			// directly on the test thread, with no request.
			reply.put("STATE", "0");
			reply.put("DATAS", rows);
			new FundsLoadTask(p).onPostExecute(reply);
			assertEquals(p.activity.getResources().getColor(Integer.parseInt(c[1])), p.remainMoneyText.getCurrentTextColor());
		}
	}

	@Test
	public void dealsPageByPage() {
		SaleAtyFragmentTransaction sale = login();
		HistoryDealFragment deals = (HistoryDealFragment) page(sale, 3);
		// The first page holds ten deals with DEALID 12 first; the next upward pull adds the
		// remaining two, and a third finds none.
		waitFor(() -> deals.dealList.size() == 10);
		assertEquals("12", ((Map) deals.dealList.get(0)).get("DEALID"));
		pull(deals.listView, false);
		waitFor(() -> deals.dealList.size() == 12);
		pull(deals.listView, false);
		waitForToast(sale.getString(R.string.no_more_data));
		pull(deals.listView, true);
		// A downward pull resets to the first page of ten.
		waitFor(() -> deals.dealList.size() == 10);
	}

	@Test
	public void traderWithoutDealsSeesNoData() {
		// Trader 100002 has no deals, so the deals page shows the no-data toast.
		SaleAtyFragmentTransaction sale = login(welcome(), "100002", "111111");
		HistoryDealFragment deals = (HistoryDealFragment) page(sale, 3);
		waitForToast(sale.getString(R.string.no_data));
		// The subscribe query page says the same once at start; after it only the deals page can.
		ShadowToast.reset();
		// A downward pull reloads the empty deals list; the toast must appear again, this time
		// from the deals page.
		pull(deals.listView, true);
		waitForToast(sale.getString(R.string.no_data));
		assertEquals(0, deals.dealList.size());
	}
}
