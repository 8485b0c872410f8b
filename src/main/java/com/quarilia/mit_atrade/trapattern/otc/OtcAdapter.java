/*
 * Passes MTOTC1003 to requestWithMode on the "otcAdapter.action?" base with both flags false, and
 * returns the reply map.
 */
package com.quarilia.mit_atrade.trapattern.otc;

import com.quarilia.mit_atrade.request.BaseRequestAdapter;

import java.util.Map;

public final class OtcAdapter extends BaseRequestAdapter {
	public OtcAdapter() {
		super("otcAdapter.action?");
	}

	public final Map changePassword(Map params) {
		return requestWithMode(params, "MTOTC1003", false, false);
	}
}
