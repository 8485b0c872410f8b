/*
 * List adapter over rows stored as maps. Subclasses supply only getView and read rows from the
 * public list.
 */
package com.quarilia.mit_atrade.commons.base.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Map;

/** 以 Map 行为数据的列表适配器，子类只写 getView */
public abstract class BaseListAdapter extends BaseAdapter {
	protected final Context context;
	public final List<Map> list;

	protected BaseListAdapter(Context context, List list) {
		this.context = context;
		// The caller's list is kept as is, so rows changed through either reference show after
		// notifyDataSetChanged.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position.
		return position;
	}
}
