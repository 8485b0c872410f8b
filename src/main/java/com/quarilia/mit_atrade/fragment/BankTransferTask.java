/*
 * Loads the current day's bank transfer records for TodayFundsFragment. onPreExecute shows the
 * progress bar, and doInBackground builds the query from the current trader account and calls the
 * funds adapter's record query. onPostExecute hides the bar, then either replaces the fragment's
 * list items with the DATAS list and refreshes the adapter, or passes the response to the error
 * handler.
 */
package com.quarilia.mit_atrade.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.quarilia.mit_atrade.commons.base.log.LogUtil;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.json.JsonFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class BankTransferTask extends AsyncTask {
	/**
	 * Fragment whose account, funds adapter, list and progress bar this task uses; its onCreate
	 * and onCreateView must have run before execute.
	 */
	final TodayFundsFragment owner;
	BankTransferTask(TodayFundsFragment todayFundsFragment) {
		owner = todayFundsFragment;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		Map map = new HashMap();
		map.put("CUSTBANKACCTNO", owner.traderAccount.getBankAccountNo()); 					//银行账号
		map.put("CUSTTRADEID", owner.traderAccount.getTraderId());							//交易账号用
		map.put("TRADERNO", owner.traderAccount.getTraderNo());
		map.put("BANKID", owner.traderAccount.getBankId());
		map.put("CUSTMONEYPWD",owner.traderAccount.getMoneyPassword());
		map.put("MONEYTYPE", "0"); 
		map.put("MEMO", "市场银行转账明细查询");
		return owner.fundsAdapter.queryFundsRecord(map);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Map<?, ?> response = (Map<?, ?>) result;
		super.onPostExecute(response);
		owner.progressBar.setVisibility(View.GONE);
		LogUtil.log(TodayFundsFragment.TAG, JsonFormatUtil.format(response.toString(), "  "));
		if (NetworkUtil.isSuccess(response)) {
			ArrayList<Map> posl = (ArrayList<Map>) response.get("DATAS");
			// Items are cleared first, so a reload replaces the rows instead of appending to them.
			owner.items.clear();
			owner.items.addAll(posl);
			owner.listAdapter.notifyDataSetChanged();
		} else {
			owner.errorHandler.handleError(null, owner.context, response, true);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		owner.progressBar.setVisibility(View.VISIBLE);
	}
}
