/*
 * Confirmation dialog with one or two buttons, built on BaseDialog, whose onCreate loads the
 * layout and then calls initView. show(...) first opens the dialog so that onCreate has found the
 * views, then fills in the title, body and button labels from an ActionButtonText preset. Any
 * button tap dismisses the dialog first and then tells the callback whether left or right was
 * pressed.
 */
package com.altanex.altanex.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.altanex.altanex.R;

/**
 * @ClassName: SelectAlertDialog
 * @Description: 具有取消和确定以及单个控制按钮的对话框
 * 
 */
public class SelectAlertDialog extends BaseDialog {

    private TextView select_title;
    private TextView select_intro;
    private Button select_left;
    private Button select_right;

    /**
     * Optional; when none is set, taps still dismiss the dialog.
     */
    private ISelectActionCallback mCallback;

    public SelectAlertDialog(Context context) {
        super(context);
    }

    @Override
    protected int getDialogLayoutRes() {
        return R.layout.view_dialog_select;
    }

    @Override
    protected void initView() {
        // Taps outside the dialog do not close it, so the user has to pick a button.
        setCanceledOnTouchOutside(false);
        select_title = (TextView) findViewById(R.id.select_title);
        select_intro = (TextView) findViewById(R.id.select_intro);
        select_left = (Button) findViewById(R.id.select_left);
        select_right = (Button) findViewById(R.id.select_right);
        select_left.setOnClickListener(this);
        select_right.setOnClickListener(this);
    }


    public void show(String title, String intro) {
        show(title, intro, ActionButtonText.Default);
    }

    public void show(String title, String intro, ActionButtonText buttonText) {
        // super.show() must come first: on the first show, Dialog runs onCreate, which finds the
        // views written below, and those fields are null before that.
        super.show();
        // Appending "" turns a null title or body into the text "null" instead of passing null.
        select_title.setText(title + "");
        select_intro.setText(intro + "");
        // The SingleButton preset puts singleText on the left button and hides the right button;
        // the other presets label both buttons.
        if (buttonText == ActionButtonText.SingleButton) {
            select_left.setText(buttonText.singleText);
            select_right.setVisibility(View.GONE);
        } else {
            select_left.setText(buttonText.leftText);
            select_right.setText(buttonText.rightText);
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback runs, for both buttons.
        dismiss();
        if (mCallback != null) {
            // The left button means cancel in Default, "还没" in OrderConfrim, and is the only
            // button in SingleButton.
            if (v == select_left) {
                mCallback.onActionLeft();
            } else if (v == select_right) {
                mCallback.onActionRight();
            }
        }
    }

    /**
     * Each preset holds left, right and single-button texts, and only the texts its own style uses
     * are non-empty.
     */
    public enum ActionButtonText {
        /** 单个按钮的样式 */
        SingleButton("", "", "知道了"),
        /** 左侧按钮 右侧按钮 分别为取消 和 确定 */
        Default("取消", "确定", ""),
        /** 左侧按钮 右侧按钮 分别为 还没 和 是的 */
        OrderConfrim("还没", "是的","");
        public String leftText;
        public String rightText;
        public String singleText;

        private ActionButtonText(String left, String right, String singleText) {
            this.leftText = left;
            this.rightText = right;
            this.singleText = singleText;
        }
    }

    public interface ISelectActionCallback {
        void onActionLeft();

        void onActionRight();
    }

    public void setSelectActionCallback(ISelectActionCallback callback) {
        this.mCallback = callback;
    }
}
