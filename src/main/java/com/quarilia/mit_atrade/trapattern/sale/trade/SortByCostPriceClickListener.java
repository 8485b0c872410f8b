/*
 * Handles a tap on the cost-price header of a PositionFragment. It cycles that column's sort order
 * and requests a sort of the list adapter by COSTPRICE.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.view.View;

import com.quarilia.mit_atrade.E283.R;
import com.quarilia.mit_atrade.trapattern.common.bean.TradeRequest;
import com.quarilia.mit_atrade.trapattern.common.task.TradeCommonTask;

 final class SortByCostPriceClickListener implements View.OnClickListener {
    final PositionFragment owner;

    SortByCostPriceClickListener(PositionFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The other two columns go back to unsorted, so only this one carries an order.
        owner.numSortState = 0;
        owner.floatSortState = 0;

        // The cycle runs 0 or 2 to 1 (ascending) and 1 to 2 (descending), so the first tap sorts
        // ascending.
        if (owner.costSortState == 0 || owner.costSortState == 2) {
            owner.costSortState = 1;
        } else {
            owner.costSortState = 2;
        }

        TradeCommonTask.resetState(owner.sortButtons);

        if (owner.costSortState != 0) {
            TradeRequest request;

            if (owner.costSortState == 1) {
                owner.sortCostButton.setImageResource(R.drawable.ic_arrow_up);
                owner.sortCostButton.setVisibility(View.VISIBLE);
                request = new TradeRequest(TradeRequest.SORT_ASC, "COSTPRICE", owner.adapter);
            } else {
                owner.sortCostButton.setImageResource(R.drawable.ic_arrow_down);
                owner.sortCostButton.setVisibility(View.VISIBLE);
                request = new TradeRequest(TradeRequest.SORT_DESC, "COSTPRICE", owner.adapter);
            }

            // A new task is made on each tap, because an AsyncTask instance executes only once.
            new TradeCommonTask().execute(request);
        }
    }
}
