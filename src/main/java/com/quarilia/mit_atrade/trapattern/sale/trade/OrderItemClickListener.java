/*
 * Reads the tapped order from the adapter. For STATE "1" it stores the order as selectedOrder,
 * whose ORDERID RevokeConfirmListener later sends, and opens the revoke dialog. Other states are
 * ignored.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/** A tap on a live order (STATE "1") offers to revoke it. */
final class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final SubscribeQueryFragment owner;

    OrderItemClickListener(SubscribeQueryFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Map order = (Map) parent.getItemAtPosition(position);
        if ("1".equals(order.get("STATE"))) {
            owner.selectedOrder = order;
            owner.showRevokeDialog();
        }
    }
}
