/*
 * Base for the app's fragments. It keeps the attached activity for toasts and reads server result
 * maps as text. It turns pager visibility changes into onShow and onHide, which by default start
 * and stop refreshing. reloadData runs the subclass data hooks and then rebuilds the view.
 */
package com.quarilia.mit_atrade.commons.base.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.quarilia.mit_atrade.commons.exception.ErrorHandler;

import java.util.Map;

/** 页面基类：提示、显示与隐藏的钩子、重新加载 */
public abstract class BaseFragment extends Fragment {
	/**
	 * This is null until onAttach runs, so showMessage does nothing before attachment;
	 * showMessageRes, however, dereferences it and needs the fragment attached.
	 */
	public Activity activity;
	public ErrorHandler errorHandler = new ErrorHandler();
	public boolean isVisibleFragment;
	public boolean isViewReady;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	public void showMessage(String msg) {
		showToast(activity, msg);
	}

	public void showMessageRes(int resId) {
		showMessage(activity.getString(resId));
	}

	protected void showToast(Context context, String msg) {
		if (context != null) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	protected String getValue(Map params, String key) {
		// A null map, a missing key and a null value all become an empty string.
		Object value = params == null ? null : params.get(key);
		return value == null ? "" : value.toString();
	}

	public String getResultMessage(Map params, String defaultMessage) {
		String message = getValue(params, "MESSAGE");
		// For example, a result without MESSAGE, or with an empty one, returns defaultMessage.
		return message.length() == 0 ? defaultMessage : message;
	}

	protected void initData() {
	}

	protected void refreshData() {
	}

	protected void startRefresh() {
	}

	public void stopRefresh() {
	}

	public void onShow() {
		startRefresh();
	}

	public void onHide() {
		stopRefresh();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each change, including the first, calls exactly one of onShow or onHide.
		isVisibleFragment = isVisibleToUser;
		if (isVisibleToUser) {
			onShow();
		} else {
			onHide();
		}
	}

	/** 重新登录后重建页面视图，各页按创建时的方式重新加载 */
	public void reloadData() {
		initData();
		refreshData();
		// The manager is asked for only while the fragment is added. Detach and attach then
		// recreate its view, and commitAllowingStateLoss lets this run even after the activity has
		// saved its state.
		if (isAdded()) {
			getFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
		}
	}
}
