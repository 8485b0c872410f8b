/*
 * Probes one server address in the background and reports the result to the welcome screen. The
 * constructor picks the protocol or the quote address list from the welcome object, depending on
 * the type. doInBackground runs probe, which sends an HTTP adapter request for type 0 or opens a
 * TCP socket for type 1, and records request and response timestamps in the welcome maps.
 * onPostExecute then takes the first successful address of each kind under the welcome lock and
 * bumps the per-kind checked counters. It calls onAddressesReady once both kinds are chosen, and
 * shows an error once every address is checked while either kind is still empty.
 */
package com.quarilia.mit_atrade;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.E283.R;
import com.quarilia.mit_atrade.commons.base.log.LogUtil;
import com.quarilia.mit_atrade.commons.util.http.HttpUtil;
import com.quarilia.mit_atrade.commons.util.json.JsonFormatUtil;
import com.quarilia.mit_atrade.commons.util.number.NumberUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** 服务器可用性的探测 */
final class ServerProbeTask extends AsyncTask {
	/** 标识参数类型的标识 */
	int type;
	/** 当前请求线程数组中存放第几位的地址 */
	int index;
	/** 要请求的所有地址 */
	String[] addresses;

	/**
	 * Screen whose address arrays, timestamp maps, chosen addresses, readiness flags and counters
	 * are read and written by every probe task.
	 */
	final AtyWelcome welcome;

	/**
	 * @param threadIndex
	 *            要判断的地址在数组中的位置
	 * @param addrType
	 *            传进来要判断地址的类型，0协议，1行情
	 * */
	public ServerProbeTask(AtyWelcome welcome, int threadIndex, int addrType) {
		this.welcome = welcome;
		this.index = threadIndex;
		this.type = addrType;
		// Any type other than 0 or 1 leaves addresses null; probe then skips both branches and
		// returns 1.
		if (type == 0) {
			addresses = welcome.protocolAddresses;
		} else if (type == 1) {
			addresses = welcome.quoteAddresses;
		}
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		try {
			return probe();
		} catch (Exception e) {
			LogUtil.log(AtyWelcome.TAG, e.getMessage());
			// Any exception, such as an address without a port, yields -1, which onPostExecute
			// treats like a failure because only 0 counts as success.
			return -1;
		}
	}

	/**
	 * Returns 0 when the address answered as expected and 1 otherwise.
	 */
	private Integer probe() {
		boolean succ = false;
		if (type == 0) { // 对协议地址进行测试
			LogUtil.log(AtyWelcome.TAG, "协议地址" + addresses[index] + "开始请求："
					+ AtyWelcome.DATE_FORMAT.format(new Date()));
			welcome.requestTimes.put(addresses[index], System.currentTimeMillis());
			String adapterUrl = "http://" + addresses[index]
					+ "/MIS-Adapter/commonAdapter.action?";
			Map<String, String> adapterParams = new HashMap<String, String>();
			// Adapter MT1006 serves as the liveness check; success means the JSON reply contains
			// STATE equal to "0".
			adapterParams.put("ADAPTER", "MT1006");
			String adapterResult = HttpUtil.request(adapterUrl, adapterParams);

			LogUtil.log(AtyWelcome.TAG, adapterResult);
			Map map = JsonFormatUtil.toMap(adapterResult);
			if ((map != null) && map.containsKey("STATE")
					&& ((String) map.get("STATE")).equals("0")) {
				succ = true;
			} else {
				succ = false;
			}
			LogUtil.log(AtyWelcome.TAG,
					"协议地址" + addresses[index] + "连通情况："
							+ AtyWelcome.DATE_FORMAT.format(new Date())
							+ (succ ? " OK!" : " Error!"));
			// A failed probe stores Long.MAX_VALUE, so it compares as slower than any real
			// response time.
			welcome.responseTimes.put(addresses[index], succ ? System.currentTimeMillis()
					: Long.MAX_VALUE);
		} else if (type == 1) {// 对推送地址进行测试
			// Expects "host:port"; for example "host:9000" gives ip "host" and port 9000. Without
			// a colon the index 1 lookup throws, and doInBackground catches it.
			String ip = addresses[index].split(":")[0];
			int port = NumberUtil.toInt(addresses[index].split(":")[1]);

			LogUtil.log(AtyWelcome.TAG, "协议地址" + addresses[index] + "开始请求："
					+ AtyWelcome.DATE_FORMAT.format(new Date()));
			welcome.requestTimes.put(addresses[index], System.currentTimeMillis());
			succ = connectSocket(ip, port);
			LogUtil.log(AtyWelcome.TAG,
					"推送地址" + addresses[index] + "连通情况："
							+ AtyWelcome.DATE_FORMAT.format(new Date())
							+ (succ ? " OK!" : " Error!"));
			welcome.responseTimes.put(addresses[index], succ ? System.currentTimeMillis()
					: Long.MAX_VALUE);
		}
		return succ ? 0 : 1;
	}

	private static boolean connectSocket(String host, int port) {
		// Port 0 is replaced by 80.
		int ps = port == 0 ? 80 : port;
		Socket socket = new Socket();
		boolean con = false;
		try {
			// Waits at most 10000 ms for the connection; a timeout or refusal throws IOException
			// and the method returns false.
			socket.connect(new InetSocketAddress(host, ps), 10000);
			con = socket.isConnected();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				// The socket is closed in every case, since only reachability is measured.
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return con;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);

		// Holds the welcome lock while reading and changing its shared selection state and
		// counters.
		synchronized (welcome) {
			if (type == 0) {
				// The empty-string check makes the first successful protocol address win; later
				// successes only add to the counter.
				if (((Integer) result).intValue() == 0
						&& welcome.protocolUrl.equals("")) {// 协议响应
					LogUtil.log(AtyWelcome.TAG, "协议地址" + welcome.protocolAddresses[index] + " 较快且可用");
					welcome.protocolUrl = "http://" + welcome.protocolAddresses[index];
					ATradeApp.protocolUrl = welcome.protocolUrl;
					welcome.protocolReady = true;
				}
				welcome.protocolCheckedCount++;
			}
			// 推送响应
			else if (type == 1) {
				if (((Integer) result).intValue() == 0
						&& welcome.quoteAddress.equals("")) {
					LogUtil.log(AtyWelcome.TAG, "行情地址 " + welcome.quoteAddresses[index] + " 较快且可用");
					welcome.quoteAddress = welcome.quoteAddresses[index];
					ATradeApp.quoteAddress = welcome.quoteAddress;
					welcome.quoteReady = true;
				}
				welcome.quoteCheckedCount++;
			}

			// Both flags are cleared right after the call, so the same pair cannot trigger
			// onAddressesReady a second time.
			if (welcome.protocolReady && welcome.quoteReady) {
				welcome.onAddressesReady();
				welcome.protocolReady = false;
				welcome.quoteReady = false;
			}
			// The error check waits until both lists have fully reported; for example, 3 protocol
			// and 2 quote addresses need counts of 3 and 2.
			if (welcome.protocolCheckedCount == welcome.protocolAddresses.length
					&& welcome.quoteCheckedCount == welcome.quoteAddresses.length) {
				LogUtil.log(AtyWelcome.TAG, "所有地址都已判断完毕");
				if (welcome.protocolUrl.equals("") || welcome.quoteAddress.equals("")) {
					welcome.showError(welcome.getString(R.string.server_not_available));
				}
			}
		}

	}
}
