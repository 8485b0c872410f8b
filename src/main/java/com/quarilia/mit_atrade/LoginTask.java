/*
 * Sends the MT1001 login in the background and handles the reply on the main thread. On success it
 * stores the account and opens the sale trading screen; on failure it shows the server's message.
 */
package com.quarilia.mit_atrade;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.quarilia.mit_atrade.commons.exception.ErrorHandler;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.request.TokenClient;
import com.quarilia.mit_atrade.trapattern.TradeType;
import com.quarilia.mit_atrade.trapattern.sale.trade.SaleAtyFragmentTransaction;

import java.util.HashMap;
import java.util.Map;

/** 登录 (MT1001)，成功后记下发售账户并进入发售交易 */
final class LoginTask extends AsyncTask {
	final AtyWelcome welcome;
	final View loginButton;
	final String traderId;
	final String tradePwd;
	final String fundsPwd;

	LoginTask(AtyWelcome welcome, View loginButton, String traderId, String tradePwd, String fundsPwd) {
		this.welcome = welcome;
		this.loginButton = loginButton;
		this.traderId = traderId;
		this.tradePwd = tradePwd;
		this.fundsPwd = fundsPwd;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		Map map = new HashMap();
		map.put("TRADERID", traderId);
		map.put("TRADEPWD", tradePwd);
		// Only the trader id and the trade password go to the server; the funds password is kept
		// locally once the login succeeds.
		return new TokenClient().login(map);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Map response = (Map) result;
		// The button is re-enabled before the branch, so a failed login can be retried.
		loginButton.setEnabled(true);
		if (NetworkUtil.isSuccess(response)) {
			// The reply is always stored on the SALE account, whatever ATradeApp.tradeType
			// currently holds.
			ATradeApp.accountManager.getAccount(TradeType.SALE).login(traderId, tradePwd, fundsPwd, response);
			Intent intent = new Intent(welcome, SaleAtyFragmentTransaction.class);
			// CLEAR_TOP with SINGLE_TOP reuses an existing sale screen in the task and removes the
			// activities above it, instead of stacking a new copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			welcome.startActivity(intent);
			// Finishing the welcome screen means Back from the sale screen does not return to
			// login.
			welcome.finish();
		} else {
			// No dialog is open, so null is passed. A null response toasts the network error text;
			// otherwise the response's MESSAGE is shown.
			new ErrorHandler().handleError(null, welcome, response, true);
		}
	}
}
