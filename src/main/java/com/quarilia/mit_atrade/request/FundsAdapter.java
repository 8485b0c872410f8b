/*
 * Funds request adapter bound to "fundsAdapter.action?". Each public query maps one funds
 * operation to its adapter id and sends it through requestWithMode with both session use and the
 * public flag off, so every call goes through post.
 */
package com.quarilia.mit_atrade.request;

import java.util.Map;

public final class FundsAdapter extends BaseRequestAdapter {
	/**
	 * 构造方法
	 * */
	public FundsAdapter() {
		super("fundsAdapter.action?");
	}

	/**
	 * All queries share this path, so errors come back as a map with MESSAGE rather than as an
	 * exception.
	 */
	private Map doRequest(Map params, String adapterId) {
		return requestWithMode(params, adapterId, false, false);
	}
	
	public final Map queryFunds(Map params) {
		return doRequest(params, "MTZJ9001");
	}
	
	public final Map queryFundsDetail(Map params) {
		return doRequest(params, "MTZJ90012");
	}

	public final Map queryFundsBalance(Map params) {
		return doRequest(params, "MTZJ9004");
	}
	
	public final Map queryFundsFlow(Map params) {
		return doRequest(params, "MTZJ9005");
	}
	
	public final Map queryFundsTransfer(Map params) {
		return doRequest(params, "MTZJ90011");
	}

	/**
	 * 查询当日转账记录
	 * */
	public final Map queryFundsRecord(Map params) {
		return doRequest(params, "MTZJ9002");
	}
	
	/**
	 * 修改资金密码
	 * */
	public final Map changeFundsPassword(Map params) {
		return doRequest(params, "MTZJ9006");
	}

	public final Map queryFundsSettle(Map params) {
		return doRequest(params, "MTZJ9003");
	}
}
