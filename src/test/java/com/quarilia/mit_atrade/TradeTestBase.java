/*
 * Base class for the Robolectric UI tests. Before each test a TradeServer starts; each activity
 * opened through launch is recorded, so stopAll can drive it to destroyed, and the server is then
 * stopped. The helpers idle the main looper while background requests finish, type into fields,
 * tap tabs, look up pager fragments and pull lists. login goes from the welcome screen through to
 * a launched sale screen.
 */
package com.quarilia.mit_atrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.E283.R;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.trapattern.sale.trade.SaleAtyFragmentTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.TradeServer;

/** Starts the stand-in server and drives the app from its launcher activity. */
@RunWith(RobolectricTestRunner.class)
public abstract class TradeTestBase {
	/**
	 * A subclass may stop the server itself and set this to null, and stopAll then leaves it
	 * alone.
	 */
	protected TradeServer server;
	/**
	 * Every controller created by launch, kept so stopAll can tear each activity down.
	 */
	protected final List<ActivityController<?>> controllers = new ArrayList<>();

	@Before
	public void startServer() throws Exception {
		server = TradeServer.start();
	}

	@After
	public void stopAll() {
		for (ActivityController<?> c : controllers) {
			// Activities the app has already finished and destroyed are skipped, so their
			// lifecycle is not driven a second time.
			if (!c.get().isDestroyed()) {
				c.pause().stop().destroy();
			}
		}
		if (server != null) {
			server.stop();
		}
	}

	protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
		// setup takes the activity to resumed, and visible attaches its window, so views are laid
		// out and clicks reach them.
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup().visible();
		controllers.add(c);
		return c.get();
	}

	/** Idles the main looper until the condition holds, 15 s at most. */
	protected static void waitFor(BooleanSupplier condition) {
		// The deadline is only checked after a failed check, so the condition is always tested at
		// least once; the failure message includes the latest toast to show where the flow
		// stopped.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
			}
			// Idling runs whatever background threads have posted to the main looper, and the
			// short sleep gives those threads time to post more.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Taps tab i of the screen's tab strip. */
	protected static void tab(Activity a, int i) {
		((LinearLayout) a.findViewById(R.id.tabs_trade_menu)).getChildAt(i).performClick();
	}

	/** The pager's page i, as FragmentPagerAdapter tags it. */
	protected static Fragment page(FragmentActivity a, int i) {
		// For i = 3 the tag is "android:switcher:" + the pager id + ":3"; this returns null until
		// the adapter has created that page.
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_trade_fragment + ":" + i);
	}

	/** Scrolls to the list's top (down) or end and pulls. */
	protected static void pull(PullToRefreshListView view, boolean down) {
		ListView list = view.getRefreshableView();
		// A downward pull needs the list at its first row and an upward pull needs its last row;
		// the three idles let the list apply the selection before the touch events arrive.
		list.setSelection(down ? 0 : list.getCount() - 1);
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		long t = SystemClock.uptimeMillis();
		// Both events share one timestamp and x = 10; DOWN at y = 200 followed by UP at y = 300
		// drags down 100 px, and UP at y = 100 drags up 100 px.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, down ? 300 : 100, 0));
	}

	protected AtyWelcome welcome() {
		AtyWelcome welcome = launch(AtyWelcome.class, null);
		// The login form only becomes visible once the startup probe succeeds; StartTest shows it
		// stays GONE when no server answers.
		waitFor(() -> welcome.loginForm.getVisibility() == View.VISIBLE);
		return welcome;
	}

	/** Logs in on a welcome screen; returns the sale screen it opens. */
	protected SaleAtyFragmentTransaction login(AtyWelcome welcome, String traderId, String tradePwd) {
		type(welcome, R.id.welcome_edit_trader_id, traderId);
		type(welcome, R.id.welcome_edit_trade_pwd, tradePwd);
		// The funds password is fixed at 222222, the value these tests use as the valid one.
		type(welcome, R.id.welcome_edit_funds_pwd, "222222");
		welcome.findViewById(R.id.welcome_btn_login).performClick();
		// A successful login finishes the welcome screen and starts the sale activity. Robolectric
		// only records that start, so the intent is checked and then launched here.
		waitFor(welcome::isFinishing);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(SaleAtyFragmentTransaction.class.getName(), next.getComponent().getClassName());
		return launch(SaleAtyFragmentTransaction.class, next);
	}

	protected SaleAtyFragmentTransaction login() {
		// The trader and trade password that the tests treat as the default valid login.
		return login(welcome(), "100001", "111111");
	}
}
