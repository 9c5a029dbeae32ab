/*
 * Takes a captured photo path from the intent and sends it to a crop screen with a 1:1.3 aspect. A
 * valid crop result shows ScanningCheckFragment with the cropped file's path. The fragment
 * previews the image and uploads it for image analysis right away, but only while isAnalysising is
 * false. That flag is set by showAnalysingState and cleared by showStartState, which also switch
 * the start button and the scan animation between the busy and idle looks. showFailView shows a
 * popup with the message and the preview bitmap, and its callbacks go to ScanFailViewCallback and
 * ScanDismissListener.
 */
package com.altanex.altanex.controlls.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.BaseFragmentActivity;
import com.altanex.altanex.R;
import com.altanex.altanex.http.AbstractResponseListener;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.UploadRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.dialog.PopupFactory;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.util.BitmapUtils;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.PathUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.camera.AnalysisFailView;
import com.altanex.altanex.view.camera.AnalysisFailView.ClickOperation;
import com.altanex.altanex.view.camera.AnalysisFailView.FailViewCallback;
import com.soundcloud.android.crop.Crop;

import org.json.JSONObject;

import java.io.File;
import java.util.LinkedHashMap;

public class ScanningPhotoActivity extends BaseFragmentActivity {

	private String	bitmapPath;	// 图片地址

	@Override
	protected void handleIntent(Intent paramIntent) {
		// An empty or missing extra makes initViews close the activity.
		bitmapPath = paramIntent.getStringExtra("camera.intent.extra.bitmap.path");
		LogUtil.log("mExtraBitmapPath=" + bitmapPath);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_layout_blank;
	}

