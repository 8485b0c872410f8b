package com.quarilia.mit_atrade.trapattern.sale.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.AtyWelcome;
import com.quarilia.mit_atrade.E283.R;
import com.quarilia.mit_atrade.TradeTestBase;
import com.quarilia.mit_atrade.trapattern.sale.SaleDataService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SubscribeTest extends TradeTestBase {
	private static void order(SubscribeFragment f, String price, String num) {
		f.priceInput.setText(price);
		f.numInput.setText(num);
		f.orderButton.performClick();
	}

	private static void answer(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void chooseWareCheckConfirmAndSubscribe() {
		SaleAtyFragmentTransaction sale = login();
		tab(sale, 4);
		SubscribeFragment f = (SubscribeFragment) page(sale, 4);
		View v = f.getView();
		waitFor(() -> ((Spinner) v.findViewById(R.id.spinner_sub_ware_list)).getCount() == 2);
		waitFor(() -> "10.00".equals(f.priceInput.getText().toString()));
		assertFalse(f.priceInput.isEnabled());

		((Spinner) v.findViewById(R.id.spinner_sub_ware_list)).setSelection(1);
		waitFor(() -> "W02".equals(text(v, R.id.tv_ware_id)) && f.maxBuyNum != null && f.selectedWare.get("WAREID").equals("W02"));
		waitFor(() -> "4,545.00件".equals(f.maxNumView.getText().toString()));
		assertEquals("W02", ATradeApp.accountManager.getCurrentAccount().getWareId());
		assertTrue(f.priceInput.isEnabled());
		Map noRows = new HashMap();
		noRows.put("STATE", "0");
		noRows.put("DATAS", new ArrayList());
		f.handleMessage(Message.obtain(null, 10010, noRows));
		assertEquals("返回信息不完整，请稍后重试！", ShadowToast.getTextOfLatestToast());

		String[][] refused = {{"17.95", "100", "输入价格不能低于18.00高于22.00"},
				{"20.03", "100", "价格必须为最小变动价位:0.05的整数倍"},
				{"20.05", "5100", "输入数量必须小于单笔最大可下单量5000！"},
				{"20.05", "4600", "输入数量必须小于最大可买量！"}};
		for (String[] c : refused) {
			order(f, c[0], c[1]);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			assertTrue(f.orderButton.isEnabled());
		}
		order(f, "20.05", "100");
		assertFalse(f.orderButton.isEnabled());
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(f.orderButton.isEnabled());
		order(f, "20.05", "100");
		answer(DialogInterface.BUTTON_POSITIVE);
		waitForToast("申购成功！");
		waitFor(() -> "已申购量：100.00".equals(f.hasSubNumView.getText().toString()));
		assertTrue(f.orderButton.isEnabled());
	}

	@Test
	public void wareListRefreshesAgainAfterPauseAndResume() {
		SaleAtyFragmentTransaction sale = login();
		SubscribeFragment f = (SubscribeFragment) page(sale, 4);
		waitFor(() -> f.wareList.size() == 2);
		controllers.get(controllers.size() - 1).pause().resume();
		Object first = f.wareList.get(0);
		waitFor(() -> f.wareList.get(0) != first);
	}

	private static Map subscribe(String ware, String price) {
		Map params = DataService.accountParams();
		params.put("WAREID", ware);
		params.put("PRICE", price);
		params.put("NUM", "100");
		return new SaleDataService().subscribe(params);
	}

	@Test
	public void listRevokeAndFilterByChosenWare() {
		AtyWelcome welcome = welcome();
		ATradeApp.accountManager.getCurrentAccount().login("100001", "111111", "222222", new HashMap());
		subscribe("W01", "10.00");
		subscribe("W02", "20.05");
		SaleAtyFragmentTransaction sale = login(welcome, "100001", "111111");
		SubscribeQueryFragment f = (SubscribeQueryFragment) page(sale, 5);
		waitFor(() -> f.dataList.size() == 2);
		ListView list = f.listView.getRefreshableView();

		list.performItemClick(null, 0, 0);
		View dialog = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.kind_price);
		assertEquals("20.05", ((android.widget.TextView) dialog).getText().toString());
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("1", ((Map) f.dataList.get(0)).get("STATE"));
		list.performItemClick(null, 0, 0);
		answer(DialogInterface.BUTTON_POSITIVE);
		waitForToast("撤单成功");
		waitFor(() -> "2".equals(((Map) f.dataList.get(0)).get("STATE")));

		waitFor(() -> ATradeApp.accountManager.getCurrentAccount().getWareId() != null);
		pull(f.listView, true);
		waitFor(() -> f.dataList.size() == 1);
		assertEquals("W01", ((Map) f.dataList.get(0)).get("WAREID"));
	}
}
