/*
 * Base for server adapters bound to one URL. Subclasses pass the URL to the constructor and call
 * request or requestWithMode with an adapter id. That id is added to the parameters as ADAPTER
 * before the call goes through the static RequestClient methods. Both methods catch AppException
 * and return a map holding its message under MESSAGE, while post lets the exception propagate.
 */
package com.quarilia.mit_atrade.request;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.exception.AppException;

import java.util.HashMap;
import java.util.Map;

/**
 * 基础接口类
 * */
public abstract class BaseRequestAdapter {
	/** HTTP 接口地址 */
	private String url = null;
	/** 数据连接客户端 */
	protected RequestClient client = null;

	protected BaseRequestAdapter(String url) {
		this.url = url;
		client = new RequestClient();
	}

	/**
	 * 后台远程同步请求数据, 方法会阻塞直到请求结束
	 * 
	 * @param params
	 *            端口类型编号及参数
	 * @param adapterId
	 *            接口类型编号
	 * 
	 * @return 返回接口数据
	 * */
	protected final Map request(Map params, String adapterId) {
		// A null parameter map is replaced by a new one; a non-null map is changed in place by the
		// ADAPTER entry.
		if (params == null) {
			params = new HashMap();
		}
		params.put("ADAPTER", adapterId);

		Map result = new HashMap();
		try {
			result = RequestClient.request(url, params, false, false);
		} catch (AppException e) {
			e.printStackTrace();
			// On failure the result is an empty map with only MESSAGE set.
			result.put("MESSAGE", e.getMessage());
		}
		return result;
	}
	
	/**
	 * 后台远程同步请求数据, 方法会阻塞直到请求结束
	 * 
	 * @param params 端口类型编号及参数
	 * @param adapterId 接口编码
	 * 
	 * @return 返回接口数据
	 * */
	protected final Map requestWithMode(Map params, String adapterId, boolean isUseSession, boolean isPublic) {
		if (params == null) {
			params = new HashMap();
		}
		params.put("ADAPTER", adapterId);

		Map result = new HashMap();
		try {
			// For MT2002 a SIGNATURE entry is added when the account manager has a signature key;
			// after that, both branches dispatch the same way.
			if ("MT2002".equals(adapterId)) {
				if (ATradeApp.accountManager.getSignatureKey() != null) {
					params.put("SIGNATURE", ATradeApp.accountManager.getSignatureKey());
				}
				
				// isUseSession selects the session request, which receives isPublic; otherwise the
				// plain post is used and isPublic has no effect.
				if (isUseSession) {
					result = RequestClient.requestSession(url, params, isPublic);
				}
				else {
					result = post(params);
				}
			}
			else {
				if (isUseSession) {
					result = RequestClient.requestSession(url, params, isPublic);
				}
				else {
					result = post(params);
				}
			}
		} catch (AppException e) {
			e.printStackTrace();
			result.put("MESSAGE", e.getMessage());
		}
		return result;
	}

	/**
	 * 提交请求到服务器
	 * 
	 * @param param
	 *            提交的业务信息
	 * */
	public final Map post(Map param) throws AppException {
		return RequestClient.post(url, param);
	}
}
