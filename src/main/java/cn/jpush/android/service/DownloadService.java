/*
 * An IntentService that receives push entities as serializable extras, keeps them in a static
 * queue shared by every instance and by the static helpers, and starts a DownloadTask for each one
 * with a DownloadResultCallback. While an app task downloads, it shows a progress notification,
 * built from custom RemoteViews when the layout resources resolve and from setLatestEventInfo
 * otherwise. When a download ends, the static helpers post a result notification or hand the file
 * on for recording, installing or a click-through notification. onCreate must run before the
 * notification methods, because it sets notificationManager and the view ids.
 */
package cn.jpush.android.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.AppConfig;
import cn.jpush.android.util.DeviceUtil;
import cn.jpush.android.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * @hide
 */
public class DownloadService extends IntentService 
{
	/**
	 * Assigned in onCreate and read by the static helpers through their service argument, so it is
	 * null until the service is created.
	 */
	NotificationManager notificationManager;
	
	/**
	 * IntentService uses this name for its worker thread.
	 */
	public DownloadService() 
	{
		super(strings[0]);
	}

	/**
	 * Overwritten by every intent handled, so it only holds the task of the latest onHandleIntent
	 * call.
	 */
	cn.jpush.android.data.PushEntity currentTask;
	private DownloadMessageHandler messageHandler;
	
	/**
	 * Reads the static queue shared by all service instances.
	 */
	public static boolean hasPendingTasks() 
	{
		return downloadQueue.size() > 0;
	}
	
	/**
	 * Drains the queue and passes resumable tasks to ServiceInterface.resumeDownload. Tasks that
	 * cannot resume are collected first and re-offered after the loop, because offering them
	 * inside the loop would make poll return them again without end. Resumed tasks are not put
	 * back here.
	 */
	public static void dispatchQueued(Context applicationContext) 
	{
		int size = downloadQueue.size();
    	new StringBuilder(strings[19]).append(size).toString();
		LogUtil.debug();
		
		cn.jpush.android.data.PushEntity task;
		final ArrayList<cn.jpush.android.data.PushEntity> waitTasks = new ArrayList<cn.jpush.android.data.PushEntity>();
		
		while((task = downloadQueue.poll()) != null) 
		{
			if (task.canResume)
			{
		    	new StringBuilder(strings[20]).append(task.messageId).toString();
				LogUtil.debug();
				ServiceInterface.resumeDownload(applicationContext, task);
			}
			else
			{
				LogUtil.verbose();
				waitTasks.add(task);
			}
		}
		
		for (cn.jpush.android.data.PushEntity t: waitTasks) 
		{
			downloadQueue.offer(t);
		}
	}
	
	@Override
	public void onCreate() 
	{
		LogUtil.debug();
		super.onCreate();
		// The handler gets both the service and the application context; onHandleIntent sends it
		// message 0 when storage is not mounted.
		messageHandler = new DownloadMessageHandler(this, getApplicationContext());
		notificationManager = (NotificationManager) getSystemService(strings[14]);
		// The bundle is static, so it is created once per process and the same instance goes to
		// every DownloadTask.
		if (bundle == null) bundle = new Bundle();
		
		try 
		{
			// If a lookup returns an empty map, its ids stay 0. A layoutId of 0 makes
			// updateProgressNotification use the plain setLatestEventInfo path. An exception is
			// only logged and leaves the same fallback.
			if (layoutId == 0) 
			{
				HashMap<String, Integer> importantRIds = cn.jpush.android.api.NotificationHelper.getResourceIds(strings[18], new String[] {strings[15]});
				if (importantRIds.size() > 0) {
					// The Integer may become null if the key is missing from a non-empty map; the
					// null check in updateProgressNotification covers that case.
					layoutId = importantRIds.get(strings[15]);
				}

				HashMap<String, Integer> resources = cn.jpush.android.api.NotificationHelper.getResourceIds(strings[17], new String[]{strings[12], strings[16], strings[11], strings[13]});
				if (resources.size() > 0) {
					titleViewId = resources.get(strings[12]);
					progressBarId = resources.get(strings[16]);
					iconViewId = resources.get(strings[11]);
					progressTextId = resources.get(strings[13]);
				}
			}
		} 
		catch (Exception e) 
		{
			LogUtil.logException();
		}
	}
    @Override
    public void onDestroy() 
    {
       LogUtil.debug();
       super.onDestroy();
    }
    
