/*
 * Passes MTNF1003 to requestWithMode on the "nfxgAdapter.action?" base with both flags false, and
 * returns the reply map.
 */
package com.quarilia.mit_atrade.trapattern.nfxg;

import com.quarilia.mit_atrade.request.BaseRequestAdapter;

import java.util.Map;

public final class NfxgAdapter extends BaseRequestAdapter {
	public NfxgAdapter() {
		super("nfxgAdapter.action?");
	}

	public final Map changePassword(Map params) {
		return requestWithMode(params, "MTNF1003", false, false);
	}
}
