/*
 * Cancel on the dialog only re-enables the owner's orderButton, so the user can submit again;
 * nothing is sent.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.content.DialogInterface;

final class OrderCancelListener implements DialogInterface.OnClickListener {
    final SubscribeFragment owner;

    OrderCancelListener(SubscribeFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.orderButton.setEnabled(true);
    }
}
