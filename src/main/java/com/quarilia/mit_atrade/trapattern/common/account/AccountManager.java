/*
 * Keeps one TradeAccount per trade mode, creating each account the first time it is asked for. It
 * resolves the current account from the global ATradeApp.tradeType on every call.
 */
package com.quarilia.mit_atrade.trapattern.common.account;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.trapattern.TradeType;

import java.util.EnumMap;
import java.util.Map;

/** 每种交易模式一个账户 */
public final class AccountManager {
	/**
	 * EnumMap keys follow the order of the TradeType constants.
	 */
	private final Map<TradeType, TradeAccount> accounts = new EnumMap<TradeType, TradeAccount>(TradeType.class);

	/**
	 * Synchronized, so two threads asking at once get the same new account instead of each
	 * creating one.
	 */
	public synchronized TradeAccount getAccount(TradeType type) {
		TradeAccount account = accounts.get(type);
		if (account == null) {
			account = new TradeAccount();
			accounts.put(type, account);
		}
		return account;
	}

	public TradeAccount getCurrentAccount() {
		// The mode is read at call time, so after the mode changes, the same call returns a
		// different account.
		return getAccount(ATradeApp.tradeType);
	}

	public String getSignatureKey() {
		// This is null until the current mode's account has logged in, and again after logout.
		return getCurrentAccount().getSignatureKey();
	}
}
