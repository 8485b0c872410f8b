/*
 * Handles a tap on the float header of a PositionFragment. It steps that column through ascending
 * and descending order and sends a sort request on the BSFLOAT key for the list adapter.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.view.View;

import com.quarilia.mit_atrade.E283.R;
import com.quarilia.mit_atrade.trapattern.common.bean.TradeRequest;
import com.quarilia.mit_atrade.trapattern.common.task.TradeCommonTask;

 final class SortByFloatClickListener implements View.OnClickListener {
    final PositionFragment owner;

    SortByFloatClickListener(PositionFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Clearing the number and cost states leaves the float column as the only sorted one.
        owner.numSortState = 0;
        owner.costSortState = 0;

        // From unsorted or descending the state goes to 1 (ascending); from ascending it goes to 2
        // (descending).
        if (owner.floatSortState == 0 || owner.floatSortState == 2) {
            owner.floatSortState = 1;
        } else {
            owner.floatSortState = 2;
        }

        TradeCommonTask.resetState(owner.sortButtons);

        if (owner.floatSortState != 0) {
            TradeRequest request;

            if (owner.floatSortState == 1) {
                owner.sortFloatButton.setImageResource(R.drawable.ic_arrow_up);
                owner.sortFloatButton.setVisibility(View.VISIBLE);
                request = new TradeRequest(TradeRequest.SORT_ASC, "BSFLOAT", owner.adapter);
            } else {
                owner.sortFloatButton.setImageResource(R.drawable.ic_arrow_down);
                owner.sortFloatButton.setVisibility(View.VISIBLE);
                request = new TradeRequest(TradeRequest.SORT_DESC, "BSFLOAT", owner.adapter);
            }

            // Each tap runs a fresh TradeCommonTask, since an AsyncTask cannot be executed twice.
            new TradeCommonTask().execute(request);
        }
    }
}
