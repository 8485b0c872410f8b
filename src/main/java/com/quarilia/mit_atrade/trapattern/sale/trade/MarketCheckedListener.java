package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.widget.CompoundButton;

/** 市价 ticked: a market order, the price box is disabled. */
final class MarketCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SaleTradeFragment owner;

    MarketCheckedListener(SaleTradeFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // The flag and the box change together so they never disagree.
        owner.priceEnabled = !checked;
        owner.priceEdit.setEnabled(!checked);
    }
}
