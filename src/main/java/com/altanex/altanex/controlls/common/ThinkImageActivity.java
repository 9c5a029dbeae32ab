/*
 * Takes the path of a photo from the launching intent, has the user crop it to a 1:1.3 shape, then
 * hosts a fragment that uploads the cropped file for image analysis. The fragment starts the
 * upload as soon as its views exist. startRecognizing and stopRecognizing toggle the shared
 * analysing flag, the start button and the scan animation as the request starts and ends. On
 * success the fragment stores the returned visitor id and uses it as the push alias. It then
 * routes by match count: a toast for none, the wine detail page for one, or the result list for
 * several, passed through an application-wide cache. A JSON error response opens a fail popup, and
 * the button chosen there decides whether the activity closes or the camera reopens.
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
import android.widget.TextView;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.BaseFragmentActivity;
import com.altanex.altanex.Pai9Application;
import com.altanex.altanex.R;
import com.altanex.altanex.gallery.PreferenceStore;
import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.http.AbstractResponseListener;
import com.altanex.altanex.http.UploadRequest;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.util.BitmapUtils;
import com.altanex.altanex.util.PathUtil;
import com.altanex.altanex.util.FileUtil;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.manager.PushMessageManager;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.view.ThinkFailView;
import com.altanex.altanex.view.dialog.PopupWindowUtils;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;
import com.altanex.altanex.gallery.PreferenceKey;

/**
 * 对选中图片的图像分析和显示上传状态
 */
public class ThinkImageActivity extends BaseFragmentActivity {

	/**
	 * 需要分析的图片地址
	 */
	private String extraBitmapPath;

	@Override
	protected void handleIntent(Intent intent) {
		// 获取拍照后的照片地址
		extraBitmapPath = intent.getStringExtra("camera.intent.extra.bitmap.path");
		LogUtil.d("mExtraBitmapPath=" + extraBitmapPath);
	}

	@Override
	protected int getLayoutId() {
		// A blank layout is enough because this activity only supplies the container that the
		// analysis fragment is added to after cropping.
		return R.layout.activity_layout_blank;
	}

