/*
 * Changes the trading password on a background thread. onPreExecute shows the fragment's loading
 * dialog. doInBackground builds a request from the account and the password fields, with keys and
 * client chosen by ATradeApp.tradeType. onPostExecute dismisses the dialog and, on success,
 * reports it, logs the account out, resets the activity controller and finishes the activity;
 * otherwise it passes the response to the error handler.
 */
package com.quarilia.mit_atrade.fragment;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.base.log.LogUtil;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.json.JsonFormatUtil;
import com.quarilia.mit_atrade.request.TokenClient;
import com.quarilia.mit_atrade.trapattern.AtyFragmentTransactionMore;
import com.quarilia.mit_atrade.trapattern.TradeType;
import com.quarilia.mit_atrade.trapattern.nfxg.NfxgAdapter;
import com.quarilia.mit_atrade.trapattern.otc.OtcAdapter;

import java.util.HashMap;
import java.util.Map;

final class TradePwdTask extends AsyncTask {
    final TradePwdFragment fragment;

    TradePwdTask(TradePwdFragment tradePwdFragment) {
    	fragment = tradePwdFragment;
    }
    
	@Override
	protected final Object doInBackground(Object[] params) {
		Map map = new HashMap();
		// JQ, TZP and SALE send TRADERID, TRADEPWD and NEWPWD through TokenClient. OTC sends the
		// trader code as TRADERID and the trader id as TRADERNO, with NEWPASSWD, through
		// OtcAdapter. NFXG sends OLDPWD and NEWPWD through NfxgAdapter.
		if (TradeType.JQ == ATradeApp.tradeType) {
			map.put("TRADERID", fragment.traderAccount.getTraderId());
			map.put("TRADEPWD", fragment.currentPwdEdit.getText().toString());
			map.put("NEWPWD", fragment.newPwdEdit.getText().toString());

			map = new TokenClient().changePassword(map);
		} else if (TradeType.OTC == ATradeApp.tradeType) {
			map.put("TRADERID", fragment.traderAccount.traderCode);
			map.put("TRADERNO", fragment.traderAccount.getTraderId());
			map.put("TRADEPWD", fragment.currentPwdEdit.getText().toString());
			map.put("NEWPASSWD", fragment.newPwdEdit.getText().toString());
			map = new OtcAdapter().changePassword(map);
		} else if (TradeType.TZP == ATradeApp.tradeType) {
			map.put("TRADERID", fragment.traderAccount.getTraderId());
			map.put("TRADEPWD", fragment.currentPwdEdit.getText().toString());
			map.put("NEWPWD", fragment.newPwdEdit.getText().toString());
			return new TokenClient().changePassword(map);
		} else if (TradeType.NFXG == ATradeApp.tradeType) {
			map.put("TRADERID", fragment.traderAccount.getTraderId());
			map.put("OLDPWD", fragment.currentPwdEdit.getText().toString());
			map.put("NEWPWD", fragment.newPwdEdit.getText().toString());
			return new NfxgAdapter().changePassword(map);
		}
		else if (TradeType.SALE == ATradeApp.tradeType) {
			map.put("TRADERID", fragment.traderAccount.getTraderId());
			map.put("TRADEPWD", fragment.currentPwdEdit.getText().toString());
			map.put("NEWPWD", fragment.newPwdEdit.getText().toString());
			map = new TokenClient().changePassword(map);
		}

		// When no trade type matches, the still-empty request map is returned and handled as the
		// response.
		return map;
	}

	@Override
	protected final void onPostExecute(Object result) {
		Map<?, ?> response = (Map<?, ?>) result;
		super.onPostExecute(response);
		LogUtil.log(TradePwdFragment.TAG, JsonFormatUtil.format(response.toString(), "  "));
		if (fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
		}
		if (NetworkUtil.isSuccess(response)) {
			fragment.showMessage(fragment.getResultMessage(response, "修改密码成功"));
			fragment.traderAccount.logout();
			((AtyFragmentTransactionMore) fragment.getActivity()).getController().reset();
			fragment.getActivity().finish();
		} else {
			fragment.errorHandler.handleError(null, fragment.context, response, true);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (!fragment.progressDialog.isShowing()) {
			fragment.progressDialog.show();
		}
	}
}