    Handler uiHandler = new DownloadUiHandler(this);
    private Integer titleViewId = 0;
    private Integer progressBarId = 0;
    private Integer iconViewId = 0;
    private Integer progressTextId = 0;
    private Integer layoutId = 0;
    /**
     * Built once on the first progress update and then reused, so later updates change the same
     * Notification object.
     */
    private Notification notification;
    
    final void updateProgressNotification(final cn.jpush.android.data.PushEntity task, final int notificationId, long bytesWritten, long bytesTotal) 
    {
    	Intent nullIntent;
    	PendingIntent contentIntent;

		// The first call creates an ongoing notification whose PendingIntent wraps an empty
		// Intent, keyed by notificationId.
		if (notification == null) 
		{
			notification = new Notification();
			notification.icon = android.R.drawable.stat_sys_download;
			notification.when = System.currentTimeMillis();
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			notification.defaults = Notification.DEFAULT_LIGHTS;
			
			//一个设置Notification属性为空的Intent，用以通知点击事件的PendingIntent
			nullIntent = new Intent();
			contentIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, nullIntent, 
					PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentIntent;
		}

		String contentTitle = task.title;
		String contentText = strings[3];
    	// The float division means 512 of 2048 gives 0.25 * 100 = 25. For the first call with (0,
    	// 0), 0/0 is NaN and the cast yields 0. The text gets the percent appended only when the
    	// total is positive.
    	int percent = (int) (((float) bytesWritten / (float) bytesTotal) * 100);
    	if (bytesTotal > 0) {
    		contentText += percent + "";
    	}
    	
    	if (layoutId != null && layoutId > 0) 
    	{
			// Title and icon are set only when the views are first created; later calls update
			// just the progress text and bar.
			if (remoteViews == null) 
			{
				remoteViews = new RemoteViews(getPackageName(), layoutId);
				remoteViews.setTextViewText(titleViewId, contentTitle);
				remoteViews.setImageViewResource(iconViewId, AppConfig.iconResId);
			}

			remoteViews.setTextViewText(progressTextId, percent + "");
			remoteViews.setProgressBar(progressBarId, 100, percent, false);
			notification.contentView = remoteViews;
    	}
    	else
    	{
    		//一个设置Notification属性为空的Intent，用以通知点击事件的PendingIntent
    		nullIntent = new Intent();
    		contentIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, nullIntent, 
    				PendingIntent.FLAG_UPDATE_CURRENT);
    		
    		notification.setLatestEventInfo(this, contentTitle, contentText, contentIntent);
    	}

