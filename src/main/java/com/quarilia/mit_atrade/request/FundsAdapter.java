package com.quarilia.mit_atrade.request;

import java.util.Map;

public final class FundsAdapter extends BaseRequestAdapter {
	/**
	 * 构造方法
	 * */
	public FundsAdapter() {
		super("fundsAdapter.action?");
	}

	private Map doRequest(Map params, String adapterId) {
		return requestWithMode(params, adapterId, false, false);
	}
	
	public final Map queryFunds(Map params) {
		final String adapterId = "MTZJ9001";
		return doRequest(params, adapterId);
	}
	
	public final Map queryFundsDetail(Map params) {
		final String adapterId = "MTZJ90012";
		return doRequest(params, adapterId);
	}

	public final Map queryFundsBalance(Map params) {
		final String adapterId = "MTZJ9004";
		return doRequest(params, adapterId);
	}
	
	public final Map queryFundsFlow(Map params) {
		final String adapterId = "MTZJ9005";
		return doRequest(params, adapterId);
	}
	
	public final Map queryFundsTransfer(Map params) {
		final String adapterId = "MTZJ90011";
		return doRequest(params, adapterId);
	}

	/**
	 * 查询当日转账记录
	 * */
	public final Map queryFundsRecord(Map params) {
		final String adapterId = "MTZJ9002";
		return doRequest(params, adapterId);
	}
	
	/**
	 * 修改资金密码
	 * */
	public final Map changeFundsPassword(Map params) {
		final String adapterId = "MTZJ9006";
		return doRequest(params, adapterId);
	}

	public final Map queryFundsSettle(Map params) {
		final String adapterId = "MTZJ9003";
		return doRequest(params, adapterId);
	}
}
