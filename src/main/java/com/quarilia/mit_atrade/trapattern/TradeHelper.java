/*
 * Ties an activity to a trade mode. Its constructor writes the global ATradeApp.tradeType as a
 * side effect, and reset opens the welcome screen from the same activity.
 */
package com.quarilia.mit_atrade.trapattern;

import android.app.Activity;
import android.content.Intent;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.AtyWelcome;

/** 交易模式的控制：设置当前模式，重新登录 */
public class TradeHelper {
	private final Activity activity;

	public TradeHelper(Activity activity, TradeType type) {
		this.activity = activity;
		ATradeApp.tradeType = type;
	}

	public void reset() {
		// The welcome screen is started with no flags, and the current activity is not finished.
		activity.startActivity(new Intent(activity, AtyWelcome.class));
	}
}
