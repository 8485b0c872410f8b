/*
 * Fills a reused or newly inflated sale_subscribe_query_item view from one order map per position.
 * The name, price and quantity are cast to String, so those values must be strings or null.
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

/** 申购委托：品种、价格、数量、状态 */
public final class SubscribeQueryAdapter extends BaseListAdapter {
	public SubscribeQueryAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.sale_subscribe_query_item, parent, false);
		// Only STATE "1" reads as subscribed; any other value, null included, shows as revoked.
		Map row = list.get(position);
		((TextView) view.findViewById(R.id.sq_ware_name)).setText((String) row.get("WARENAME"));
		((TextView) view.findViewById(R.id.sq_price)).setText((String) row.get("PRICE"));
		((TextView) view.findViewById(R.id.sq_num)).setText((String) row.get("NUM"));
		((TextView) view.findViewById(R.id.sq_state)).setText("1".equals(row.get("STATE")) ? "已申购" : "已撤单");
		return view;
	}
}
