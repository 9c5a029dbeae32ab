/*
 * Wraps the platform WifiManager to list nearby access points and emit them as a JSON array.
 * scanAccessPoints puts the connected access point first, when there is one, followed by the
 * latest scan results whose SSID differs from it. toJson turns that list into one JSON object per
 * entry. When Wi-Fi is off, or the enabled check throws, both the list and the array are empty.
 */
package cn.jpush.android.cell;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import cn.jpush.android.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class WifiHelper {
	private WifiManager wifiManager;

	/**
	 * The service name comes from the one-entry table decoded at class load.
	 */
	public WifiHelper(final Context context) {
		super();
		wifiManager = (WifiManager) context.getSystemService(Strings
				.string());
	}

	/**
	 * Entries are not sorted here: the connected one comes first, then scan results in the order
	 * the manager returns them.
	 */
	private List<WifiApInfo> scanAccessPoints() {
		List<WifiApInfo> wifiList;
		if (!isWifiEnabled()) {
			wifiList = new ArrayList<WifiApInfo>();
		}else {
			WifiApInfo conWifiInfo2;
			// The connection's BSSID, SSID and RSSI are copied into a WifiApInfo, with the RSSI
			// used as its level.
			final WifiInfo conWifiInfo = this.wifiManager.getConnectionInfo();
			if (conWifiInfo != null) {
				String bssid = conWifiInfo.getBSSID();
				int rssi = conWifiInfo.getRssi();
				String ssid = conWifiInfo.getSSID();
				conWifiInfo2 = new WifiApInfo(this, bssid, rssi,
						ssid);
			} else {
				conWifiInfo2 = null;
			}
			wifiList = new ArrayList<WifiApInfo>();
			if (conWifiInfo2 != null) {
				wifiList.add(conWifiInfo2);
			}
			// 得到所有IBSS或BSS站点的扫描结果的列表。
			List<ScanResult> scanResults = wifiManager.getScanResults();
			// A null or empty scan list leaves only the connected entry in the result.
			if (scanResults != null && scanResults.size() > 0) {
				for (ScanResult scanResult : scanResults) {
					// Every scan result is wrapped, but only those with an SSID different from the
					// connection's are added, so other BSSIDs of the connected network are dropped
					// too.
					WifiApInfo apInfo = new WifiApInfo(
							this, scanResult);
					// 跳过与当前连接同名的热点
					if(!apInfo.ssid.equals(conWifiInfo2.ssid))
						wifiList.add(apInfo);
				}
			}
		}
		return wifiList;
	}

	/**
	 * Any exception from the manager is logged and treated as Wi-Fi being disabled.
	 */
	public final boolean isWifiEnabled() {
		try {
			return this.wifiManager.isWifiEnabled();
		} catch (Exception exception) {
			LogUtil.logException();
		}
		return false;
	}

	public final WifiManager getWifiManager() {
		return this.wifiManager;
	}

	/**
	 * If serialising fails partway, the failure is logged and the entries added so far are
	 * returned.
	 */
	public final JSONArray toJson() {
		JSONArray array = new JSONArray();
		try {

			for (WifiApInfo wifiApInfo : this.scanAccessPoints()) {
				array.put(wifiApInfo.toJson());
			}
		} catch (Exception exception) {
			LogUtil.logException();
		}
		return array;
	}

	/**
	 * Holds one string, decoded at class load with the same per-position cycling XOR scheme as the
	 * other helpers.
	 */
	private static final class Strings {
		private static final String string;
		static {
			char[] cArr = "".toCharArray();
			int count = cArr.length;
			int j = 0;
			// 按字符位置异或解码
			do {
				int key;
				switch (j % 5) {
				case 0:
					key = 92;
					break;
				case 1:
					key = 28;
					break;
				case 2:
					key = 67;
					break;
				case 3:
					key = 114;
					break;
				default:
					key = 61;
					break;
				}
				cArr[j] = (char) (key ^ cArr[j]);
				j++;
			} while (count > j);
			string = new String(cArr).intern();
		}

		static String string() {
			return string;
		}

		private Strings() {
			super();
		}
	}
}
