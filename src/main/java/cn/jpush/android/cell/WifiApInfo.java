/*
 * Represents one Wi-Fi access point by BSSID, SSID and signal level, built either from a scan
 * result or from explicit values. toJson writes it out as a small JSON object. Ordering puts
 * stronger signals first. Equality and hashing use only level and BSSID, so the same BSSID seen at
 * two levels gives two unequal entries.
 */
package cn.jpush.android.cell;

import android.net.wifi.ScanResult;

import cn.jpush.android.util.LogUtil;

import org.json.JSONObject;

public final class WifiApInfo implements Comparable {
	final WifiHelper owner;
	public final String bssid;
	public final String ssid;
	public final int level;

	public WifiApInfo(final WifiHelper helper, final ScanResult result) {
		super();
		this.owner = helper;
		this.bssid = result.BSSID;
		this.level = result.level;
		this.ssid = result.SSID;
	}

	public WifiApInfo(final WifiHelper helper, final String bssid,
			final int rssi, final String ssid) {
		super();
		this.owner = helper;
		this.bssid = bssid;
		this.level = rssi;
		this.ssid = ssid;
	}

	/**
	 * Writes bssid, level and a constant 0 under keys from the table; ssid is not written. A
	 * failed put is logged and the partly filled object is still returned.
	 */
	public final JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put(Strings.string(2), bssid);
			json.put(Strings.string(1), level);
			json.put(Strings.string(0), 0);
		} catch (Exception exception) {
			LogUtil.logException();
		}
		return json;
	}

	@Override
	public final int compareTo(Object object) {
		// Returns the other level minus this one, so higher levels sort first. For example, this
		// at -40 against another at -70 gives -70 - (-40) = -30, placing -40 before -70. A
		// non-WifiApInfo argument causes a ClassCastException.
		return ((WifiApInfo) object).level - level;
	}

	@Override
	public final boolean equals(Object object) {
		if (object != this) {
			if (!(object instanceof WifiApInfo))
				return false;
			final WifiApInfo apInfo = (WifiApInfo) object;
			// The same instance is equal at once; otherwise both level and bssid must match.
			if (apInfo.level != level || !apInfo.bssid.equals(bssid))
				return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// Combines the same two fields that equals compares, so equal objects get equal hashes.
		return level ^ bssid.hashCode();
	}

	/**
	 * Three key names, decoded at class load with a per-position cycling XOR key; string(id)
	 * indexes the array directly, so an id outside 0 to 2 throws.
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
						key = 105;
						break;
					case 1:
						key = 99;
						break;
					case 2:
						key = 60;
						break;
					case 3:
						key = 24;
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

		static String string(final int id) {
			return string[id];
		}

		private Strings() {
			super();
		}
	}
}
