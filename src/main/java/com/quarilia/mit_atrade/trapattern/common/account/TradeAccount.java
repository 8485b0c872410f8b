/*
 * Holds one mode's trader: the ids and passwords entered at login, plus the trader and bank
 * details the server returned. logout removes only the secrets.
 */
package com.quarilia.mit_atrade.trapattern.common.account;

import java.util.Map;

/** 一种交易模式下登录的交易商账户 */
public class TradeAccount {
	private String traderId;
	private String tradePwd;
	private String moneyPassword;
	private String traderNo;
	/**
	 * Unlike the other fields, this one is public and can be set directly.
	 */
	public String traderCode;
	private String bankId;
	private String bankAccountNo;
	private String signatureKey;
	private String wareId;
	private String wareName;

	/** 登录成功后记下输入和服务器返回的账户信息 */
	public void login(String traderId, String tradePwd, String moneyPassword, Map<?, ?> result) {
		this.traderId = traderId;
		this.tradePwd = tradePwd;
		this.moneyPassword = moneyPassword;
		// The result must not be null, and each of these keys must hold a String or be missing.
		// Parsing with JsonFormatUtil.toMap meets this, because it turns values into text.
		traderNo = (String) result.get("TRADERNO");
		traderCode = (String) result.get("TRADERCODE");
		bankId = (String) result.get("BANKID");
		bankAccountNo = (String) result.get("BANKACCOUNTNO");
		signatureKey = (String) result.get("SIGNATUREKEY");
	}

	/**
	 * The ids, bank details and chosen ware are kept, so after logout the trader is still known
	 * but has no passwords or signature key.
	 */
	public void logout() {
		tradePwd = null;
		moneyPassword = null;
		signatureKey = null;
	}

	public String getTraderId() {
		return traderId;
	}

	public String getTradePwd() {
		return tradePwd;
	}

	public String getMoneyPassword() {
		return moneyPassword;
	}

	public void setMoneyPassword(String moneyPassword) {
		// FundsPwdTask calls this after a successful change, so the stored password matches the
		// server.
		this.moneyPassword = moneyPassword;
	}

	public String getTraderNo() {
		return traderNo;
	}

	public String getBankId() {
		return bankId;
	}

	public String getBankAccountNo() {
		return bankAccountNo;
	}

	public String getSignatureKey() {
		return signatureKey;
	}

	public String getWareId() {
		return wareId;
	}

	public void setWareId(String wareId) {
		// Login does not set the ware, so it stays null until this is called.
		this.wareId = wareId;
	}

	public String getWareName() {
		return wareName;
	}

	public void setWareName(String wareName) {
		this.wareName = wareName;
	}
}
