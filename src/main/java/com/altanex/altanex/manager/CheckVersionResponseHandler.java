/*
 * Handles the server's reply to a version check started by UpdateChecker.checkUpgrade. When the
 * check was started with showProgress, a loading dialog appears on start and closes on success,
 * failure or cancel, and failures are toasted. On success the parsed CheckVersionModel picks one
 * of three paths: offer to install an apk that is already fully downloaded, start the download
 * service at once for a must-install update, or ask the user whether to download. Dialogs created
 * here are stored on the updater so the next check can dismiss them.
 */
package com.altanex.altanex.manager;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.models.manager.CheckVersionModel;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.service.ApkDownloadService;
import com.altanex.altanex.service.ServiceIntentStarter;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.dialog.DialogFactory;
import com.altanex.altanex.dialog.UpgradeAction;

import org.json.JSONObject;

class CheckVersionResponseHandler extends SimpleResponseListener {

    final UpdateChecker updater;
    final Context context;
    final boolean showProgress;
    /**
     * Null unless showProgress was set when onStart ran.
     */
    private Dialog progressDialog;

    CheckVersionResponseHandler(UpdateChecker updater, Context context, boolean showProgress) {
        super();
        this.updater = updater;
        this.context = context;
        this.showProgress = showProgress;
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            // Any exception from dismissal is printed and swallowed, so the callback that called
            // this still completes.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override public void onCancel() {
        dismissProgress();
    }

    @Override
    public void onFailure(String tips, JSONObject errorResponse, FailureType failType) {
        LogUtil.log("checkUpgrade onFailure=" + errorResponse.toString());
        if (showProgress) {
            // Only user-started checks (showProgress) surface the error; background checks fail
            // silently apart from the log.
            ToastUtil.showToast("" + tips);
        }
        dismissProgress();
    }

    @Override public void onStart() {
        if (showProgress) {
            progressDialog = DialogFactory.createLoadingDialogWithOptions(context, "版本检测更新中,请稍候", false, false);
        }
    }

    @Override public void onSuccess(JSONObject response) {
        LogUtil.log("checkUpgrade onSuccess=" + response.toString());
        dismissProgress();

        // 解析数据
        CheckVersionModel model = JsonModelParser.parse(response, CheckVersionModel.class);

        // 下载文件已下载并且下载完成完整，显示安装界面
        if (updater.isDownloaded(model)) {
            updater.dialog = DialogFactory.createUpgradeDialog(context);
            updater.dialog.setUpgradeListener(new MustInstallCallback(this, model));
            updater.dialog.showUpgrade(model.title, model.intro, UpgradeAction.Install);
            return;
        }

        // 下载文件url为空，弹出提示
        if (StringUtils.isEmpty(model.url)) {
            ToastUtil.showToast("下载地址异常");
            return;
        }

        // 更新类型为强制安装，不需要给用户选择，直接启动下载服务
        if (CheckVersionModel.EnumUpdateType.MustInstall.getUpdateType().equals(model.updateType)) {
            Bundle bundle = BundleFactory.apkDownloadBundle(model);
            ServiceIntentStarter.getInstance().startService2(ApkDownloadService.class, bundle);
            return;
        }

        // 提示用户是否要下载最新的包
        updater.dialog = DialogFactory.createUpgradeDialog(context);
        updater.dialog.setUpgradeListener(new DownloadCallback(this, model));
        updater.dialog.showUpgrade(model.title, model.intro, UpgradeAction.Download);
    }

}
