/*
 * Binds each holding map to a reused or newly inflated sale_position_item row. The name falls back
 * to WAREID when WARENAME is null or empty. The BSFLOAT text is red above zero, green below zero
 * and white2 at zero, as NumberUtil reads it.
 */
package com.quarilia.mit_atrade.trapattern.sale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarilia.mit_atrade.E283.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.quarilia.mit_atrade.commons.util.number.NumberUtil;

import java.util.List;
import java.util.Map;

/** A holding row: ware, quantity, cost price and floating profit coloured by its sign. */
public final class PositionAdapter extends BaseListAdapter {
    public PositionAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.sale_position_item, parent, false);
        Map row = list.get(position);
        // String.valueOf shows a row that has neither a name nor an id as the text "null".
        Object name = row.get("WARENAME");
        ((TextView) view.findViewById(R.id.position_ware)).setText(
                String.valueOf(name == null || "".equals(name) ? row.get("WAREID") : name));
        ((TextView) view.findViewById(R.id.position_num)).setText((String) row.get("CANSNUM"));
        ((TextView) view.findViewById(R.id.position_cost)).setText((String) row.get("COSTPRICE"));
        TextView floatText = (TextView) view.findViewById(R.id.position_float);
        String value = (String) row.get("BSFLOAT");
        // The number only picks the colour, and the raw string is shown as it is: for example
        // "-12.5" reads as -12.5 and turns green.
        double sign = NumberUtil.toDouble(value);
        floatText.setText(value);
        floatText.setTextColor(context.getResources().getColor(
                sign > 0 ? R.color.red : sign < 0 ? R.color.green : R.color.white2));
        return view;
    }
}
