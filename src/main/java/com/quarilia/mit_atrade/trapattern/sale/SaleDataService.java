/*
 * Maps each sale call to its adapter id and sends it through requestWithMode on the
 * "saleAdapter.action?" base. Every public method goes through doRequest, so all of them share the
 * flags true and false and differ only in the id.
 */
package com.quarilia.mit_atrade.trapattern.sale;

import com.quarilia.mit_atrade.request.BaseRequestAdapter;

import java.util.Map;

/** 发售模式接口 */
public final class SaleDataService extends BaseRequestAdapter {
	public SaleDataService() {
		super("saleAdapter.action?");
	}

	private Map doRequest(Map params, String adapterId) {
		return requestWithMode(params, adapterId, true, false);
	}

	/** 资金汇总 */
	public final Map queryFunds(Map params) {
		return doRequest(params, "MTSG1001");
	}

	/** 持仓，分页 */
	public final Map queryPositions(Map params) {
		return doRequest(params, "MTSG1002");
	}

	/** 历史成交，分页 */
	public final Map queryDeals(Map params) {
		return doRequest(params, "MTSG1003");
	}

	public final Map queryWareList(Map params) {
		return doRequest(params, "MTSG1004");
	}

	/** 品种的已申购量与最大可申购量 */
	public final Map queryWareInfo(Map params) {
		return doRequest(params, "MTSG1005");
	}

	public final Map subscribe(Map params) {
		return doRequest(params, "MTSG1006");
	}

	public final Map querySubscribeOrders(Map params) {
		return doRequest(params, "MTSG1007");
	}

	public final Map revoke(Map params) {
		return doRequest(params, "MTSG1008");
	}

	/** 买卖五档行情 */
	public final Map queryQuotes(Map params) {
		return doRequest(params, "MTSG1009");
	}

	/** 带令牌和签名的委托 */
	public final Map order(Map params) {
		// MT2002 is the only id outside the MTSG series; DataService.send reaches it for every
		// code it does not match.
		return doRequest(params, "MT2002");
	}
}
