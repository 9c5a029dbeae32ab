/*
 * Receives broadcasts and handles each one according to which entry of the decoded string table
 * its action matches. Handling covers several kinds of work: restarting the push service, running
 * service tasks keyed by the intent's data string, and reporting message events. It also opens a
 * downloaded file, builds and reports messages, shows or forwards toast requests, and tracks
 * connectivity in NetworkStatus. The static initializer fills STRINGS before onReceive can run.
 * The static pendingMessage is delivered once the network reports CONNECTED.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.JPushConfig;
import cn.jpush.android.api.MessageHelper;
import cn.jpush.android.data.DataStore;
import cn.jpush.android.data.FileEntity;
import cn.jpush.android.data.MessageEntity;
import cn.jpush.android.data.MessageFactory;
import cn.jpush.android.data.PushEntity;
import cn.jpush.android.util.DeviceUtil;
import cn.jpush.android.util.PreferenceUtil;
import cn.jpush.android.util.StringUtil;
import cn.jpush.android.util.LogUtil;
import cn.jpush.android.util.SystemUtil;

import java.io.File;

public class PushReceiver extends BroadcastReceiver
{

	/**
	 * Action names and extra keys are looked up by position, so reordering the table changes which
	 * branch each action reaches; it has 47 entries and onReceive uses indices up to 46.
	 */
	private static final String[] STRINGS;

	// 字符串表在类加载时解码
	static {
		String[] encoded = new String[] {
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", ""
		};
		// Decoding goes into a separate array, so STRINGS is assigned once, only after every entry
		// is built.
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			decoded[i] = decode(encoded[i]);
		}
		STRINGS = decoded;
	}

	/**
	 * Each character is XORed with a key that depends on its position, so running the same routine
	 * twice restores the input.
	 */
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key repeats every five characters; for example, index 7 gives 7 % 5 = 2 and so
			// uses key 56.
			switch (i % 5) {
			case 0:
				key = 21;
				break;
			case 1:
				key = 36;
				break;
			case 2:
				key = 56;
				break;
			case 3:
				key = 122;
				break;
			default:
				key = 94;
				break;
			}
			chars[i] = (char) (key ^ chars[i]);
		}
		// Interning makes equal decoded strings share one instance, but the comparisons in
		// onReceive still use equals.
		return new String(chars).intern();
	}
	
	@Override
	public void onReceive(Context context, Intent intent){
		String action = null;
		
		if (intent == null) {
			return;
		} else {
			// The intent is non-null here; a NullPointerException while reading the action ends
			// handling.
			try {
				action = intent.getAction();
				new StringBuilder(STRINGS[36]).append(action).toString();
				LogUtil.verbose();
			} catch (NullPointerException npe) {
				LogUtil.verbose(); 
				return;
			}
		}
		
		// Nothing is handled until the configuration reports ready for the application context.
		if (! JPushConfig.isReady(context.getApplicationContext()))
			return;
		
		if (action == null)
			return;
		
		if (action.equals(STRINGS[1])) {
			PreferenceUtil.init(context);

			SystemUtil.refresh(context);
		
			// A restart is scheduled after 500 ms only if the push service is already active.
			if(PushService.isActive()){
				ServiceInterface.restartDelayed(context, 500);
			}else{
				LogUtil.debug();
			}	
			
		}
		else if(action.equals(STRINGS[0])){
			
			String pkgScheme = STRINGS[44];
			String extra = intent.getDataString();
			// Every occurrence of the scheme string is removed from the data string, and the
			// remainder is the key for both the DataStore lookup and the service task.
			extra = extra.replace(pkgScheme,"");
			
			String extraInfo = DataStore.query(context,extra);
			// The task is queued before the stored info is parsed, so it runs even if parsing
			// below throws.
			ServiceInterface.execute(context,ServiceTask.create(extra));
			// Any exception while parsing, reporting or processing is logged and swallowed, so the
			// receiver returns normally.
			try {
				if (!TextUtils.isEmpty(extraInfo)) {
					String [] arrayStr = extraInfo.split("");
					if (arrayStr.length > 0) {
						String msgid = arrayStr[0];
						ServiceInterface.reportEvent(msgid, 1002, context);
						// Missing second or third parts default to empty strings, which keeps the
						// checks below from indexing past the array.
						String before = (arrayStr.length >= 2)? arrayStr[1]:"";
						String after = (arrayStr.length >= 3)?arrayStr[2]:"";
						LogUtil.error();
						// Verification is skipped when the second part equals the table entry; a
						// failed check reports event 1100 but processing still continues.
						if (!before.equals(STRINGS[46]) && !DeviceUtil.verify(context, extra,before)) {
							LogUtil.verbose();
							ServiceInterface.reportEvent(msgid, 1100, context);
						}
						// A non-empty third part replaces the message id for processing, while
						// events stay reported under the first part.
						String afterMsgid = msgid;
						if (!StringUtil.isEmpty(after)) {
							afterMsgid = after;
						}
						MessageHelper.process(context, afterMsgid);
					}
				}
				
			} catch (Exception e) {
				//记录debug信息
				e.getMessage();
				LogUtil.error();
			}
		
		}
		else if (action.equals(STRINGS[3])) {
			
			String pkgScheme = STRINGS[44];
			String extra = intent.getDataString();
			extra = extra.replace(pkgScheme,"");
			
			ServiceInterface.execute(context, ServiceTask.createReset(extra));
		}
		else if(action.equals(STRINGS[6])){
			// Restart needs both the resume flag and an active service.
			if (PushService.resumeEnabled) {
				 if(PushService.isActive()){
					ServiceInterface.restart(context);
				 }	
			 }
		}
		else if(action.equals(STRINGS[7])) {	
			PushEntity promptData = (PushEntity)intent.getSerializableExtra(STRINGS[35]);
			if(promptData!=null&&promptData.hasFile()) {
				ServiceInterface.reportEvent(promptData.messageId, 1015, context);
				// The cast assumes that any entity whose hasFile returns true is a FileEntity.
				FileEntity fileData = (FileEntity)promptData;
				//触发Intent
				Intent promptIntent = new Intent()
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.setAction(STRINGS[20])
				.setDataAndType(Uri.fromFile(new File(fileData.filePath)), STRINGS[9]);
				// FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
				// Activity.
				context.startActivity(promptIntent);
			}
		}	
		else if (action.startsWith(STRINGS[37])){
		
			// The event type defaults to 0 when absent; only type 0 is blocked by the stopped and
			// enabled checks.
			int eventType = intent.getIntExtra(STRINGS[30], 0);
			new StringBuilder(STRINGS[14]).append(eventType).toString();
			LogUtil.verbose();
			
			if (eventType == 0) {
				if(ServiceInterface.isStopped(context)){
					LogUtil.debug();
				return;
				}
				
				if(! DeviceUtil.isEnabled(context)){
					LogUtil.debug();
					return;
				}
			}
			String msgId = intent.getStringExtra(STRINGS[11]);
			if(!StringUtil.isEmpty(msgId)){
				
				String notId = intent.getStringExtra(STRINGS[43]);
				
				MessageEntity messageBean = MessageFactory.create(context, msgId, intent.getStringExtra(STRINGS[41]), notId, intent.getStringExtra(STRINGS[42]));
				if(messageBean == null){
					LogUtil.warn();
				}else{
					// The entity is marked reported before it is passed to report.
					if(messageBean.needsReport){
						messageBean.reported = true;	
						MessageFactory.report(context, messageBean);
					}
					// Aborting stops an ordered broadcast from reaching lower-priority receivers,
					// and happens only when a message entity was built.
					abortBroadcast();
				}
			}
			
		}
		//显示toast
		else if(action.startsWith(STRINGS[34])){
			// The boolean extra selects between showing a toast here and reporting and forwarding
			// the intent.
			if (intent.getBooleanExtra(STRINGS[2],false)) {
				String message = intent.getStringExtra(STRINGS[25]);
				int location = intent.getIntExtra(STRINGS[24], -1);
				// A location of -1, the default when the extra is absent, gives a plain toast
				// whose text may be replaced.
				if (location == -1) {
					String text = intent.getStringExtra(STRINGS[13]);
					Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
					View view = toast.getView();
					// If getView returns null or some other layout, the toast is shown without
					// text or size changes.
					if (view instanceof LinearLayout) {
						LinearLayout layout = (LinearLayout)view;
						View firstChild = layout.getChildAt(0);
						if (firstChild instanceof TextView) {
							TextView textView = (TextView)firstChild;
							if (!StringUtil.isEmpty(text)) {
								textView.setText(text);
							}
							textView.setTextSize(13);
						}
					}
					toast.show();
				}else{
					if (!StringUtil.isEmpty(message)) {
						String prefix = STRINGS[21];
						String typeText = STRINGS[23];
						String middleText = STRINGS[5];
						String suffixText = STRINGS[19];		
						// Locations 1 and 2 swap in their own type and suffix text; any other
						// value keeps the defaults set above.
						switch (location) {
						case 1:
							typeText = STRINGS[38];
							middleText = STRINGS[5];
							suffixText = STRINGS[22];
							break;
						case 2:
							typeText = STRINGS[32];
							middleText = STRINGS[5];
							suffixText = STRINGS[26];
							break;
						}
						StringBuilder builder = new StringBuilder();
						builder.append(prefix).append(message).append(typeText).append(middleText).append(suffixText).append(STRINGS[10]);
						SpannableStringBuilder ssb = new SpannableStringBuilder(builder);
						// Spans are offsets into prefix + message + type + middle + suffix; with
						// prefix length 3 and message length 4, the message span is [3,7).
						int messageStart = prefix.length();
						int messageNameEnd = messageStart+message.length();
						ssb.setSpan(new ForegroundColorSpan(0xFF3197FF),messageStart,messageNameEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						
						// The type span leaves out the type text's first two characters; with a
						// type length of 6 it covers [9,13).
						int messageTypeStart = messageNameEnd+2;
						int messageTypeEnd = messageTypeStart+typeText.length()-2;
						ssb.setSpan(new ForegroundColorSpan(0xFF3197FF),messageTypeStart,messageTypeEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						
						// Because messageTypeEnd is the end of the type text, adding the middle
						// length lands on the suffix; with a middle length of 2 the suffix starts
						// at 15.
						int highlightStart = messageTypeEnd+middleText.length();
						int highlightEnd = highlightStart+suffixText.length();
						ssb.setSpan(new ForegroundColorSpan(0xFF3197FF),highlightStart,highlightEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						
						
						Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
						View view = toast.getView();
						if (view instanceof LinearLayout) {
							LinearLayout layout = (LinearLayout)view;
							View firstChild = layout.getChildAt(0);
							if (firstChild instanceof TextView) {
								TextView textView = (TextView)firstChild;
								if (ssb != null) {
									textView.setText(ssb);
								}
								textView.setTextSize(13);
							}
						}
						toast.show();
					}
				}
			}else{
				// Event 1000 is reported when the message id is present and the extra is anything
				// but "", null included.
				String msgId = intent.getStringExtra(STRINGS[39]);
				if (!StringUtil.isEmpty(msgId)) {
					String extraValue = intent.getStringExtra(STRINGS[15]);
					new StringBuilder(STRINGS[8]).append(extraValue).toString();
					LogUtil.verbose();
					if (!"".equals(extraValue)) {
						ServiceInterface.reportEvent(msgId, 1000, context);
					}
				}
				// Without a matching receiver, the intent is logged and handed to the
				// missing-receiver handler rather than forwarded.
				if (!DeviceUtil.hasReceiver(context, STRINGS[28], true)) {
					LogUtil.log(STRINGS[40], STRINGS[29]);
					DeviceUtil.onReceiverMissing(context);
				} else {
					Intent forwardIntent = new Intent(STRINGS[28]);
					forwardIntent.putExtras(intent.getExtras());
					// The category falls back to the application's package name when the extra is
					// empty.
					String category = intent.getStringExtra(STRINGS[31]);
					if (StringUtil.isEmpty(category)) {
						category = context.getPackageName();
					}
					forwardIntent.addCategory(category);
					new StringBuilder(STRINGS[18]).append(category).toString();
					LogUtil.debug();
					// Only receivers holding the permission built from the category plus the
					// suffix get the forwarded broadcast.
					context.sendBroadcast(forwardIntent, category + STRINGS[45]);
				}
			}
		}
		
		//连接状态
		else if(action.equalsIgnoreCase(STRINGS[17])){
			NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(STRINGS[4]);
			if (info != null) {
				new StringBuilder(STRINGS[16]).append(info.toString()).toString();
				LogUtil.verbose();

				// MMS and SUPL network changes are only logged and never change the connection
				// state.
				if (ConnectivityManager.TYPE_MOBILE_MMS == info.getType() || 
						ConnectivityManager.TYPE_MOBILE_SUPL == info.getType()) {
					LogUtil.verbose();
				} else if(intent.getBooleanExtra(STRINGS[12], false)) {
					LogUtil.info();
					NetworkStatus.connected = false;
					ServiceInterface.onDisconnected(context);
				}else if(NetworkInfo.State.CONNECTED == info.getState()){
					ServiceInterface.onConnected(context);
					LogUtil.info();
					NetworkStatus.connected = true;
					if(DownloadService.hasPendingTasks()){
						DownloadService.dispatchQueued(context);
					}
					

					if (PushService.resumeOnConnect) {
						ServiceInterface.restartDelayed(context, 3000);
					}
					if (pendingMessage != null) {
						MessageHelper.deliver(context, pendingMessage);

					}
					
				}else if(NetworkInfo.State.DISCONNECTED == info.getState()){
					LogUtil.info();
					NetworkStatus.connected = false;

					ServiceInterface.onDisconnected(context);
				}else{
					new StringBuilder(STRINGS[27]).append(info.getState()).append(STRINGS[33]).toString();
					LogUtil.info();
				}
			}
		}
	}
	
	/**
	 * Shared across receiver instances and read only when connectivity returns; null means there
	 * is nothing to deliver.
	 */
	public static PushEntity pendingMessage = null;

}
