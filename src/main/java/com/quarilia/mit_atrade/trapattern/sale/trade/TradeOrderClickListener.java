/*
 * Handles the submit tap on SaleTradeFragment. The checks run in order and only the first failing
 * one shows its toast. When all of them pass, the progress dialog opens and SubmitTradeTask
 * starts; SaleTradeHandler dismisses that dialog when the 10011 order reply arrives.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.view.View;

import com.quarilia.mit_atrade.commons.util.input.InputUtil;

/** Checks ware, quantity and (when enabled) price, then submits the order. */
final class TradeOrderClickListener implements View.OnClickListener {
    final SaleTradeFragment owner;

    TradeOrderClickListener(SaleTradeFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (owner.wareCode == null) {
            owner.showMessage("请先选择品种");
        } else if (!InputUtil.isNotEmpty(owner.quantityEdit)) {
            owner.showMessage("请输入数量");
        } else if (owner.priceEnabled && !InputUtil.isNotEmpty(owner.priceEdit)) {
            owner.showMessage("请输入价格");
        } else {
            owner.progressDialog.show();
            new SubmitTradeTask(owner).execute();
        }
    }
}
