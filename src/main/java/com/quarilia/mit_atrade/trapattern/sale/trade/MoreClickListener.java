/*
 * Each click starts AtyFragmentTransactionMore from the owning activity with a plain explicit
 * Intent that carries no extras.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.content.Intent;
import android.view.View;

import com.quarilia.mit_atrade.trapattern.AtyFragmentTransactionMore;

/** Opens the more screen. */
final class MoreClickListener implements View.OnClickListener {
    final SaleAtyFragmentTransaction owner;

    MoreClickListener(SaleAtyFragmentTransaction activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View v) {
        owner.startActivity(new Intent(owner, AtyFragmentTransactionMore.class));
    }
}
