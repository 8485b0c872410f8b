/*
 * Holds process-wide static state: the protocol and quote addresses, which stay empty strings
 * until assigned, the current trade mode, which starts as SALE, and the one AccountManager shared
 * by every screen.
 */
package com.quarilia.mit_atrade;

import android.app.Application;

import com.quarilia.mit_atrade.trapattern.TradeType;
import com.quarilia.mit_atrade.trapattern.common.account.AccountManager;

public class ATradeApp extends Application {
	/** 探测到可用前为空 */
	public static String protocolUrl = "";
	public static String quoteAddress = "";
	public static TradeType tradeType = TradeType.SALE;
	public static final AccountManager accountManager = new AccountManager();
}
