/*
 * Settings screen with rows for about, feedback, version update, inviting friends and a QQ group,
 * plus an exit button. onCreate binds each row through bindItem, which styles it, tags it with a
 * number from 1 to 5 and gives it a SettingItemClickListener. Each onResume cancels any running
 * VersionCheckTask and starts a new one, and onDestroy cancels it. Exit arrives as an EXIT action
 * in onAction, which clears the cached own notes, calls checkLogin, refreshes the exit button and
 * closes the screen.
 */
package com.altanex.altanex.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.altanex.altanex.Pai9Applicatin;
import com.altanex.altanex.R;
import com.altanex.altanex.data.AppDataCache;
import com.altanex.altanex.util.AppContextHolder;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.action.ActionListener;
import com.altanex.altanex.util.action.ActionType;
import com.altanex.altanex.widget.DetailStyle13View;
import com.altanex.altanex.widget.TopNavFuction;

public class SettingActivity extends FragmentActivity implements
		ActionListener {

	private TopNavFuction navBar;
	private DetailStyle13View aboutItem, suggestItem;
	DetailStyle13View updateItem;
	private DetailStyle13View inviteFriendItem, inviteItem;
	private Button exitButton;

	private VersionCheckTask versionTask;

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, SettingActivity.class);
		activity.startActivity(intent);
	}

	public static void noOp() {
	}

	/**
	 * Hidden for userType "4" and shown for any other type; EXIT calls this again after
	 * checkLogin, so the button matches whichever user is current then.
	 */
	private void updateExitButton() {

		if (Pai9Applicatin
				.getInstance()
				.getUser()
				.userType
				.equals("4")) {
			exitButton.setVisibility(View.INVISIBLE);
		} else {
			exitButton.setVisibility(View.VISIBLE);
		}
	}

	/** 取消版本检查任务 */
	private void cancelVersionTask() {
		// cancel(true) allows a running task to be interrupted, and clearing the field lets this
		// be called repeatedly.
		if (null != versionTask)
			versionTask.cancel(true);
		versionTask = null;
	}

	/** Show version dialog */
	final void showUpdateDialog() {

		// handle
		if (!StringUtils.isEmpty(Pai9Applicatin.getInstance().version
				.version)) {
			// show dialog only when version returned
			UpdateDialogFragment.newInstance().show(getSupportFragmentManager(), "dialog");

		} else { // toast
			AppContextHolder.showToast("当前已经是最新版本");
		}
	}

	@Override
	public final void onAction(ActionType type, String... params) {
		switch (type) {
		case EXIT: {
			// empty data
			AppDataCache.getInstance().ownNoteMap.clear();
			Pai9Applicatin.getInstance().checkLogin();
			updateExitButton();

			// finish
			this.finish();
			break;
		}
		default: {
			break;
		}
		}
	}

	/**
	 * The tag (1 to 5 as passed in onCreate) is what tells rows apart when they share the same
	 * listener type. Label image and input are hidden on every row, and contentText is shown only
	 * on the version row when an update is indicated.
	 */
	public final void bindItem(DetailStyle13View item, String title,
			boolean isShowVersion, int tag) {
		item.labelImage
				.setVisibility(
						android.view.View.INVISIBLE);
		item.inputEdit.setVisibility(
				android.view.View.INVISIBLE);
		item.labelText.setText(title);
		item.labelText.setTextColor(
				getResources().getColor(
						R.color.color_555454));
		if (isShowVersion) {
			// Compares the local version with the application's version object itself; when they
			// are equal the version text is hidden.
			if (AppContextHolder
					.getLocalVersion()
					.equals(Pai9Applicatin
							.getInstance().version)) {
				item.contentText.setVisibility(
						android.view.View.INVISIBLE);
			} else {
				item.contentText.setVisibility(
						android.view.View.VISIBLE);
				// A non-empty remote version string is shown in red after the prefix; an empty one
				// hides the text.
				if (!StringUtils.isEmpty(Pai9Applicatin
						.getInstance().version
						.version)) {
					item.contentText.setTextColor(
							getResources().getColor(
									R.color.color_red));
					item.contentText
							.setText(
									"最新版本: "
											+ Pai9Applicatin
													.getInstance().version
													.version);
				} else {
					item.contentText.setVisibility(
							android.view.View.INVISIBLE);
				}

			}
		} else {
			item.contentText.setVisibility(android.view.View.INVISIBLE);
		}
		item.setTag(tag);
		item.setOnClickListener(new SettingItemClickListener(this));
	}
	
	/**
	 * The key is appended to the end of the already encoded query in the URI. The method returns
	 * false when startActivity throws, for example when no installed app handles the scheme.
	 */
	public final boolean openQqGroup(String key){
	    Intent intent = new Intent();  
	    intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key)); 
	    try {  
	        startActivity(intent);  
	        return true;  
	    } catch (Exception e) {  
	        return false;  
	    }
	}
	
	public final void openUpdateUrl(){
		// Only updateMode "1" opens version.url in a viewing app; any other mode does nothing
		// here.
		if(Pai9Applicatin.getInstance().version.updateMode.equals("1"))
		{
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse(Pai9Applicatin.getInstance().version.url)));
		}
	}

	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		// Every returning result leads to showUpdateDialog, whatever the request or result code.
		super.onActivityResult(requestCode, resultCode,
				data);
		// need to re-display
		showUpdateDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		/* Init UI */
		navBar = (TopNavFuction) this
				.findViewById(R.id.topNavFuction);
		aboutItem = (DetailStyle13View) this
				.findViewById(R.id.about);
		suggestItem = (DetailStyle13View) this
				.findViewById(R.id.suggest);
		updateItem = (DetailStyle13View) this
				.findViewById(R.id.update);
		inviteFriendItem = (DetailStyle13View) this
				.findViewById(R.id.inviteFriend);
		inviteItem = (DetailStyle13View) this
				.findViewById(R.id.invite);
		exitButton = (Button) this
				.findViewById(R.id.exit);

		/* Show info */
		navBar.getTitleText().setText(
				"设置");
		navBar.getRightButton().setVisibility(
				View.INVISIBLE);
		bindItem(aboutItem, "关于我们", false,
				1);
		bindItem(suggestItem, "反馈建议", false,
				2);
		bindItem(updateItem, "版本更新", true, 3);

		bindItem(inviteFriendItem, "邀请好友", false,
				4);
		bindItem(inviteItem, "Q群互动", false, 5);
		updateExitButton();

		/* Handle action */
		navBar.getBackButton().setOnClickListener(
				new SettingBackListener(this));
		exitButton.setOnClickListener(
				new ExitClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// cancel version task
		cancelVersionTask();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// start request
		cancelVersionTask();
		// Cancelling first keeps a single check running; because a new task starts on each resume,
		// version info is refetched whenever the screen returns to the foreground.
		versionTask = new VersionCheckTask(this,
				this);
		versionTask.execute();

	}

}
