package com.quarilia.mit_atrade;

import android.app.Application;

import com.quarilia.mit_atrade.trapattern.TradeType;
import com.quarilia.mit_atrade.trapattern.common.account.AccountManager;
import com.quarilia.mit_atrade.trapattern.common.bean.TradeAccount;

public class ATradeApp extends Application {
	public static ATradeApp instance;
	/** 探测到可用前为空 */
	public static String protocolUrl = "";
	public static String quoteAddress = "";
	public static TradeType tradeType = TradeType.SALE;
	public static final AccountManager userManager = new AccountManager();
	public static final AccountManager accountManager = userManager;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public TradeAccount getAccount(TradeType type) {
		return userManager.getAccount(type);
	}

	public TradeAccount getCurrentAccount() {
		return userManager.getCurrentAccount();
	}
}
