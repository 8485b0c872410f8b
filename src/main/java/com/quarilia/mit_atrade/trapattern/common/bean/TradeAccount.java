package com.quarilia.mit_atrade.trapattern.common.bean;

/** 同一账户的另一个名字 */
public class TradeAccount extends com.quarilia.mit_atrade.trapattern.common.account.TradeAccount {
}
