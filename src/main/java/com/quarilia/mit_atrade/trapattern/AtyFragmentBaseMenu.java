/*
 * Base activity for tabbed trading screens. onCreate sets the layout from getLayoutId and then
 * calls initView before initData, so initData can use the views.
 */
package com.quarilia.mit_atrade.trapattern;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/** 带标签页的交易界面基类 */
public abstract class AtyFragmentBaseMenu extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		initView();
		initData();
	}

	public abstract int getLayoutId();

	protected abstract void initView();

	protected abstract void initData();

	public abstract int getPageType();
}