	@Override
	protected void initViews() {
		// Without a path there is nothing to crop, so the activity exits before any crop screen
		// starts.
		if (StringUtils.isEmpty(bitmapPath)) {
			exitActivity();
		} else {
			// The crop output goes next to the source file, named by replacing _pai_img with
			// _crop_pai_img. For example, a/b_pai_img.jpg becomes a/b_crop_pai_img.jpg. A path
			// without that substring maps to the same file as the source.
			File cropFile = new File(bitmapPath.replace("_pai_img", "_crop_pai_img"));
			// An aspect of 1.0 by 1.3 gives a portrait crop, for example 1000 px wide by 1300 px
			// tall. The crop screen reports back to onActivityResult with Crop.REQUEST_CROP.
			Crop.of(Uri.fromFile(new File(bitmapPath)), Uri.fromFile(cropFile))
					.withAspect(1.0F, 1.3F)
					.start(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		LogUtil.log("onActivityResult scanning..requestCode=" + requestCode);
		// Any other request code, or a result with no data, no extras or no output URI, is treated
		// as no crop and closes the activity.
		if (requestCode != Crop.REQUEST_CROP) {
			finish();
		} else {
			// 如果data为空，表示没有截图
			if (result == null) {
				finish();
			} else if (result.getExtras() == null) {
				finish();
			} else {
				// The cropped image's URI comes back under MediaStore.EXTRA_OUTPUT in the result
				// extras.
				Uri cropUri = (Uri) result.getExtras().getParcelable(MediaStore.EXTRA_OUTPUT);
				LogUtil.log("cropUri=" + cropUri);
				if (cropUri == null) {
					finish();
				} else {
					ScanningCheckFragment fragment = new ScanningCheckFragment();
					Bundle paramBundle = new Bundle();
					// The fragment gets a file path rather than a URI, because it opens the image
					// with File and BitmapUtils.decodeFile.
					paramBundle.putString("path", PathUtil.getPathFromUri(cropUri, this));
					fragment.setArguments(paramBundle);
					replaceFragmentInContainer(fragment);
				}
			}
		}
	}

	/**
	 * 识图Fragment
	 */
	public static class ScanningCheckFragment extends BaseFragment {

		/* 预览图 */
		private ImageView		previewImage;
		private TextView		takePhotoButton;		 // 拍照
		private TextView		startButton;	   	   // 开始
		private ImageButton		scanIcon;		 // 扫描
		private Animation		scanAnimation;	   // 扫描动画
		PopupWindow				popupWindow;

		private Bitmap			previewBitmap;
		private String			imagePath;
		/**
		 * Stays true from showAnalysingState until showStartState. While it is set, neither
		 * initViews nor the start button starts another upload.
		 */
		private boolean			isAnalysising=false;
		/**
		 * Time in milliseconds when the last upload began. It is set in uploadImage.
		 */
		long					startTime=0;
		ClickOperation			failOperation	= ClickOperation.Cancel;

		/**
		 * Builds the failure popup over the fragment's root view. It uses the message and the same
		 * preview bitmap shown on screen, and links its button callback and dismiss handling to
		 * this fragment.
		 */
		void showFailView(String message) {
			AnalyticsUtil.onEvent("app_analysis_error_page");
			AnalysisFailView view = new AnalysisFailView(getActivity());
			view.setFailMessageInfo(message);
			view.setFailImage(previewBitmap);
			popupWindow = PopupFactory.createPopupWindow(view);
			popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
			view.setFailViewCallback(new ScanFailViewCallback(this));
			popupWindow.setOnDismissListener(new ScanDismissListener(this));
		}

		/**
		 * Called at the end of initViews, so analysis begins as soon as the preview is on screen.
		 */
		private void startAnalysisIfIdle() {
			LogUtil.log("isAnalysising=" + isAnalysising);
			if (!isAnalysising) {
				uploadImage();
			}
		}

		/**
		 * 上传图片
		 */
		private void uploadImage() {
			try {
				startTime=System.currentTimeMillis();
				File uplodFile = new File(imagePath);
				LogUtil.log("uplodFile=" + uplodFile.getAbsolutePath() + ",fileSize=" + uplodFile.length());
				// The image is sent under the key upfile, with empty request params.
				LinkedHashMap<String, File> params = new LinkedHashMap<String, File>();
				params.put("upfile", uplodFile);

				// ScanCheckCallback receives this fragment and handles the analysis response.
				AbstractResponseListener imageAnalysisCallBack = new ScanCheckCallback(this);
				UploadRequest.upload(ApiAction.ImageAnalysis, RequestBuilder.emptyParams(), params, imageAnalysisCallBack);
			} catch (Exception e) {
				// If building or sending the request throws, the screen returns to its idle state.
				e.printStackTrace();
				showStartState();
			}
		}

		/**
		 * 开始识别
		 */
		public void showAnalysingState() {
			isAnalysising = true;
			startButton.setTextColor(ResourceUtil.getColor(R.color.color_red));
			startButton.setText("识别中,请稍候...");
			// Besides setting the flag, the button is made unclickable, so a second tap cannot
			// start another upload.
			startButton.setClickable(false);
			scanIcon.setVisibility(View.VISIBLE);
			scanIcon.startAnimation(scanAnimation);
		}

		@Override
		protected void initViews(ViewGroup container, Bundle savedInstanceState) {
			previewImage = (ImageView) rootView.findViewById(R.id.analysis_preview);
			takePhotoButton = (TextView) rootView.findViewById(R.id.analysis_takephoto);
			takePhotoButton.setOnClickListener(this);
			startButton = (TextView) rootView.findViewById(R.id.analysis_start);
			startButton.setOnClickListener(this);
			scanIcon = (ImageButton) rootView.findViewById(R.id.analysis_scaning);
			scanAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.xml_anim_scanning_down);
			// The scan animation repeats until showStartState clears it.
			scanAnimation.setRepeatCount(Animation.INFINITE); // infinite loop
			// onCreate runs before initViews, so imagePath is already set here. The decoded bitmap
			// is kept for the failure popup and freed in onDestroy.
			previewBitmap = BitmapUtils.decodeFile(imagePath);
			previewImage.setImageBitmap(previewBitmap);
			startAnalysisIfIdle();
		}

		@Override
		protected int getLayoutId() {
			return R.layout.fragment_camera_scanningcheck;
		}

		/**
		 * 停止识别
		 */
		public void showStartState() {
			// Clearing the flag lets the start button upload again.
			isAnalysising = false;
			startButton.setTextColor(ResourceUtil.getColor(R.color.white));
			startButton.setText("开始识别");
			scanIcon.clearAnimation();
			scanIcon.setVisibility(View.GONE);
			startButton.setClickable(true);
		}

		@Override
		public void onClick(View v) {
			if (v == takePhotoButton) {
				// Retaking a photo resets the idle state, closes this screen and opens the camera
				// activity.
				showStartState();
				finish2();
				ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_CameraPhotoActivity);
			} else if (v == startButton) {
				// Same idle check as startAnalysisIfIdle, so taps during an upload do nothing.
				if (!isAnalysising) {
					uploadImage();
				}
			}
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			Bundle bundle = getArguments();
			// Without arguments the fragment closes itself, and imagePath stays null.
			if (bundle == null) {
				finish2();
				return;
			} else {
				// String.valueOf turns a missing path into the text "null" rather than a null
				// reference.
				imagePath = String.valueOf(bundle.get("path"));
			}

		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Frees the preview bitmap that initViews decoded.
			BitmapUtils.recycleBitmap(previewBitmap);
		}

	}
}
