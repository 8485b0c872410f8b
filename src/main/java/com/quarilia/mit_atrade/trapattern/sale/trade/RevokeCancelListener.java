/*
 * Cancel on the revoke dialog only dismisses it; the fragment passed in is not kept.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.content.DialogInterface;

final class RevokeCancelListener implements DialogInterface.OnClickListener {
    RevokeCancelListener(SubscribeQueryFragment fragment) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
