/*
 * POSTs a request to a path under the protocol address and parses the reply into a map. A reply
 * that cannot be parsed becomes an AppException. The session variants first make sure a JVM-wide
 * cookie store exists.
 */
package com.quarilia.mit_atrade.request;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.exception.AppException;
import com.quarilia.mit_atrade.commons.util.http.HttpUtil;
import com.quarilia.mit_atrade.commons.util.json.JsonFormatUtil;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.Map;

/** 接口请求：POST 到协议地址下的接口，返回解析后的结果 */
public final class RequestClient {
	public static Map post(String url, Map params) throws AppException {
		return request(url, params, false, false);
	}

	/** isUseSession 时保留服务器的会话 Cookie */
	public static Map request(String url, Map params, boolean isUseSession, boolean isPublic) throws AppException {
		// Once a CookieManager is installed, it stays the default for the process, so later
		// requests without a session also send and keep its cookies.
		if (isUseSession && CookieHandler.getDefault() == null) {
			CookieHandler.setDefault(new CookieManager());
		}
		// For example, url x.action is sent to protocolUrl followed by /MIS-Adapter/x.action.
		// While protocolUrl is still empty, the address has no scheme, so the request fails and
		// ends in the exception below.
		String body = HttpUtil.request(ATradeApp.protocolUrl + "/MIS-Adapter/" + url, params);
		Map result = JsonFormatUtil.toMap(body);
		// Null covers both an unreachable server and a body that is not a JSON object.
		if (result == null) {
			throw new AppException("服务器无响应：" + url);
		}
		return result;
	}

	public static Map requestSession(String url, Map params, boolean isPublic) throws AppException {
		return request(url, params, true, isPublic);
	}
}
