/*
 * Trade modes. AccountManager keeps one account for each mode, and SALE is the mode at startup.
 */
package com.quarilia.mit_atrade.trapattern;

/** 交易模式 */
public enum TradeType {
	JQ, OTC, TZP, NFXG, SALE
}
