/*
 * Keeps app-wide state in one Application subclass that any class reaches through getInstance(),
 * which works only after onCreate has stored the instance. The state covers the signed-in user,
 * the last known address parts, the Baidu location and geofence clients, the vibrator and a
 * Version object. The user is kept as JSON under the key "User" for registered accounts or
 * "Tourist" for userType "4". loadSavedUser reads those keys back, and bindJPushAlias saves the
 * user and ties the push alias to it, so a user must be set before either bindJPushAlias or
 * checkLogin is called.
 */
package com.altanex.altanex;

import android.app.Application;
import android.app.Service;
import android.os.Vibrator;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.altanex.altanex.api.responseapi.User;
import com.altanex.altanex.api.responseapi.Version;
import com.altanex.altanex.util.AppContextHolder;

import java.io.File;

public class Pai9Applicatin extends Application {

	public String address = "";
	public String city = "";
	public String district = "";
	public String street = "";
	public String province = "";

	public LocationClient locationClient;
	public LocationListener locationListener;
	public Vibrator vibrator;

	public GeofenceClient geofenceClient;
	public Version version;

	/** 保存用户的account model */
	private User user;

	/**
	 * Assigned in onCreate; getInstance returns null until the Application has been created.
	 */
	private static Pai9Applicatin instance;

	public static Pai9Applicatin getInstance() {
		return instance;
	}

	public final void setUser(User user) {
		// A null argument leaves the current user in place, so the field can be replaced but never
		// cleared through this method.
		if (user == null) {
			return;
		}
		this.user = user;
	}

	/** saves the current user and binds the push alias to it */
	public final void bindJPushAlias() {
		String userString = JSON.toJSONString(user);
		// userType "4" is a tourist account
		if (user.userType.equals("4")) {
			AppContextHolder.putString("Tourist", userString);
		} else {
			AppContextHolder.putString("User", userString);
		}
		// The alias joins type and id with an underscore; for example, userType "4" with userId
		// "17" gives the alias "4_17".
		JPushInterface.setAlias(this, user.userType + "_" + user.userId,
				new AliasCallback(this));
	}

	/** clears the saved registered user and reloads the stored one */
	public final void checkLogin() {
		// Tourists keep their saved state. For other users the stored "User" entry is overwritten
		// with the "none" marker, so the reload below falls back to the saved tourist or to a
		// fresh User.
		if (!user.userType.equals("4")) {
			AppContextHolder.putString("User", "none");
			loadSavedUser();
		}
	}

	public final void loadSavedUser() {
		String userString;
		// Lookup order is "User", then "Tourist", then a new empty User; "none" is the marker for
		// an absent entry.
		userString = AppContextHolder.getString("User", "none");
		if (userString.equals("none")) {
			userString = AppContextHolder.getString("Tourist", "none");
			if (userString.equals("none")) {
				setUser(new User());
			} else {
				setUser(JSON.parseObject(userString, User.class));
			}
		} else {
			setUser(JSON.parseObject(userString, User.class));
		}
	}

	public final User getUser() {
		return this.user;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		AppContextHolder.init(getApplicationContext());

		File cachdir = AppContextHolder.getImageDir();
		// Makes sure the image cache path is a directory: it is created when missing, and a plain
		// file sitting at that path is deleted and replaced by a directory.
		if (!cachdir.isDirectory()) {
			if (!cachdir.exists()) {
				cachdir.mkdir();
			} else {
				cachdir.delete();
				cachdir.mkdir();
			}
		}

		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);

		// init baidu location related components
		locationClient = new LocationClient(getApplicationContext());
		locationListener = new LocationListener(this);
		// The listener is registered here, but location updates begin only when
		// locationClient.start() is called, which MainActivity does.
		locationClient.registerLocationListener(locationListener);
		geofenceClient = new GeofenceClient(getApplicationContext());
		vibrator = (Vibrator) getApplicationContext().getSystemService(
				Service.VIBRATOR_SERVICE);

		// initial the version
		version = new Version();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		AppContextHolder.release();
	}
}
