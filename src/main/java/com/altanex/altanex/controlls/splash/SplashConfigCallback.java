/*
 * Handles the splash configuration response: an empty picture URL clears the cached splash image
 * and click URL; otherwise the picture is downloaded and SplashImageCallback stores it with the
 * click URL.
 */
package com.altanex.altanex.controlls.splash;

import com.altanex.altanex.gallery.PreferenceKey;
import com.altanex.altanex.gallery.PreferenceStore;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.BitmapUtils;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.StringUtils;

import org.json.JSONObject;

class SplashConfigCallback extends SimpleResponseListener
{

    final SplashActivity activity;

    SplashConfigCallback(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject)
    {
        JSONObject data = JsonUtils.getJSONObject("data", jsonObject);
        String picUrl = JsonUtils.getString("picUrl", data);
        String clickUrl = JsonUtils.getString("url", data);
        LogUtil.log("Splash picUrl=" + picUrl);
        LogUtil.log("Splash clickUrl=" + clickUrl);
        // Deleting here lets SplashActivity fall back to its default branding views on the next
        // launch.
        if (StringUtils.isEmpty(picUrl))
        {
            BitmapUtils.deleteBitmap("splash_pai_img");
            PreferenceStore.putValue(PreferenceKey.SplashClickUrl, "");
        }
        else
        {
            // The click URL is passed along and saved only after the image has loaded, so the two
            // stay paired.
            ImageLoader.loadImage(picUrl, false, false, new SplashImageCallback(this, clickUrl));
        }
    }

}
