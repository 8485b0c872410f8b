/*
 * Confirming shows the progress dialog and queues the revoke of selectedOrder's ORDERID.
 * OrderItemClickListener sets selectedOrder just before it opens this dialog.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.content.DialogInterface;

final class RevokeConfirmListener implements DialogInterface.OnClickListener {
    final SubscribeQueryFragment owner;

    RevokeConfirmListener(SubscribeQueryFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.progressDialog.show();
        owner.dataService.revoke((String) owner.selectedOrder.get("ORDERID"));
    }
}
