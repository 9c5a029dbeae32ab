/*
 * Splash screen that shows an ad image cached on an earlier launch, or the default splash parts
 * when none is cached. After 2 seconds it moves on through SplashAdCallback.doSplashNextAction.
 * Meanwhile it asks the server for the current ad and stores or clears the cached image and its
 * click link for the next launch. Tapping the cached image when a link is stored opens the app and
 * a web page, then asks the host to finish the splash.
 */
package com.altanex.altanex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.altanex.altanex.R;
import com.altanex.altanex.gallery.PreferenceStore;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.BitmapUtils;
import com.altanex.altanex.util.FileUtil;
import com.altanex.altanex.util.ImageLoadListener;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.StorageUtil;
import com.altanex.altanex.util.StringUtils;

import java.io.File;

import org.json.JSONObject;
import com.altanex.altanex.gallery.PreferenceKey;

/**
 * webview加自定义闪屏View
 */
public class SplashAdView extends BaseLinearLayout {
	private View splash_comp;
	private View splash_icon;
	private ImageView splash_image;  //图片


	private SplashAdCallback mSplashAdCallback;
	private Runnable runnable;
	private Handler mSplashHandler;


	public SplashAdView(Context context) {
		super(context);
	}

	public void setSplashAdCallback(SplashAdCallback mSplashAdCallback) {
		this.mSplashAdCallback = mSplashAdCallback;
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.view_splash_adview;
	}

	@Override
	protected void initView() {
		splash_image = (ImageView) findViewById(R.id.splash_image);
		splash_comp = findViewById(R.id.splash_comp);
		splash_icon = findViewById(R.id.splash_icon);
		//有缓存的闪屏图片时显示该图片
		String fileName = StorageUtil.getImageDir()+ File.separator+"splash_pai_img";
		// The default splash parts are hidden and the image made clickable only when a cached
		// image exists. Otherwise taps on the image do nothing.
		if (FileUtil.exists(fileName)) {
			splash_comp.setVisibility(View.GONE);
			splash_icon.setVisibility(View.GONE);
			ImageLoader.displayImage(Uri.fromFile(new File(fileName)), splash_image, R.drawable.gray, false, false);
			splash_image.setOnClickListener(this);
		}
		
		/** 打开2秒定时任务 **/
		mSplashHandler = new Handler();
		runnable = new Runnable() {
			@Override
			public void run() {
				// The callback is read when the timer fires, so setSplashAdCallback may be called
				// after construction as long as it is called within the 2 seconds.
				if (mSplashAdCallback != null) mSplashAdCallback.doSplashNextAction();
			}
		};
		mSplashHandler.postDelayed(runnable, 2 * 1000);

		// The download runs alongside the timer and does not change what is shown now. Its result
		// is only used by later launches.
		downloadSplashImage();
	}

	@Override
	public void onClick(View v) {
		// 点击跳转页面
		if (v == splash_image) {
			String clickUrl = String.valueOf(PreferenceStore.getValue(PreferenceKey.SplashClickUrl));
			// 跳转链接
			if (!StringUtils.isEmpty(clickUrl)) {
				// Cancel the timer so the next action does not also fire after the click navigates
				// away. Without a link the timer still moves on.
				mSplashHandler.removeCallbacks(runnable);
				// The application activity is started before the web view, so the web page opens
				// on top of it.
				ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_ApplicationActivity);
				ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_WebViewActivity, BundleFactory.webViewBundle("", clickUrl));
				if (mSplashAdCallback != null) {
					mSplashAdCallback.doSplashFinishThis();
				}
			}
		}
		
	}


	
	/**
	 * 下载Splash图片
	 */
	private void downloadSplashImage() {
		JsonRequest.post(ApiAction.Splash, RequestBuilder.emptyParams(), new SimpleResponseListener() {
			@Override
			public void onSuccess(JSONObject response) {
				JSONObject dataJson = JsonUtils.getJSONObject("data", response);
				final String picUrl = JsonUtils.getString("picUrl", dataJson);
				final String clickUrl = JsonUtils.getString("url", dataJson);
				LogUtil.d("Splash picUrl="+picUrl);
				LogUtil.d("Splash clickUrl="+clickUrl);
				if (StringUtils.isEmpty(picUrl)) {
					//删除旧的
					BitmapUtils.deleteBitmap("splash_pai_img");
					PreferenceStore.putValue(PreferenceKey.SplashClickUrl, "");
				} else {
					/** 加载网络图片 **/
					ImageLoader.loadImage(picUrl, false, false, new ImageLoadListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							LogUtil.d("Splash loadedImage="+loadedImage);
							//插入图片缓存
							BitmapUtils.saveBitmap(loadedImage, "splash_pai_img");
							PreferenceStore.putValue(PreferenceKey.SplashClickUrl, clickUrl);
							// The bitmap is recycled once it is saved, since nothing on screen
							// uses it.
							BitmapUtils.recycleBitmap(loadedImage);
						}
					});
				}
			}
		});
	}

	public interface SplashAdCallback {
		void doSplashFinishThis(); // 结束当前页面
		void doSplashNextAction(); // 执行下一步操作
	}
}
