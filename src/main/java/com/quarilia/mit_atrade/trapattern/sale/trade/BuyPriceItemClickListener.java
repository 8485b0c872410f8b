/*
 * Copies a tapped buy-price row's price into the fragment's price field while price entry is
 * enabled.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class BuyPriceItemClickListener implements AdapterView.OnItemClickListener {
    final SaleTradeFragment owner;

    BuyPriceItemClickListener(final SaleTradeFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position,
                                  final long id) {
        final HashMap row = (HashMap) owner.buyPriceAdapter.getItem(position);

        // Rows showing "--" carry no price and are skipped; the check trims the text first, but
        // the untrimmed text is what gets copied.
        if (owner.priceEnabled && !row.get("PRICE").toString().trim().equals("--")) {
            owner.priceEdit.setText(row.get("PRICE").toString());
        }
    }

}
