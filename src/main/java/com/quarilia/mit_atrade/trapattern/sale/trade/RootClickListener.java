/*
 * A tap on the root hides the soft keyboard, asking once with the price field's window token and
 * once with the quantity field's, with flags 0.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class RootClickListener implements View.OnClickListener {
    final SubscribeFragment owner;

    RootClickListener(SubscribeFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        InputMethodManager manager = (InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(owner.priceInput.getWindowToken(), 0);
        manager.hideSoftInputFromWindow(owner.numInput.getWindowToken(), 0);
    }
}