    	// Reusing notificationId replaces the earlier progress notification instead of adding a
    	// new one.
    	notificationManager.notify(notificationId, notification);
    }

    private static Bundle bundle;
    private RemoteViews remoteViews;

    /**
     * 如果是应用任务且非强制，则点击通知交由 PushReceiver 处理，否则使用默认的通知 Intent
     * @param task 任务信息
     * @param isForce 是否强制使用默认的通知 Intent
     */
    final void showTaskNotification(cn.jpush.android.data.PushEntity task, boolean isForce) 
    {
        boolean isComplete = task.isDownloadSucceeded();
        // For an app task that is not forced, a click goes to PushReceiver with the task and
        // action, and the task's own contentText is overwritten with a success or failure string.
        // Otherwise DeviceUtil builds the intent.
        boolean isShowMsgContent = (task.isAppTask() && !isForce);
        
        Intent intent = null;
        if (isShowMsgContent) {
        	intent = new Intent();
        	intent.putExtra(strings[7], task);
        	intent.setClass(getApplicationContext(), PushReceiver.class);
        	intent.setAction(strings[9]);
        	if (task.isDownloadSucceeded()) {
        		task.contentText = strings[8];
        	} else {
        		task.contentText = strings[10];
        	}
        } else {
        	intent = DeviceUtil.createNotificationIntent(getApplicationContext(), task, false); 
        }
        
    	// Uses 0 as the second argument, whereas the progress notification in onHandleIntent
    	// passes 1.
    	int notifyId = cn.jpush.android.api.NotificationHelper.getNotificationId(task, 0);
        Notification n = cn.jpush.android.api.NotificationHelper.buildNotification(getApplicationContext(), 
        		notifyId, intent, task, isComplete, isShowMsgContent);
        
        if (n != null) {
        	notificationManager.notify(notifyId, n);
        } else {
        	// Notification n is null
        	LogUtil.error();
        }
    }

    static void showDownloadResultNotification(DownloadService service, int notificationId, cn.jpush.android.data.PushEntity task, int result) 
    {
    	int flags = Notification.FLAG_INSISTENT;
    	// A result of 0, or a silent task, posts nothing. Results 2 and 3 use FLAG_INSISTENT.
    	// Result 1 uses FLAG_ONGOING_EVENT. Any other value returns without a notification. For
    	// example, result 3 selects strings[5] with the insistent flag.
    	if (result != 0 && !task.isSilentTask()) 
    	{
    		String contentText;
    		if (2 == result) {
    			contentText = strings[4];
    		} else if (3 == result) {
    			contentText = strings[5];
    		} else {
    			if (1 != result) {
    				return;
    			}
    			contentText = strings[6];
    			flags = Notification.FLAG_ONGOING_EVENT;
    		}
    		String contentTitle = task.title;
    		Intent intent = new Intent();
    		// 可重试的结果：点击通知重新启动下载
    		if (DownloadTask.isRetryable(result)) {
    			intent.setClass(service.getApplicationContext(), DownloadService.class);
    			// The count is set before the task is attached, so the retry intent carries -1.
    			task.retryCount = -1;
    			intent.putExtra(strings[7], task);
    		}
    		Notification resultNotification = new Notification();
    		resultNotification.icon = android.R.drawable.stat_sys_download_done;
    		resultNotification.when = System.currentTimeMillis();
    		resultNotification.flags = flags;
    		PendingIntent contentIntent = PendingIntent.getService(service, notificationId, intent, 
    				PendingIntent.FLAG_UPDATE_CURRENT);
    		resultNotification.setLatestEventInfo(service.getApplicationContext(), contentTitle, contentText, contentIntent);
    		service.notificationManager.notify(notificationId, resultNotification);
    	}
    }

    static void handleDownloadFinished(DownloadService service, cn.jpush.android.data.PushEntity task) 
    {
    	// Silent tasks go straight to DeviceUtil. Other tasks need a non-empty file path, and
    	// anything that is neither an app nor a resource task is only logged.
    	if (task.isSilentTask()) 
    	{
    		DeviceUtil.processDownloadedTask(service.getApplicationContext(), task);
    	} 
    	else 
    	{
    		String filePath = task.getFilePath();
    		if (task.isAppTask() && !TextUtils.isEmpty(filePath)) 
    		{
    			// The cast depends on isAppTask being true only for AppEntity instances.
    			cn.jpush.android.data.AppEntity app = (cn.jpush.android.data.AppEntity) task;
    			String installSource = app.hasInstallSource ? app.installSource : strings[1];
    			PackageInfo info = null;
    			try {
    				// A failure here is logged and leaves info null, so the package name falls
    				// back to the empty string below.
    				info = service.getPackageManager().getPackageArchiveInfo(filePath, 16384);
    			} catch (Exception e) {
    				LogUtil.logException();
    			}
    			String packageName;
    			if (info != null) {
    				packageName = info.packageName;
    			} else {
    				packageName = "";
    			}
    			// 无法从安装包读取包名时，使用任务中的包名
    			cn.jpush.android.data.DownloadRecord.save(service, task,
    					TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(app.packageName) ? app.packageName : packageName, installSource);
    			// If the checked package and version are already installed, the forced
    			// notification uses the default intent and no install is started.
    			if (cn.jpush.android.data.PackageChecker.isInstalled(app.checkPackageName, app.checkVersionCode, service.getApplicationContext())) {
    				service.showTaskNotification(task, true);
    			} else {
    				if (app.showNotificationOnDone) {
    					service.showTaskNotification(task, false);
    				}
    				// The two flags are independent, so a task may both notify and install.
    				if (app.autoInstall) {
    					DeviceUtil.installApk(service.getApplicationContext(), filePath);
    				}
    				if (!app.showNotificationOnDone && !app.autoInstall) {
    					LogUtil.debug();
    				}
    			}
    		} 
    		else if (task.isResourceTask() && !TextUtils.isEmpty(filePath)) 
    		{
    			service.showTaskNotification(task, false);
    		} 
    		else 
    		{
    			new StringBuilder(strings[2]).append(filePath).toString();
    			LogUtil.debug();
    		}
    	}
    }
    
    /**
     * A ConcurrentLinkedQueue lets service instances and static callers share it without locking;
     * contains and offer in onHandleIntent rely on PushEntity equality.
     */
    public static ConcurrentLinkedQueue<cn.jpush.android.data.PushEntity> downloadQueue = new ConcurrentLinkedQueue<cn.jpush.android.data.PushEntity>();
    
    /**
     * Receives a download task, checks that external storage is mounted,
     * queues the task and starts the download.
     */
    @Override
    protected void onHandleIntent(Intent intent) 
    {
    	LogUtil.debug();
    	
    	// The same extra key is written by showTaskNotification and by retry intents, so those
    	// intents arrive here.
    	currentTask = (cn.jpush.android.data.PushEntity) intent.getSerializableExtra(strings[7]);
    	if (currentTask == null) 
    	{
    		LogUtil.warn();
    		return;
    	}

    	// check SD Card exist
    	String status = Environment.getExternalStorageState();
    	// When the state differs, the task is neither queued nor downloaded; only the handler is
    	// told.
    	if (!status.equals(strings[21])) 
    	{
    		LogUtil.warn();
    		
			messageHandler.sendEmptyMessage(0);
    	} 
    	else 
    	{
    		// Stopped tasks return before any report, queueing or notification.
    		if (currentTask.isStopped)
    		{
    			LogUtil.debug();
    			return;
    		}
    		
    		if (currentTask.isNewDownload) 
    		{
    			ServiceInterface.reportActionResult(currentTask.messageId, 1012, this);
    		}
    		
    		// The check keeps a redelivered task, such as a retry, from being queued twice.
    		if (!downloadQueue.contains(currentTask)) 
    		{
    			downloadQueue.offer(currentTask);
    		}
    		
    		int notificationId = cn.jpush.android.api.NotificationHelper.getNotificationId(currentTask, 1);
			cn.jpush.android.data.PushEntity s = currentTask;
			
			// Silent tasks always get result notifications. An installed app task gets them
			// without a progress bar. An uninstalled app task shows 0% progress and gets them only
			// if it is also a resource task. Any other task gets them only when it is a resource
			// task.
			boolean isComplete = s.isSilentTask();
			boolean needShowNotification;
			if (isComplete)
			{
				needShowNotification = true;
			}
			else
			{
				boolean noticed;
				if (s.isAppTask())
				{
					noticed = cn.jpush.android.data.PackageChecker.isInstalled(((cn.jpush.android.data.AppEntity) s).checkPackageName, ((cn.jpush.android.data.AppEntity) s).checkVersionCode, this);
	        		if (!noticed) updateProgressNotification(s, notificationId, 0, 0);
				}
				else
				{
					noticed = false;
				}
				needShowNotification = noticed || s.isResourceTask();
			}
			
			// IntentService reuses one worker thread, so the lowered priority also applies to
			// later intents.
			Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
			
			// The task object is not kept; results return through the callback, which holds this
			// service, the flag and the notification id.
			new DownloadTask(this, currentTask, bundle, new DownloadResultCallback(this, needShowNotification, notificationId), 3000);
    	}
    }
    
	static final String[]	strings;

	/**
	 * Every entry is decoded when the class loads, before the constructor or any static method
	 * reads the table.
	 */
	static
	{
		// 字符串表在类加载时解码
		String[] encoded = new String[] {
				"", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", ""
		};
		strings = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++)
		{
			strings[index] = decode(encoded[index]);
		}
	}

	/**
	 * Each char is XORed with a key cycling through five values by index mod 5, so index 7 uses
	 * key 83. The length stays the same, and applying the same XOR again restores the input. The
	 * result is interned.
	 */
	private static String decode(String value)
	{
		char[] chars = value.toCharArray();
		for (int index = 0; index < chars.length; index++)
		{
			int key;
			switch (index % 5)
			{
				case 0:
					key = 16;
					break;
				case 1:
					key = 84;
					break;
				case 2:
					key = 83;
					break;
				case 3:
					key = 13;
					break;
				default:
					key = 45;
					break;
			}
			chars[index] = (char) (key ^ chars[index]);
		}
		return new String(chars).intern();
	}
}
