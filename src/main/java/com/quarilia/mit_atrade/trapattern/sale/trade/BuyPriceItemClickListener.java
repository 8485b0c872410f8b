package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * Fills the price box with the tapped buy-side quote row's price.
 */
final class BuyPriceItemClickListener implements AdapterView.OnItemClickListener {
    final SaleTradeFragment owner;

    BuyPriceItemClickListener(final SaleTradeFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onItemClick(final AdapterView<?> arg0, final View arg1, final int arg2,
                                  final long arg3) {
        final HashMap tempHashMap = (HashMap) owner.buyPriceAdapter.getItem(arg2);

        // "--" marks a row with no price; it is skipped, and nothing is written while price entry
        // is disabled.
        if (owner.priceEnabled && !tempHashMap.get("PRICE").toString().trim().equals("--")) {
            owner.priceEdit.setText(tempHashMap.get("PRICE").toString());
        }
    }

}
