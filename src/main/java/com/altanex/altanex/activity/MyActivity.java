/*
 * Shows and edits the signed-in user's profile (avatar, nickname, gender and signature), each in a
 * DetailStyle13View row. onCreate fills the rows from the application's current user and attaches
 * click listeners built with this activity. onAction handles the MALE, FEMALE, CAMERA and LIBRARY
 * actions: gender actions set the gender field, and camera or library actions start a photo pick
 * through a shared PhotoPicker. onActivityResult passes the result to that same picker and shows
 * the picked file as a round avatar. The static handleLoginResult parses a login response into the
 * application's user.
 */
package com.altanex.altanex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.altanex.altanex.Pai9Applicatin;
import com.altanex.altanex.R;
import com.altanex.altanex.api.requestapi.GetChangeUserInfo;
import com.altanex.altanex.api.responseapi.Login;
import com.altanex.altanex.api.responseapi.User;
import com.altanex.altanex.data.ResponseParser;
import com.altanex.altanex.util.AppContextHolder;
import com.altanex.altanex.util.CircleTransform;
import com.altanex.altanex.util.ImageShape;
import com.altanex.altanex.util.PhotoPicker;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.action.ActionListener;
import com.altanex.altanex.util.action.ActionType;
import com.altanex.altanex.widget.DetailStyle13View;
import com.altanex.altanex.widget.TopNavFuction;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.json.JSONException;

/**
 * 
 * 个人中心
 * 
 *
 */
public class MyActivity extends FragmentActivity implements ActionListener {

	private TopNavFuction navBar;
	private DetailStyle13View headView;
	DetailStyle13View nameView, genderView, introView;
	private User user;
	GetChangeUserInfo changeUserInfoRequest;
	private PhotoPicker photoPicker;
	/**
	 * Last photo file the picker produced; it stays null until a pick succeeds.
	 */
	File headFile;

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, MyActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * The picker is normally created by the CAMERA or LIBRARY action that starts a pick returning
	 * here; if this instance was recreated meanwhile, it is created here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (null == photoPicker) {
			photoPicker = new PhotoPicker(MyActivity.this, true);
		}
		// handle camera/lib result
		photoPicker.handleResult(requestCode, resultCode, data);

		// if picked, show the new head image
		if (photoPicker.picked) {
			headFile = photoPicker.photoFile;
			// Only a pick that produced a file replaces the avatar; the error drawable is shown if
			// the file cannot be loaded.
			if(null!=headFile) {
				Picasso.with(this).load(headFile).error(R.drawable.android_newest_cellhead).transform(new CircleTransform(ImageShape.Round)).fit().into(headView.getLabelImage());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my);

		/* Init data */
		user = Pai9Applicatin.getInstance().getUser();

		/* Init UI */
		navBar = (TopNavFuction) this.findViewById(R.id.topNavFuction);
		headView = (DetailStyle13View) this.findViewById(R.id.myHead);
		nameView = (DetailStyle13View) this.findViewById(R.id.myName);
		genderView = (DetailStyle13View) this.findViewById(R.id.myGender);
		introView = (DetailStyle13View) this.findViewById(R.id.myIntro);

		/* Show info */
		navBar.getTitleText().setText("个人信息");
		navBar.getRightButton().setText("完成");
		headView.getLabelText().setVisibility(View.INVISIBLE);
		headView.getInputEdit().setVisibility(View.INVISIBLE);
		headView.getContentText().setText("修改头像");

		// When headPic is empty no load is made, and the avatar slot keeps whatever image the
		// layout gives it.
		if (!StringUtils.isEmpty(user.headPic)) {
			Picasso.with(this).load(user.headPic).placeholder(R.drawable.android_newest_cellhead).error(R.drawable.android_newest_cellhead).transform(new CircleTransform(ImageShape.Round)).fit().into(headView.getLabelImage());
		}
		
		nameView.getLabelImage().setVisibility(View.INVISIBLE);
		nameView.getContentText().setVisibility(View.INVISIBLE);
		nameView.getArrowImage().setVisibility(View.INVISIBLE);
		nameView.getLabelText().setText("昵称");
		nameView.getInputEdit().setText(user.nickname);
		
		genderView.getLabelImage().setVisibility(View.INVISIBLE);
		genderView.getContentText().setVisibility(View.INVISIBLE);
		genderView.getLabelText().setText("性别");
		genderView.getInputEdit().setText(user.sex);
		// Disabled so the gender cannot be typed; its text is set from the MALE and FEMALE cases
		// in onAction.
		genderView.getInputEdit().setEnabled(false);
		
		introView.getLabelImage().setVisibility(View.INVISIBLE);
		introView.getContentText().setVisibility(View.INVISIBLE);
		introView.getArrowImage().setVisibility(View.INVISIBLE);
		introView.getLabelText().setText("签名");
		introView.getInputEdit().setText(user.intro);

		/* Handle action */
		headView.getLabelImage().setOnClickListener(new HeadClickListener(this));
		headView.setOnClickListener(new ItemClickListener(this));
		genderView.setOnClickListener(new GenderClickListener(this));
		navBar.getRightButton().setOnClickListener(new SaveClickListener(this));
		navBar.getBackButton().setOnClickListener(new BackClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Static, so it touches no view of this screen and reports only by toast. ResponseParser.parse
	 * yields a status at index 0 and a message at index 1. A status of "1" causes the whole
	 * response to be parsed as a Login, whose user becomes the application's user, and the push
	 * alias is then bound. A null or empty result does nothing.
	 */
	public static void handleLoginResult(String result) {
		if (!StringUtils.isEmpty(result)) {
			try {
				// response handle
				String[] ret = ResponseParser.parse(result);
				if (ret[0].equals("1")) // SUCC
				{
					// parse
					Login login = JSON.parseObject(result, Login.class);

					// handle
					Pai9Applicatin.getInstance().setUser(login.user);
					Pai9Applicatin.getInstance().bindJPushAlias();
					AppContextHolder.showToast(ret[1]);

				} else { // WRONG & ERROR
					AppContextHolder.showToast(ret[1]);
				}

			} catch (JSONException e) {
				// A JSONException from parsing is printed, and its message is shown as a toast.
				e.printStackTrace();
				AppContextHolder.showToast(e.getMessage());
			}
		}
	}

	@Override
	public final void onAction(ActionType type, String... params) {
		// Gender actions only change the visible text. CAMERA and LIBRARY create the picker on
		// first use, so onActivityResult can reuse the same instance unless the activity was
		// recreated.
		switch (type) {
		case MALE: {
			genderView.getInputEdit().setText("男");
			break;
		}
		case FEMALE: {
			genderView.getInputEdit().setText("女");
			break;
		}
		case CAMERA: {
			if (null == photoPicker) {
				photoPicker = new PhotoPicker(MyActivity.this, true);
			}
			photoPicker.openCamera();
			break;
		}
		case LIBRARY: {
			if (null == photoPicker) {
				photoPicker = new PhotoPicker(MyActivity.this, true);
			}
			photoPicker.openLibrary();
			break;
		}
		default: {
			break;
		}
		}
	}

}
