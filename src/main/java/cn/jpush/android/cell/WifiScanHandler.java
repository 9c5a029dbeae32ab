/*
 * Drives a LocationProvider's collection steps on this handler's thread, acting only while that
 * provider still points at this handler. Message 1 clears the kept cell sample, then message 2
 * samples cell info every 600 ms while the provider's state is 2. Message 5 ends collection: it
 * sets state 3 and pushes the kept cell array and a fresh Wi-Fi array to the provider. Message 10,
 * in state 1, compares current cells with the provider's stored values and may restart scanning
 * through startScan2.
 */
package cn.jpush.android.cell;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

final class WifiScanHandler extends Handler {
	LocationProvider monitor;
	/**
	 * The score of the sample kept in bestResult during the current collection run; message 1
	 * resets both.
	 */
	private float bestScore;
	private JSONArray bestResult;

	WifiScanHandler() {
		super();
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		// A handler that is no longer the provider's current one ignores every message.
		if (monitor.handler != this)
			return;
		switch (paramMessage.what) {
		case 1:
			bestResult = null;
			// Float.MIN_VALUE is the smallest positive float, so the first non-null sample always
			// beats it.
			bestScore = Float.MIN_VALUE;
			break;
		case 2:
			break;
		case 5:
			// Acts only in state 2. Setting state 3 and removing pending messages 2 and 10 stops
			// both the 600 ms sampling loop and the cell-change polling.
			if (monitor.state == 2) {
				removeMessages(2);
				removeMessages(10);
				monitor.state = 3;
				if (monitor.cellCollector.isGsmNetwork()) {
					monitor.cellCollector.getCellSignals();
				}
				monitor.cellCollector.getBaseStationId();
				// Slot 0 holds the cell sample and slot 1 the Wi-Fi list; either stays null when
				// unavailable, and only non-null slots are pushed to the provider.
				JSONArray[] arrayJson = new JSONArray[2];
				arrayJson[0] = bestResult;
				if (monitor.wifiHelper.isWifiEnabled()) {
					arrayJson[1] = monitor.wifiHelper.toJson();
				}
				if (bestResult != null) {

					new StringBuilder(Strings.string[3])
							.append(bestResult.toString()).toString();
					LogUtil.logDebug();
					monitor.setCellArray(bestResult);
				}
				if (arrayJson[1] != null) {

					new StringBuilder(Strings.string[2])
							.append(arrayJson[1].toString()).toString();
					LogUtil.logDebug();
					monitor.setCachedJsonArray(arrayJson[1]);
				}
				LocationProvider.showDebugToast(monitor, Strings.string[5]);
			}
			return;
		case 10:
			// Cell-change polling runs only in state 1 while the provider is not paused.
			if (monitor.state == 1 && !monitor.paused) {
				boolean b2 = false;
				// On a non-GSM network the collector's base station id is compared with the
				// provider's cellCount. If unchanged, the check is rescheduled after scanTimeout;
				// if changed, control falls through to startScan2.
				if (!monitor.cellCollector.isGsmNetwork()) {
					b2 = (monitor.cellCount != monitor.cellCollector.getBaseStationId());
					if (!b2) {
						sendEmptyMessageDelayed(10, LocationProvider.scanTimeout);
						return;
					}
				} else {
					// With no stored signals there is nothing to compare, so polling stops without
					// being rescheduled.
					if (monitor.signals == null
							|| monitor.signals.length == 0)
						return;
					int[] ci = monitor.cellCollector.getCellSignals();
					if (ci != null && ci.length != 0) {
						// Only even indexes of both arrays are compared. When the first values
						// match, a counts shared values, and n and m count values found only in
						// the stored or current set. For example, stored 1,2,3 against current
						// 1,2,4,5 gives a=2, n=1, m=2, and 3 > 2 flags a change. That change only
						// shows a debug toast; this path then returns without rescanning. A
						// different first value, or a null or empty current reading, falls through
						// to startScan2.
						if (monitor.signals[0] == ci[0]) {
							List<Integer> wifiLacList = new ArrayList<Integer>(
									monitor.signals.length / 2);
							List<Integer> nowlacList = new ArrayList<Integer>(
									ci.length / 2);
							int i = 0;
							for (int length = monitor.signals.length; i < length; i += 2) {
								wifiLacList.add(Integer
										.valueOf(monitor.signals[i]));
							}
							for (i = 0; i < ci.length; i += 2) {
								nowlacList.add(Integer.valueOf(ci[i]));
							}
							int a = 0;

							int n;
							for (Iterator<Integer> iterator = wifiLacList
									.iterator(); iterator.hasNext(); ) {
								if(nowlacList.contains(iterator.next()))
									a++;
							}
							n = wifiLacList.size() - a;
							int m = nowlacList.size() - a;
							if(n+m>a)
								b2 = true;
							if (b2) {

								StringBuilder builder=new StringBuilder(n).append(Strings.string[0]);
								builder.append(m).append(Strings.string[4]);
								StringBuilder builder2 = builder.append(a);
								LocationProvider.showDebugToast(monitor, builder2.toString());
							}
							return;
						}
						// 小区变化了
						LocationProvider.showDebugToast(monitor, Strings.string[1]);
					}
				}
				monitor.startScan2();
			}
			return;
		default:
			return;
		}
		// 消息1和2都会执行一次采集
		if (monitor.state == 2) {
			// Each tick reads a sample and then resets the collector, so the next tick starts from
			// fresh data.
			JSONArray scan = monitor.cellCollector
					.getCellInfoArray();
			monitor.cellCollector.reset();
			// The score is a fixed constant, so only the first non-null sample after message 1 is
			// kept; later samples tie with it and do not replace it.
			if ((scan != null) && 1.0653532E09F > bestScore) {
				bestResult = scan;
				bestScore = 1.0653532E09F;
			}

			// 每隔600ms执行一次
			sendEmptyMessageDelayed(2, 600L);
		}
	}

	/**
	 * Six message strings, decoded at class load with the same per-position cycling XOR scheme.
	 */
	private static final class Strings {
		private static final String[] string;
		static {
			String[] strings = new String[6];
			for (int n = 0; n < strings.length; n++) {
				char[] cArr = "".toCharArray();
				int count = cArr.length;
				int j = 0;
				// 按字符位置异或解码
				do {
					int key;
					switch (j % 5) {
					case 0:
						key = 26;
						break;
					case 1:
						key = 33;
						break;
					case 2:
						key = 73;
						break;
					case 3:
						key = 95;
						break;
					default:
						key = 36;
						break;
					}
					cArr[j] = (char) (key ^ cArr[j]);
					j++;
				} while (count > j);
				strings[n] = new String(cArr).intern();
			}
			string = strings;
		}

		private Strings() {
			super();
		}
	}

}
