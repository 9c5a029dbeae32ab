/*
 * Single-line text input dialog with a title, a cancel button and an okay button. The title and
 * the numeric-only mode are stored by setters and applied in onCreate, which runs when the dialog
 * is first shown, so they take effect only if set before then. Okay with non-empty text passes the
 * text to the callback and dismisses. Every dismissal, including after okay or cancel, reports
 * onDismiss to the same callback.
 */
package com.altanex.altanex.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;

/**
 * 单行编辑弹窗
 */
public class EditInputDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {

    private TextView editinput_title;
    private EditInputCallback mCallback;
    private String title = "请输入内容";
    private EditText editinput_edit;
    private Button editinput_cancel;
    private Button editinput_okay;

    private boolean isInputInteger = false;

    public EditInputDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onClick(View v) {
        // With no callback set, neither button does anything, not even cancel.
        if (mCallback != null) {
            if (v == editinput_cancel) {
                dismiss();
            } else if (v == editinput_okay) {
                // Empty input keeps the dialog open with a toast; otherwise onOkay runs before
                // dismiss, so the callback sees onOkay and then onDismiss.
                if (StringUtils.isEmpty(editinput_edit.getText().toString())) {
                    ToastUtil.show("请输入内容");
                } else {
                    mCallback.onOkay(editinput_edit.getText().toString());
                    dismiss();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_editinput);

        editinput_title = (TextView) findViewById(R.id.editinput_title);
        editinput_edit = (EditText) findViewById(R.id.editinput_edit);

        editinput_cancel = (Button) findViewById(R.id.editinput_cancel);
        editinput_okay = (Button) findViewById(R.id.editinput_okay);

        editinput_cancel.setOnClickListener(this);
        editinput_okay.setOnClickListener(this);
        setOnDismissListener(this);

        editinput_title.setText(title);
        // TYPE_CLASS_NUMBER limits input to digits; without the flag the layout's own input type
        // stays.
        if (isInputInteger) {
            editinput_edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mCallback != null) {
            mCallback.onDismiss();
        }
    }

    public void setEditInputCallback(EditInputCallback listener) {
        mCallback = listener;
    }

    public void setInputIntegr(boolean isInputInteger) {
        this.isInputInteger = isInputInteger;
    }

    /**
     * A String argument picks this overload over Dialog.setTitle(CharSequence), so the text
     * reaches only the title view, and only from onCreate, not the window title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public static interface EditInputCallback {
        public void onDismiss();

        public void onOkay(String editStr);
    }
}
