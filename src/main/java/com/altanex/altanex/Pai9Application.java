/*
 * Application object that initializes app-wide services only in the main process. That process is
 * the one whose name equals the package name. Only there is instance set, so getInstance returns
 * null in any other process. It also holds a string-keyed in-memory map for passing objects
 * between screens. Finally, it keeps a list of live activities, which BaseFragmentActivity adds to
 * and removes from, used to finish every screen or to check for ApplicationActivity.
 */
package com.altanex.altanex;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import com.altanex.altanex.controlls.main.ApplicationActivity;
import com.altanex.altanex.manager.AppLifecycleManager;
import com.altanex.altanex.manager.ChatSessionManager;
import com.altanex.altanex.manager.CrashHandler;
import com.altanex.altanex.manager.FaceManager;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Pai9Application extends Application {

	/**
	 * Assigned only inside onCreate's main-process branch.
	 */
	private static Pai9Application instance;
	public static Pai9Application getInstance(){
		return instance;
	}

	/**
	 * Scans the running processes for pid and returns that entry's process name; the label is only
	 * logged. Returns null when no entry matches or when the lookup for the matching entry throws.
	 * Exceptions are caught per entry.
	 */
	private String getProcessName(Context context, int pid) {
		ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
		List<RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
		String processName = null;
		PackageManager pm = context.getPackageManager();
		for (RunningAppProcessInfo procInfo : runningApps) {
			try{
				if (procInfo.pid == pid) {
					// Treats the process name as a package name. A secondary process name that is
					// not a package makes this throw, which leaves the result null.
					ApplicationInfo appInfo = pm.getApplicationInfo(procInfo.processName, PackageManager.GET_META_DATA);
					CharSequence pName = pm.getApplicationLabel(appInfo);
					LogUtil.log("Process", "Id: " + procInfo.pid + " ProcessName: "
							+ procInfo.processName + "  Label: " + pName.toString());
					processName = pName.toString();
					processName = procInfo.processName;
					break;
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		return processName;
	}
	@Override
	public void onCreate() {
		super.onCreate();

		int pid = Process.myPid();
		String processName = getProcessName(this,pid);

		LogUtil.log("Pai9Application onCreate processId="+pid +"," +
				"processName="+processName);

		LogUtil.log("Pai9Application this before="+Pai9Application.instance);
		// A null name or a non-main process skips all initialization below.
		if(processName!=null && processName.equalsIgnoreCase(getPackageName())){
			Pai9Application.instance = this;
			LogUtil.log("Pai9Application this after="+Pai9Application.instance);
			LogUtil.log("Pai9Application init Start="+System.currentTimeMillis());
			//--------------------初始化崩溃捕获类-------------------------------------
			CrashHandler crashHandler = CrashHandler.getInstance();
			// 注册crashHandler
			crashHandler.install();

			// These run in order on the main thread before onCreate returns.
			ImageLoader.init(this);
			AppLifecycleManager.getInstance().init();
			UserManager.getInstance().loadUserInfo();
			ChatSessionManager.getInstance().initChat();
			FaceManager.getInstance().loadFaceNames();

			LogUtil.log("Pai9Application init End="+System.currentTimeMillis());
		}




	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		LogUtil.log("Pai9Application onTrimMemory level="+level);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		LogUtil.log("Pai9Application onTerminate");
		// Releases what AppLifecycleManager.init set up.
		AppLifecycleManager.getInstance().release();
	}
	//*************************内存缓存: 在界面之间传递数据****************************************

	private HashMap<String, Object> memoryCache = new HashMap<String, Object>();

	/**
	 * Values stay until remove is called. Because get returns null both for absent keys and for
	 * stored nulls, readers cannot tell the two apart.
	 */
	public void put(String key, Object value){
		memoryCache.put(key, value);
	}

	public Object get(String key){
		return memoryCache.get(key);
	}

	public void remove(String key){
		memoryCache.remove(key);
	}

	//*************************Activity收集******************************************************

	private ArrayList<Activity> activities = new ArrayList<Activity>();

	public void addActivity(Activity activity){
		// The contains check stops duplicate entries when onCreate runs twice for one instance.
		if (!this.activities.contains(activity)) {
			this.activities.add(activity);
		}
	}


	public void finishAllActivities(){
		// Finishes each activity not already finishing, then clears the list. The later
		// removeActivity calls from onDestroy then find nothing to remove.
		for (Activity ac : this.activities) {
			if(ac!=null && !ac.isFinishing()){
				ac.finish();
			}
		}
		activities.clear();//移除所有Activity
	}

	public void removeActivity(Activity activity){
		if (activity != null) {
			this.activities.remove(activity);
		}
	}

	/**
	 * 是否存在主页面。
	 */
	public boolean isApplicationActivityRunning(){
		for(Activity ac : activities){
			if(ac != null){
				// Compares exact class names, so subclasses of ApplicationActivity do not count.
				if(ApplicationActivity.class.getName().equals(ac.getClass().getName())){
					return true;
				}
			}
		}
		return false;
	}
}
