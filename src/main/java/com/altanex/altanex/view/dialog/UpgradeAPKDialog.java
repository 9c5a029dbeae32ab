/*
 * Upgrade prompt built on BaseDialog, with a title, a description, a cancel button and a
 * download/install button whose label comes from UpgradeButtonText. It is opened through
 * show(title, intro, text), which shows the dialog first so that initView has found the views.
 * Every button tap dismisses the dialog and then tells IUpgradeCallBack which button was pressed.
 */
package com.altanex.altanex.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.altanex.altanex.R;

/**
 * @ClassName: UpgradeAPKDialog
 * @Description: 升级APK的对话框，包含取消和升级按钮
 * 
 */
public class UpgradeAPKDialog extends BaseDialog {

    private TextView upgrade_title;
    private TextView upgrade_intro;
    private Button upgrade_download;
    private Button upgrade_cancel;
    /**
     * Optional; when none is set, the buttons only close the dialog.
     */
    private IUpgradeCallBack mIUpgradeCallBack;

    public UpgradeAPKDialog(Context context) {
        super(context);
    }

    @Override
    protected int getDialogLayoutRes() {
        return R.layout.view_dialog_upgrade;
    }

    @Override
    protected void initView() {
        // Taps outside the dialog are ignored, so the user has to choose a button.
        setCanceledOnTouchOutside(false);
        upgrade_title = (TextView) findViewById(R.id.upgrade_title);
        upgrade_intro = (TextView) findViewById(R.id.upgrade_intro);
        upgrade_cancel = (Button) findViewById(R.id.upgrade_cancel);
        upgrade_download = (Button) findViewById(R.id.upgrade_download);
        upgrade_cancel.setOnClickListener(this);
        upgrade_download.setOnClickListener(this);
    }

    public void show(String title, String intro, UpgradeButtonText text) {
        // The dialog is shown first; on the first show this runs onCreate, which creates the views
        // that the next lines write to.
        super.show();
        upgrade_title.setText(title + "");
        upgrade_intro.setText(intro + "");
        // text must not be null, because getButtonText is called on it; its label replaces the
        // layout's own text on the download button.
        upgrade_download.setText(text.getButtonText() + "");
    }





    @Override
    public void onClick(View v) {
        // The dialog is closed before the callback runs, whichever button was tapped.
        dismiss();
        if (mIUpgradeCallBack != null) {
            if (v == upgrade_cancel) {
                mIUpgradeCallBack.onCancel();
            } else if (v == upgrade_download) {
                mIUpgradeCallBack.onStartUpgrade();
            }
        }
    }


    /**
     * Chooses the download button's label: Install gives "开始安装" and Download gives "开始下载".
     */
    public enum UpgradeButtonText {
        /** 现在安装 的样式 */
        Install("开始安装"),
        /** 现在下载的样式 */
        Download("开始下载");

        private String mButtonText;

        UpgradeButtonText(String buttonText) {
            this.mButtonText = buttonText;
        }

        public String getButtonText() {
            return mButtonText;
        }
    }

    public interface IUpgradeCallBack {
        /**
         * 用于进行APk下载
         */
        void onStartUpgrade();

        /** 拒绝升级 */
        void onCancel();
    }

    public void setUpgradeCallBack(IUpgradeCallBack callBack) {
        this.mIUpgradeCallBack = callBack;
    }
}
