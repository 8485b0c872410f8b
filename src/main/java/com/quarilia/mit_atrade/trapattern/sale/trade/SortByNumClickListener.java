/*
 * Handles a tap on the quantity header of a PositionFragment. It alternates that column between
 * ascending and descending and submits a sort of the list adapter on the CANSNUM key.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.view.View;

import com.quarilia.mit_atrade.E283.R;
import com.quarilia.mit_atrade.trapattern.common.bean.TradeRequest;
import com.quarilia.mit_atrade.trapattern.common.task.TradeCommonTask;

final class SortByNumClickListener implements View.OnClickListener {
    final PositionFragment owner;

    SortByNumClickListener(PositionFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Cost and float states reset to 0, so only the number column stays sorted.
        owner.costSortState = 0;
        owner.floatSortState = 0;

        // States 0 and 2 both lead to 1 (ascending), and 1 leads to 2 (descending).
        if (owner.numSortState == 0 || owner.numSortState == 2) {
            owner.numSortState = 1;
        } else {
            owner.numSortState = 2;
        }

        TradeCommonTask.resetState(owner.sortButtons);

        if (owner.numSortState != 0) {
            TradeRequest request;

            if (owner.numSortState == 1) {
                owner.sortNumButton.setImageResource(R.drawable.ic_arrow_up);
                owner.sortNumButton.setVisibility(View.VISIBLE);
                request = new TradeRequest(TradeRequest.SORT_ASC, "CANSNUM", owner.adapter);
            } else {
                owner.sortNumButton.setImageResource(R.drawable.ic_arrow_down);
                owner.sortNumButton.setVisibility(View.VISIBLE);
                request = new TradeRequest(TradeRequest.SORT_DESC, "CANSNUM", owner.adapter);
            }

            // A new task is made per request, since an AsyncTask runs only once.
            new TradeCommonTask().execute(request);
        }
    }
}
