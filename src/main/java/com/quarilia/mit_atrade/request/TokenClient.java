/*
 * Client for the trade adapter that runs login (MT1001), password change (MT1003) and order token
 * (MT2001) calls through requestWithMode.
 */
package com.quarilia.mit_atrade.request;

import com.quarilia.mit_atrade.ATradeApp;

import java.util.HashMap;
import java.util.Map;

/** 登录、交易密码与下单令牌 */
public final class TokenClient extends BaseRequestAdapter {
	public TokenClient() {
		super("tradeAdapter.action?");
	}

	private Map doRequest(Map params, String adapterId) {
		return requestWithMode(params, adapterId, true, false);
	}

	public final Map login(Map params) {
		return doRequest(params, "MT1001");
	}

	public final Map changePassword(Map params) {
		return doRequest(params, "MT1003");
	}

	/** 一次有效的下单令牌 */
	public final Map getToken() {
		Map params = new HashMap();
		// The trader id comes from the account of the trade mode current at call time, which is
		// null before that account has logged in.
		params.put("TRADERID", ATradeApp.accountManager.getCurrentAccount().getTraderId());
		return doRequest(params, "MT2001");
	}
}
