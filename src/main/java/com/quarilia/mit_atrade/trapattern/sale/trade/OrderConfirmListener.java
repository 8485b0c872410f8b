/*
 * Confirming shows the loading dialog and queues a subscription for the selected ware with the
 * trimmed price and quantity texts; the reply comes back later through DataService's handler as
 * code 10013.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.content.DialogInterface;

final class OrderConfirmListener implements DialogInterface.OnClickListener {
    final SubscribeFragment owner;

    OrderConfirmListener(SubscribeFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.loadingDialog.show();
        owner.dataService.subscribe((String) owner.selectedWare.get("WAREID"),
                owner.priceInput.getText().toString().trim(), owner.numInput.getText().toString().trim());
    }
}
