/*
 * Flips the fragment's toggle state between 0 and 1 and re-queries the list with it, after
 * clearing row selection and indicators.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.view.View;

import com.quarilia.mit_atrade.trapattern.common.bean.TradeRequest;
import com.quarilia.mit_atrade.trapattern.common.task.TradeCommonTask;

final class TradeToggleClickListener implements View.OnClickListener {
    final SaleTradeFragment owner;

    TradeToggleClickListener(SaleTradeFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        SaleTradeFragment.resetSelection(owner.listRows);
        TradeCommonTask.resetState(owner.indicatorViews);
        TradeRequest request = new TradeRequest();

        // Only 0 becomes 1; any other value, including 1, becomes 0.
        if (owner.toggleState == 0) {
            owner.toggleState = 1;
        } else {
            owner.toggleState = 0;
        }

        // The request is filled with CANSNUM and the fragment's ware code, search type and extra
        // parameter.
        DataService.fillRequest(request, owner.wareCode, owner.toggleState, owner.searchType,
                "CANSNUM", owner.extraParam);
        new TradeCommonTask().execute(request);
    }

}
