/*
 * Tracks the device position through the platform LocationManager and keeps the latest fix as
 * latitude, longitude, a fix timestamp and a formatted text line. startUpdates picks the best
 * enabled provider for fine-accuracy, low-power criteria and seeds the fields from that provider's
 * last known location. It then registers one listener for periodic updates, and stopUpdates
 * removes that same listener. updateLocation is package-visible, so the listener built with this
 * instance can also feed it. Until updateLocation runs, getLocationText returns null and
 * getFixTime returns 0.
 */
package cn.jpush.android.cell;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import cn.jpush.android.util.LogUtil;

public final class LocationHelper {
	private Context context;
	public double latitude;
	public double longitude;
	private Location lastLocation;
	private long fixTime;
	private String locationText;
	private LocationManager locationManager;

	/**
	 * Created once per instance so stopUpdates removes exactly the listener that startUpdates
	 * registered.
	 */
	private final LocationListener listener = new LocationUpdateListener(this);

	public LocationHelper(final Context context) {
		super();
		this.context = context;
		this.locationManager = (LocationManager) this.context
				.getSystemService(Strings.string[1]);
	}

	/**
	 * On a non-null location this stores the coordinates and stamps fixTime with the current
	 * wall-clock time, not the fix's own time. It then formats latitude, longitude, altitude,
	 * bearing and accuracy with the pattern from the table. On null input, or if formatting
	 * throws, locationText becomes an empty string, and any coordinates or time already assigned
	 * are kept.
	 */
	final void updateLocation(Location location) {
		if (location != null) {
			try {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				fixTime = System.currentTimeMillis();
				locationText = String.format(Strings.string[2], Double.valueOf(latitude),
						Double.valueOf(longitude),
						Double.valueOf(location.getAltitude()),
						Float.valueOf(location.getBearing()),
						Float.valueOf(location.getAccuracy()));
				// Returning here skips the reset below, which is reached only on null input or
				// after an exception.
				return;
			} catch (Exception exception) {
				exception.getMessage();
				LogUtil.logError();
			}
		}
		locationText = "";
	}

	/**
	 * Checks the provider named in the table's first slot, which need not be the provider
	 * startUpdates chooses.
	 */
	public final boolean isEnabled() {
		return locationManager.isProviderEnabled(Strings.string[0]);
	}

	public final void startUpdates() {
		Criteria criterion = new Criteria();
		criterion.setAccuracy(Criteria.ACCURACY_FINE);
		criterion.setAltitudeRequired(false);
		criterion.setBearingRequired(false);
		criterion.setCostAllowed(true);
		criterion.setPowerRequirement(Criteria.POWER_LOW);
		// Passing true limits the choice to enabled providers; the name found is passed unchanged
		// to both calls below.
		String min = locationManager.getBestProvider(criterion, true);
		lastLocation = locationManager.getLastKnownLocation(min);
		if (lastLocation != null) {
			updateLocation(lastLocation);
		}
		// Updates are requested at most every 2000 ms and only after a move of at least 10 m.
		locationManager.requestLocationUpdates(min, 2000L, 10.0F,
				listener);
	}

	public final void stopUpdates() {
		locationManager.removeUpdates(listener);
	}

	public final String getLocationText() {
		return locationText;
	}

	public final long getFixTime() {
		return fixTime;
	}

	/**
	 * Holds the three strings used above, built at class load by XOR-ing each character with a key
	 * that cycles through five values by position.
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
						key = 11;
						break;
					case 1:
						key = 123;
						break;
					case 2:
						key = 96;
						break;
					case 3:
						key = 17;
						break;
					default:
						key = 39;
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
