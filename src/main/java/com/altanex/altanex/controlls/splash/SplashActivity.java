/*
 * Runs the launch screen: it shows a cached splash image when one is on disk, schedules a 2000 ms
 * timeout and asks the server for the next splash configuration at the same time. Whichever comes
 * first leaves the splash and finishes this activity: the timeout, through SplashTimeoutTask
 * calling hideSplash, or a tap on the image. A tap first cancels the pending timeout and may also
 * open the stored click URL in a web view. SplashConfigCallback and SplashImageCallback refresh
 * the cached image and click URL for a later launch.
 */
package com.altanex.altanex.controlls.splash;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.altanex.altanex.BaseFragmentActivity;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.webview.WebViewType;
import com.altanex.altanex.gallery.PreferenceKey;
import com.altanex.altanex.gallery.PreferenceStore;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.FileUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.StorageUtil;
import com.altanex.altanex.util.StringUtils;

import java.io.File;

/**
 * 启动页面
 */
public class SplashActivity extends BaseFragmentActivity implements View.OnClickListener
{

    /**
     * Default branding views, hidden when a cached splash image takes their place.
     */
    private View splashCompView;

    private View splashIconView;

    private ImageView splashImage;

    // 定时2S后隐藏页面
    private Handler handler = new Handler();

    /**
     * Held in a field so onClick can pass this same instance to removeCallbacks; a new instance
     * there would not cancel the posted one.
     */
    private Runnable hideSplashRunnable = new SplashTimeoutTask(this);

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_layout_splash;
    }

    @Override
    protected void initViews()
    {
        splashImage = (ImageView) findViewById(R.id.splash_image);
        splashCompView = findViewById(R.id.splash_comp);
        splashIconView = findViewById(R.id.splash_icon);

        // Same file name that SplashConfigCallback deletes and SplashImageCallback saves, so a
        // picture fetched on one launch is shown on a later one.
        String splashPicPath = StorageUtil.getImageDir() + File.separator + "splash_pai_img";
        if (FileUtil.exists(splashPicPath))
        {
            splashCompView.setVisibility(View.GONE);
            splashIconView.setVisibility(View.GONE);
            Uri imageUri = Uri.fromFile(new File(splashPicPath));
            ImageLoader.displayImage(imageUri, splashImage, R.drawable.gray, false, false);

            // The image becomes clickable only when the cached file was found; without it there is
            // no click-through.
            splashImage.setOnClickListener(this);
        }
        // Scheduled whether or not an image exists, so leaving the splash does not wait for the
        // configuration request that follows.
        handler.postDelayed(hideSplashRunnable, 2000);
        loadSplashData();
    }

    @Override
    public void onClick(View v)
    {

        if (v == splashImage)
        {
            // Cancel the timeout first so hideSplash cannot start a second navigation after this
            // one.
            handler.removeCallbacks(hideSplashRunnable);
            intentToAppView();
            String url = String.valueOf(PreferenceStore.getValue(PreferenceKey.SplashClickUrl));
            if (!StringUtils.isEmpty(url))
            {
                // Started after the main or login screen, so the web page opens above it.
                Bundle bundle = BundleFactory.webViewBundle("", url, null, WebViewType.Default);
                ActivityNavigator.startActivityClass(this, ActivityAction.Action_WebViewActivity,
                        bundle);
            }
            finishActivity(false);
        }
    }

    final void hideSplash()
    {
        intentToAppView();
        finishActivity(false);
    }

    private void loadSplashData()
    {
        JsonRequest.post(ApiAction.Splash, RequestBuilder.buildBaseParams(),
                new SplashConfigCallback(this));
    }

    final void intentToAppView()
    {
        boolean isLoginedIn = UserManager.getInstance().isLoggedIn();
        if (isLoginedIn)
        {
            ActivityNavigator.startActivityClass(this, ActivityAction.Action_ApplicationActivity);
        }
        else
        {
            ActivityNavigator.startActivityClass(this, ActivityAction.Action_LoginActivity);
        }
    }
}
