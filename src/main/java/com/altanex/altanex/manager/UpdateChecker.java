/*
 * Singleton that checks the server for a newer app version, shows the upgrade dialog through
 * CheckVersionResponseHandler, and downloads the apk into the apk directory. Two flags gate repeat
 * work. updateShown, set when the user cancels an upgrade dialog, suppresses later checks made
 * without a progress dialog. downloadState, updated by DownloadResponseHandler, blocks both new
 * checks and new downloads while Downloading. Downloaded files are named by version, so
 * isDownloaded compares the local file's length with the size the server reports.
 */
package com.altanex.altanex.manager;

import android.app.Activity;
import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.manager.CheckVersionModel;
import com.altanex.altanex.util.ActivityUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.MetaDataKey;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.StorageUtil;
import com.altanex.altanex.dialog.UpgradeDialog;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

/**
 * 应用更新模块，包括检测更新、更新弹框、应用下载和安装
 */
public class UpdateChecker {

    /**
     * 应用更新状态
     */
    UpdateState downloadState;

    /**
     * 用于apk下载的网络请求
     */
    private AsyncHttpClient httpClient = new AsyncHttpClient();

    /**
     * 应用更新对话框
     */
    UpgradeDialog dialog;

    /**
     * 更新框展现标志
     */
    boolean updateShown = false;

    /**
     * app下载的网络请求
     */
    private RequestHandle downloadHandle;

    /**
     * 私有的构造方法，初始化网络请求超时时间
     */
    private UpdateChecker() {
        // One retry and a 5000 ms timeout for the apk download client.
        httpClient.setMaxRetriesAndTimeout(1, 5 * 1000);
    }

    /**
     * 判断新版本是否已经下载
     *
     * @param model 版本检测后台返回数据
     * @return 新版本已经下载，返回true，否则false
     */
    final boolean isDownloaded(CheckVersionModel model) {
        // A size string that is not a plain integer makes parseLong throw NumberFormatException.
        long size = Long.parseLong(model.size);
        long localSize = getApkFile(model.version).length();
        // A missing file has length 0 and a size of 0 is rejected, so only an existing file of
        // exactly the reported length passes.
        return size != 0 && size == localSize;
    }

    /**
     * 开始下载更新程序
     *
     * @param model    版本检测后台返回数据
     * @param listener 下载回调监听
     * @return 下载请求
     */
    private RequestHandle startDownload(CheckVersionModel model, DownloadListener listener) {
        // 当前处于下载状态，直接返回下载请求
        if (downloadState == UpdateState.Downloading) {
            // Returning the old handle makes download() keep whatever request it already stored.
            return downloadHandle;
        }

        // 新的版本号与当前版本相同，返回下载请求
        String version = model.version;
        String currentVersion = ActivityUtils.getVersionName();
        if (currentVersion.equals(version)) {
            return downloadHandle;
        }

        // 当前版本大于等于新的版本，返回下载请求
        int newVersion = Integer.parseInt(version.replace(".", ""));
        int familyVersion = Integer.parseInt(currentVersion.replace(".", ""));
        if (familyVersion >= newVersion) {
            return downloadHandle;
        }

        // 获取apk文件，并判断是否存在，不存在则新建
        File apkFile = getApkFile(version);
        if (!apkFile.exists()) {
            try {
                // An existing file is reused rather than recreated, so the range-based handler can
                // write after what it already holds.
                apkFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return downloadHandle;
            }
        }
        return httpClient.get(model.url, new DownloadResponseHandler(this, apkFile, listener));
    }

    private static UpdateChecker instance;

    public static UpdateChecker getInstance() {
        if (instance == null) {
            instance = new UpdateChecker();
        }
        return instance;
    }

    /**
     * 根据新的版本，获取得到新的apk文件
     *
     * @param newVersion 新的版本号
     * @return 新的Apk文件
     */
    static File getApkFile(String newVersion) {
        String downloadDirPath = StorageUtil.getApkDir();
        // For version 2.1.0 the file is <apk dir>/Pai9_2.1.0.apk, one file per version.
        String appName = "Pai9_" + newVersion + ".apk";
        String apkPath = downloadDirPath + File.separator + appName;
        return new File(apkPath);
    }

    /**
     * 关闭应用更新的对话框
     */
    private void dismissDialog() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 重置应用更新提示框展示标志
     */
    public void resetShownFlag() {
        updateShown = false;
    }


    /**
     * 检测版本更新
     *
     * @param context      跳转来源Activity
     * @param showProgress 进度标志
     */
    public void checkUpgrade(Context context, boolean showProgress) {
        // 先隐藏更新对话框
        dismissDialog();

        // 上下文异常，返回
        if (!(context instanceof Activity)) {
            return;
        }

        // 避免当前页面重复提示，或者正在下载新的版本
        if ((updateShown && !showProgress) || downloadState == UpdateState.Downloading) {
            return;
        }

        // 服务器请求，检测版本更新
        JsonRequest.post(ApiAction.CheckVersion, buildCheckVersionParams(), new CheckVersionResponseHandler(this, context, showProgress));
    }

    /**
     * 下载新版本
     *
     * @param model    版本检测响应数据
     * @param listener 下载回调监听
     */
    public void download(CheckVersionModel model, DownloadListener listener) {
        // An early return inside startDownload hands back the stored request, leaving this field
        // unchanged.
        downloadHandle = startDownload(model, listener);
    }

    /**
     * 提供更新检测的请求参数
     *
     * @return 检测更新的请求参数
     */
    public JSONObject buildCheckVersionParams() {
        JSONObject param = RequestBuilder.withDeviceInfo("3", ActivityUtils.getVersionName(),
                String.valueOf(ActivityUtils.getMetaData(MetaDataKey.UMengChannel)),
                ScreenUtil.getDeviceId(), ScreenUtil.getScreenSize(),
                ActivityUtils.getOsVersion(), ActivityUtils.getDeviceModel());
        LogUtil.log("buildCheckVersion param=" + param.toString());
        return param;
    }
}
