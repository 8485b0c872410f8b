/*
 * Binds each deal map in the list to a row of sale_deal_item, reusing the recycled view when one
 * is passed in. Each field goes through setText, which turns null into an empty string.
 */
package com.quarilia.mit_atrade.trapattern.sale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarilia.mit_atrade.E283.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;

import java.util.List;
import java.util.Map;

/** A deal row: ware, side, price, quantity and time. */
public final class HistoryDealAdapter extends BaseListAdapter {
    public HistoryDealAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.sale_deal_item, parent, false);
        Map row = list.get(position);
        setText(view, R.id.deal_ware, row.get("WARENAME"));
        // Any BUYORSAL other than "B", null included, shows as a sale.
        setText(view, R.id.deal_side, "B".equals(row.get("BUYORSAL")) ? "买入" : "卖出");
        setText(view, R.id.deal_price, row.get("PRICE"));
        setText(view, R.id.deal_num, row.get("NUM"));
        setText(view, R.id.deal_time, row.get("DEALTIME"));
        return view;
    }

    /**
     * toString lets values that are not strings, such as numbers, show without a cast.
     */
    private static void setText(View row, int id, Object text) {
        ((TextView) row.findViewById(id)).setText(text == null ? "" : text.toString());
    }
}
