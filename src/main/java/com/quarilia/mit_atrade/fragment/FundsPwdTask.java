/*
 * Changes the funds password in the background. It shows progress first, sends the trader id with
 * the old and new passwords, and on success stores the new password on the account and clears the
 * form.
 */
package com.quarilia.mit_atrade.fragment;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.request.FundsAdapter;

import java.util.HashMap;
import java.util.Map;

final class FundsPwdTask extends AsyncTask {
	final FundsPwdFragment fragment;

	FundsPwdTask(FundsPwdFragment fundsPwdFragment) {
		fragment = fundsPwdFragment;
	}

	@Override
	protected final void onPreExecute() {
		// onPreExecute runs on the main thread before doInBackground, so the progress is visible
		// during the request.
		FundsPwdFragment.showProgress(fragment);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		Map map = new HashMap();
		map.put("CUSTTRADEID", fragment.traderAccount.getTraderId());
		map.put("CUSTMONEYPWD", fragment.currentPwdEdit.getText().toString());
		map.put("NEWMONEYPWD", fragment.newPwdEdit.getText().toString());
		return new FundsAdapter().changeFundsPassword(map);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Map response = (Map) result;
		FundsPwdFragment.hideProgress(fragment);
		if (NetworkUtil.isSuccess(response)) {
			fragment.showMessage(fragment.getResultMessage(response, "修改资金密码成功"));
			// The new password is read again before clearInputs; clearing first would store an
			// empty password.
			fragment.traderAccount.setMoneyPassword(fragment.newPwdEdit.getText().toString());
			FundsPwdFragment.clearInputs(fragment);
		} else {
			// The progress is already hidden, so no dialog is passed.
			fragment.errorHandler.handleError(null, fragment.context, response, true);
		}
	}
}
