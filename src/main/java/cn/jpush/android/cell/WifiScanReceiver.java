/*
 * Handles broadcasts for a LocationProvider in two modes. While the provider is not ready, or
 * lacks required permissions, a Wi-Fi state broadcast equal to WIFI_STATE_ENABLED starts a scan
 * and waits up to 10 s for results. It then caches the Wi-Fi JSON on the provider, unregisters the
 * provider's receiver and calls update if the provider is still not ready. Otherwise, in state 2,
 * one action reschedules the handler's message 5, and another, carrying the enabling state, marks
 * location ready while a Wi-Fi scan is pending.
 */
package cn.jpush.android.cell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import cn.jpush.android.util.LogUtil;

import java.util.List;

/*
 * 接收wifi扫描结果广播
 */
final class WifiScanReceiver extends BroadcastReceiver {
	/**
	 * The provider whose fields this receiver reads and writes directly.
	 */
	final LocationProvider monitor;

	/**
	 * Reached only through the two-argument constructor below, which ignores its byte argument.
	 */
	private WifiScanReceiver(final LocationProvider provider) {
		monitor = provider;
	}

	@Override
	public final void onReceive(final Context context, final Intent localIntent) {
		if (!monitor.receiverReady || !LocationProvider.hasRequiredPermissions(monitor.context)) {
			if (localIntent.getIntExtra(Strings.string[0],
					WifiManager.WIFI_STATE_UNKNOWN) == 3) {
				// If the scan request is refused, the loop below returns on its first pass without
				// caching anything.
				final boolean startScan = monitor.wifiHelper.getWifiManager()
						.startScan();
				long startTime = System.currentTimeMillis();
				try {
					// The loop re-reads the scan list without sleeping until it is non-empty or 10
					// s have passed. The intent extra it checks never changes between passes.
					while (true) {
						if (!startScan || localIntent.getIntExtra(Strings.string[0],
								WifiManager.WIFI_STATE_UNKNOWN) != WifiManager.WIFI_STATE_ENABLED) {
							return;
						}
						final List<ScanResult> scanResults = monitor.wifiHelper
								.getWifiManager().getScanResults();
						if (scanResults != null && scanResults.size() != 0) {
							break;
						}
						// 超过10秒则返回
						if (System.currentTimeMillis() - startTime <= 10000L) {
							continue;
						}
						// On timeout this caches whatever toJson yields, which may be an empty
						// array.
						monitor.cachedJsonArray = monitor.wifiHelper
								.toJson();
						monitor.context.unregisterReceiver(monitor.receiver);
						if (!monitor.receiverReady) {
							monitor.update();
						}
						return;
					}
				} catch (Exception exception) {
					// An exception while waiting ends handling without caching results or
					// unregistering.
					LogUtil.logException();
					return;
				}
				// 已有扫描结果,此处的处理不在异常捕获范围内
				monitor.cachedJsonArray = monitor.wifiHelper
						.toJson();
				monitor.context.unregisterReceiver(monitor.receiver);
				if (!monitor.receiverReady) {
					monitor.update();
				}
				return;
			}
			return;
		}
		// The second mode handles broadcasts only while the provider's collection state is 2.
		if (monitor.state == 2) {
			if (Strings.string(2).equals(localIntent.getAction())) {
				monitor.handler.removeMessages(5);
				// Removing message 5 first leaves at most one pending. If more than 4000 ms have
				// passed since scanStartTime, message 5 is sent after 4000 ms; otherwise it is
				// sent at once.
				if (System.currentTimeMillis() - monitor.scanStartTime > 4000L) {
					monitor.handler.sendEmptyMessageDelayed(5, 4000L);
				} else {
					monitor.handler.sendEmptyMessage(5);
				}
			} else if (monitor.wifiScanStarted) {
				if (Strings.string(1).equals(localIntent.getAction())
						&& localIntent.getIntExtra(Strings.string[0],
								WifiManager.WIFI_STATE_UNKNOWN) == 2) { // WifiManager.WIFI_STATE_ENABLING
					monitor.locationReady = true;
					// Clearing wifiScanStarted means a later broadcast marks readiness again only
					// after a new scan start sets it.
					monitor.wifiScanStarted = false;
					LogUtil.logInfo();
				}
			}
		}
	}

	/* synthetic */WifiScanReceiver(final LocationProvider locationProvider,
			final byte b) {
		this(locationProvider);
	}

	/**
	 * Three strings, an intent extra key and two action names, each decoded per character with a
	 * cycling XOR key.
	 */
	private static final class Strings {
		private static final String[] string;
		static {
			String[] strings = new String[3];
			for (int n = 0; n < strings.length; n++) {
				char[] cArr = "".toCharArray();
				int count = cArr.length;
				int j = 0;
				// 按字符位置异或解码
				do {
					int key;
					switch (j % 5) {
					case 0:
						key = 107;
						break;
					case 1:
						key = 22;
						break;
					case 2:
						key = 41;
						break;
					case 3:
						key = 89;
						break;
					default:
						key = 115;
						break;
					}
					cArr[j] = (char) (key ^ cArr[j]);
					j++;
				} while (count > j);
				strings[n] = new String(cArr).intern();
			}
			string = strings;
		}

		/**
		 * Indexes the array directly, so an id outside 0 to 2 throws.
		 */
		static String string(final int id) {
			return string[id];
		}

		private Strings() {
			super();
		}
	}
}
