/*
 * Helpers that tell whether a request result reports success and whether the device has a
 * connected network.
 */
package com.quarilia.mit_atrade.commons.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Map;

/** 网络状态与接口结果 */
public final class NetworkUtil {
	private NetworkUtil() {
	}

	/** 接口返回 STATE 为 "0" 即成功 */
	public static boolean isSuccess(Map<?, ?> result) {
		// The STATE value must equal the String "0". A JSON reply such as {"STATE":0} still passes
		// after JsonFormatUtil.toMap, which turns numbers into text.
		return result != null && "0".equals(result.get("STATE"));
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service or no active network both give false.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