	@Override
	protected void initViews() {
		// 开始裁图
		if (StringUtils.isEmpty(extraBitmapPath)) {
			finishActivity();
		} else {
			// Crops from the source file into the output path from FileUtil with an aspect of 1 to
			// 1.3, so a crop 1000 pixels wide is 1300 high; the result returns through
			// onActivityResult with Crop.REQUEST_CROP.
			Crop.of(Uri.fromFile(new File(extraBitmapPath)),
					Uri.fromFile(new File(FileUtil.getCropOutputPath())))
					.withAspect(1, 1.3f).start(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		LogUtil.d("onActivityResult scanning..requestCode=" + requestCode);
		// 裁图返回
		if (requestCode == Crop.REQUEST_CROP) {
			if (intent == null) {
				finish();
				return;
			}

			Bundle extras = intent.getExtras();
			if (extras == null) {
				finish();
				return;
			}

			Uri cropUri = extras.getParcelable(MediaStore.EXTRA_OUTPUT);
			LogUtil.d("cropUri=" + cropUri);
			if (cropUri == null) {
				finish();
				return;
			}

			ScanningCheckFragment sfragment = new ScanningCheckFragment();
			Bundle fBundle = new Bundle();
			// The fragment reads this "path" key in its onCreate; the crop URI is turned back into
			// a file path because the upload and the bitmap decoding both need a file.
			fBundle.putString("path", PathUtil.getPathFromUri(cropUri, this));
			sfragment.setArguments(fBundle);
			addFragmentToContainer(sfragment);

		} else {
			finish();
		}
	}

	/**
	 * Shows the cropped image with a scanning animation, uploads it, and navigates according to
	 * the analysis response.
	 */
	public static class ScanningCheckFragment extends BaseFragment {

		private ImageView previewImage;
		private TextView takePhotoButton;
		private TextView startButton;
		private ImageButton scanningIcon;

		private PopupWindow popupWindow;
		/**
		 * Starts as Cancel, so if the fail popup is dismissed before any button callback replaces
		 * it, the dismiss listener finishes the activity.
		 */
		private ThinkFailView.ClickOperation clickOperation = ThinkFailView.ClickOperation.Cancel;

		private String imagePath;
		/**
		 * Prevents overlapping uploads: set in startRecognizing, which the listener's onStart
		 * calls, and cleared in stopRecognizing on success, failure, cancel or exception.
		 */
		private boolean analysing = false;// 是否正在分析

		private Bitmap bitmap;
		private Animation scanAnimation;
		private long startTime = 0L;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Get bundle arguments.
			Bundle bundleArguments = getArguments();
			if (bundleArguments == null) {
				finishActivity();
			} else {
				// String.valueOf turns a missing "path" value into the text "null" rather than a
				// null reference.
				imagePath = String.valueOf(bundleArguments.get("path"));
			}
		}

		@Override
		protected int getLayoutId() {
			return R.layout.fragment_camera_scanningcheck;
		}

		@Override
		protected void initViews(ViewGroup container, Bundle savedInstanceState) {
			previewImage = (ImageView) rootView
					.findViewById(R.id.analysis_preview);

			takePhotoButton = (TextView) rootView
					.findViewById(R.id.analysis_takephoto);
			takePhotoButton.setOnClickListener(this);

			startButton = (TextView) rootView.findViewById(R.id.analysis_start);
			startButton.setOnClickListener(this);

			scanningIcon = (ImageButton) rootView
					.findViewById(R.id.analysis_scaning);
			scanAnimation = AnimationUtils.loadAnimation(getActivity(),
					R.anim.xml_anim_scanning_down);
			// Repeats until stopRecognizing clears the animation from the scan icon.
			scanAnimation.setRepeatCount(Animation.INFINITE);

			// Kept in a field because the same bitmap is reused as the fail popup image and is
			// recycled in onDestroy.
			bitmap = BitmapUtils.decodeFile(imagePath);
			previewImage.setImageBitmap(bitmap);

			// 开启分析
			startAnalysisIfIdle();
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// 资源释放
			BitmapUtils.recycle(bitmap);
		}

		@Override
		public void onClick(View v) {
			// Retake resets the button and animation first, then closes this page and opens the
			// camera screen.
			if (v == takePhotoButton) {
				// 继续拍照
				stopRecognizing();
				finishActivity();
				ActivityNavigator.startActivityClass(getActivity(),
						ActivityAction.Action_CameraViewActivity);
			} else if (v == startButton) {
				// 图像分析
				if (!analysing) {
					// A manual restart only happens when no upload is in flight; startRecognizing
					// also makes the button unclickable while one is.
					uploadImage();
				}
			}
		}

		/**
		 * 如果是空闲就开启分析
		 */
		private void startAnalysisIfIdle() {
			LogUtil.d("isAnalysising=" + analysing);
			if (!analysing) {
				uploadImage();
			}
		}

		/**
		 * 上传图片
		 */
		private void uploadImage() {
			try {
				// Taken before the request is built so the analytics value on success covers the
				// whole round trip, e.g. sent at 1000 ms and answered at 3500 ms reports "2500".
				startTime = System.currentTimeMillis();

				LinkedHashMap<String, File> files = new LinkedHashMap<String, File>();
				File uplodFile = new File(imagePath);
				LogUtil.d("uplodFile=" + uplodFile.getAbsolutePath()
						+ ",fileSize=" + uplodFile.length());
				// "upfile" is the key the image file is sent under; this map holds only that one
				// entry.
				files.put("upfile", uplodFile);

				AbstractResponseListener callback = new AbstractResponseListener() {
					@Override
					public void onStart() {
						startRecognizing();
					}

					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(JSONObject jsonResponse) {
						// The response can arrive after the activity has gone away; then no UI or
						// navigation work is done at all.
						if (isActivityAlive()) {
							// 上传完成--统计
							AnalyticsUtil.onEventWithLabel(
									"app_analysis_timestamp",
									(System.currentTimeMillis() - startTime)
											+ "");

							stopRecognizing();
							// UI刷新列表
							LocalBroadcasts.send("action.refresh.pai9.list");

							// The "user" object carries the visitor id, which is saved under
							// YouKeId and also registered as the push alias for the YouKe user
							// type.
							UserInfoModel user = JsonModelParser.parseObject(
									"user", jsonResponse,
									UserInfoModel.class);
							// 更新用户类型-游客
							PreferenceStore.putValue(PreferenceKey.YouKeId,
									user.userId);
							PushMessageManager.getInstance().setPushAlias(
									UserInfoModel.Pai9UserType.YouKe, user.userId);
							// 查找的数据
							List<Pai9WineModel> wineResult = JsonModelParser
									.parseList("data", jsonResponse,
											Pai9WineModel.class);
							// Routing by count: 0 shows a toast and keeps this page open, 1 opens
							// the detail page, and 2 or more open the result list; the non-empty
							// cases close this page without animation first.
							if (wineResult.isEmpty()) {
								ToastUtil.show("识别无数据!");

							} else if (wineResult.size() == 1) {
								// 只有一个数据直接到酒详情页
								finishActivity(false);
								Bundle bundle = BundleFactory
										.pai9WineBundle(wineResult.get(0));
								ActivityNavigator.startActivityClass(getActivity(),
										ActivityAction.Action_WineDetailActivity,
										bundle);
							} else {
								// 多个数据列表查看
								finishActivity(false);
								// 数据通过手机内存缓存来传递
								Pai9Application
										.getInstance()
										.put("appcache.camera.think.result",
												wineResult);
								// The list is handed over through the application cache under
								// "appcache.camera.think.result"; ResultFragment copies it in
								// onCreate and removes it in onDestroy.
								ActivityNavigator
										.startActivityClass(getActivity(),
												ActivityAction.Action_ThinkImageResultActivity);
							}
						}
					}

					@Override
					public void onFailure(String responeError,
							JSONObject jsonResponsedError, FailureType apiResult) {
						if (isActivityAlive()) {
							stopRecognizing();
							// Only a JSON error response opens the fail popup, using the
							// "classify" field as its message; any other failure shows the error
							// text as a toast and leaves this page open.
							if (apiResult == FailureType.ResponseJsonError) {
								showFailPage(JsonUtils.getString(
										"classify",
										jsonResponsedError));
							} else {
								ToastUtil.show(responeError);
							}
						}
					}

					@Override
					public void onCancel() {
						stopRecognizing();
					}
				};
				UploadRequest.upload(ApiAction.ImageAnalysis,
						RequestBuilder.emptyParams(), files, callback);
			} catch (Exception e) {
				// Any exception while building or sending the request still resets the UI, so the
				// start button becomes usable again.
				e.printStackTrace();
				stopRecognizing();
			}
		}

		private void showFailPage(String message) {
			// 统计-分析失败页
			AnalyticsUtil.onEvent("app_analysis_error_page");
			// 分析错误的弹出页
			ThinkFailView failView = new ThinkFailView(getActivity());
			failView.setFailMessageInfo(message);
			failView.setFailImage(bitmap);

			// 构建页面的popwindow
			popupWindow = PopupWindowUtils.configPopupWindow(failView);

			// 显示popwindow
			popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);

			// popwindow的按钮回调
			failView.setFailViewCallback(new ThinkFailView.FailViewCallback() {
				@Override
				public void onCancel(ThinkFailView.ClickOperation operation) {
					// Records which button was pressed before dismissing, because the dismiss
					// listener decides what to do from clickOperation.
					clickOperation = operation;
					popupWindow.dismiss();
				}
			});

			// popupwindow消失的监听
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// Cancel finishes the page. RetryTakePhoto closes it without animation and reopens
					// the camera.
					if (clickOperation == ThinkFailView.ClickOperation.Cancel) {
						finishActivity();
					} else if (clickOperation == ThinkFailView.ClickOperation.RetryTakePhoto) {
						// 进入重新拍摄
						finishActivity(false);
						ActivityNavigator.startActivityClass(getActivity(),
								ActivityAction.Action_CameraViewActivity);
					}
				}
			});
		}

		/**
		 * 图像分析-正在进行
		 * 
		 */
		public void startRecognizing() {
			// Setting the flag first means a click arriving during the UI updates is already
			// rejected by onClick.
			analysing = true;
			startButton.setTextColor(ResourceUtil
					.getColor(R.color.color_333333));
			startButton.setText(ResourceUtil
					.getString(R.string.camera_recognizing));
			startButton.setClickable(false);
			scanningIcon.setVisibility(View.VISIBLE);
			scanningIcon.startAnimation(scanAnimation);
		}

		/**
		 * 图像分析-停止
		 * 
		 */
		public void stopRecognizing() {
			analysing = false;
			startButton.setTextColor(ResourceUtil.getColor(R.color.white));
			startButton.setText(ResourceUtil
					.getString(R.string.camera_recognizing_start));
			scanningIcon.clearAnimation();
			scanningIcon.setVisibility(View.GONE);
			// Restores clickability last, after the idle text and colour are back, mirroring
			// startRecognizing.
			startButton.setClickable(true);
		}
	}

}
