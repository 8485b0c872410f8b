/*
 * Shows the account's fund summary and its positions in a sortable pull-to-refresh list, and
 * reloads both every five seconds while the fragment is showing. onCreate captures the activity
 * and the current account and creates one FundsLoadTask and one PositionTask. onCreateView binds
 * the views and sort headers, marks the view ready and calls startRefresh. onResume also calls
 * startRefresh, and onPause calls stopRefresh, which cancels the timer. The tasks, listeners and
 * timer task all work through this fragment's package-visible fields, such as pageIndex, the sort
 * states and the text views.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E283.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.base.log.LogUtil;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.third.pulltorefresh.PullMode;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.trapattern.common.account.TradeAccount;
import com.quarilia.mit_atrade.trapattern.common.task.TradeCommonTask;
import com.quarilia.mit_atrade.trapattern.sale.adapter.PositionAdapter;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PositionFragment extends BaseFragment {
    TextView availableMoneyText;
    TextView remainMoneyText;
    TextView marketValueText;
    TextView assetsSumText;

    PullToRefreshListView listView;
    BaseListAdapter adapter;

    private Button titleButtonTwo;
    private Button titleButtonThree;
    private Button titleButtonFour;

    ImageButton sortNumButton;
    ImageButton sortCostButton;
    ImageButton sortFloatButton;

    /**
     * Per-column sort states: 0 is unsorted, 1 ascending and 2 descending. Each sort click
     * listener sets the other two columns back to 0.
     */
    int numSortState;
    int costSortState;
    int floatSortState;

    /**
     * Holds the three arrow buttons in number, cost and float order; they are passed together to
     * TradeCommonTask.resetState.
     */
    View[] sortButtons;

    TradeAccount account;

    ArrayList dataList = new ArrayList();

    private View rootView;

    private PositionTask positionTask;

    /**
     * Last requested position page. A full reload resets it to 0 and pre-increments it, so the
     * request is for page 1.
     */
    int pageIndex = 0;

    static final String TAG = LogUtil.makeTag(PositionFragment.class);

    /**
     * Requires positionTask from onCreate. A running task makes this call a logged no-op, so the
     * requested page is dropped. A finished task is replaced, because an AsyncTask executes only
     * once.
     */
    final void loadPosition(int pageIndex) {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            if (positionTask.getStatus() == AsyncTask.Status.PENDING) {
                positionTask.execute(String.valueOf(pageIndex));
            } else if (positionTask.getStatus() == AsyncTask.Status.RUNNING) {
                LogUtil.log(TAG, "loadPosition() is running");
            } else if (positionTask.getStatus() == AsyncTask.Status.FINISHED) {
                positionTask = new PositionTask(this);
                positionTask.execute(String.valueOf(pageIndex));
            }
        } else {
            showMessageRes(R.string.network_except);
        }
    }

    public static PositionFragment newInstance() {
        PositionFragment fragment = new PositionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private FundsLoadTask fundsTask;
    boolean fundsLoaded;

    /**
     * Follows the same single-flight rule as loadPosition, for the funds summary; fundsTask must
     * already exist from onCreate.
     */
    final void loadFunds() {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            if (fundsTask.getStatus() == AsyncTask.Status.PENDING) {
                fundsTask.execute();
            } else if (fundsTask.getStatus() == AsyncTask.Status.RUNNING) {
                LogUtil.log(TAG, "loadFunds() is running");
            } else if (fundsTask.getStatus() == AsyncTask.Status.FINISHED) {
                fundsTask = new FundsLoadTask(this);
                fundsTask.execute();
            }
        } else {
            showMessageRes(R.string.network_except);
        }
    }

    static void showNoDataMessage(final PositionFragment fragment) {
        fragment.showMessageRes(R.string.no_data);
    }

    static void showNoMoreDataMessage(final PositionFragment fragment) {
        fragment.showMessageRes(R.string.no_more_data);
    }

    @Override
    protected final void startRefresh() {
        // Does nothing until the fragment is visible and onCreateView has set isViewReady, so the
        // views the tasks write to already exist.
        if (!isVisibleFragment || !isViewReady) {
            return;
        }

        fundsLoaded = false;

        // stopRefresh cancels and nulls the timer, and a cancelled Timer accepts no new tasks, so
        // a fresh one is made here.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
        }

        loadFunds();

        // reload funds and positions every 5 seconds while visible
        refreshTimerTask = new PositionRefreshTask(this);

        // The first run comes after 5000 ms and then repeats every 5000 ms, on the timer's own
        // thread.
        if (refreshTimer != null) {
            refreshTimer.schedule(refreshTimerTask, 5000, 5000);
        }

        pageIndex = 0;
        loadPosition(++pageIndex);
    }

    private Timer refreshTimer;
    private TimerTask refreshTimerTask;

    @Override
    public final void stopRefresh() {
        super.stopRefresh();

        // Cancelling both the timer and its task stops further periodic reloads; nulling them lets
        // startRefresh build new ones.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        if (refreshTimerTask != null) {
            refreshTimerTask.cancel();
            refreshTimerTask = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        account = ATradeApp.accountManager.getCurrentAccount();
        // Both tasks must exist before onCreateView, because the startRefresh call there reaches
        // loadFunds and loadPosition, which have no null checks.
        fundsTask = new FundsLoadTask(this);
        positionTask = new PositionTask(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sale_trade_own, container, false);
        availableMoneyText = (TextView) rootView.findViewById(R.id.tzp_store_tv_enablemoney);
        remainMoneyText = (TextView) rootView.findViewById(R.id.tzp_store_tv_moneyremain);
        marketValueText = (TextView) rootView.findViewById(R.id.tzp_store_tv_newmarketval);
        assetsSumText = (TextView) rootView.findViewById(R.id.tzp_store_tv_assetssum);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.tzp_store_listview);
        titleButtonTwo = (Button) rootView.findViewById(R.id.tzp_store_title_bt_two);
        titleButtonThree = (Button) rootView.findViewById(R.id.tzp_store_title_bt_three);
        titleButtonFour = (Button) rootView.findViewById(R.id.tzp_store_title_bt_four);
        sortNumButton = (ImageButton) rootView.findViewById(R.id.tzp_store_sort_ibt_two);
        sortCostButton = (ImageButton) rootView.findViewById(R.id.tzp_store_sort_ibt_three);
        sortFloatButton = (ImageButton) rootView.findViewById(R.id.tzp_store_sort_ibt_four);

        adapter = new PositionAdapter(getActivity(), dataList);
        listView.getRefreshableView().setAdapter(adapter);
        // BOTH enables pull-down refresh and pull-up load-more, which PositionRefreshListener
        // handles.
        listView.setMode(PullMode.BOTH);
        listView.setOnRefreshListener(new PositionRefreshListener(this));

        numSortState = 0;
        costSortState = 0;
        floatSortState = 0;
        // The array survives view recreation and is only refilled with the new buttons.
        if (sortButtons == null) {
            sortButtons = new View[3];
        }

        sortButtons[0] = sortNumButton;
        sortButtons[1] = sortCostButton;
        sortButtons[2] = sortFloatButton;
        titleButtonTwo.setOnClickListener(new SortByNumClickListener(this));
        titleButtonThree.setOnClickListener(new SortByCostPriceClickListener(this));
        titleButtonFour.setOnClickListener(new SortByFloatClickListener(this));

        // Applied to all three arrows after the sort states are zeroed.
        TradeCommonTask.resetState(sortButtons);

        // isViewReady must be set before startRefresh, or its guard would return early and nothing
        // would load.
        isViewReady = true;
        startRefresh();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping on pause keeps the timer from reloading while the fragment is not in the
        // foreground.
        stopRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the timer and an immediate reload; startRefresh's guard skips this until the
        // view exists.
        startRefresh();
    }
}
