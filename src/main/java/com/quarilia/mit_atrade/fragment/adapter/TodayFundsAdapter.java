/*
 * Fills today's bank transfer rows with time, direction and amount, reusing recycled row views.
 */
package com.quarilia.mit_atrade.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarilia.mit_atrade.E283.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;

import java.util.List;
import java.util.Map;

/** 当日银行转账：时间、方向、金额 */
public class TodayFundsAdapter extends BaseListAdapter {
	public TodayFundsAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; otherwise a new one is inflated without being
		// attached to the parent.
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.trade_funds_today_item, parent, false);
		Map item = list.get(position);
		Object direction = item.get("DIRECTION");
		setText(row, R.id.trade_funds_today_item_time, item.get("TIME"));
		setText(row, R.id.trade_funds_today_item_direction,
				"IN".equals(direction) ? "银行转入" : "OUT".equals(direction) ? "转出到银行" : direction);
		setText(row, R.id.trade_funds_today_item_amount, item.get("AMOUNT"));
		return row;
	}

	/**
	 * Null values become empty text, so a missing field shows as blank rather than the word null.
	 */
	private static void setText(View row, int id, Object text) {
		((TextView) row.findViewById(id)).setText(text == null ? "" : text.toString());
	}
}
