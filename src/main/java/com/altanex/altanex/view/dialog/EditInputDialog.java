/*
 * Shows a dialog with a title, a text field and cancel/OK buttons. setTitle and setInputIntegr
 * only store values, and onCreate reads them once while building the views, so callers set them
 * before show. OK with non-empty text passes the text to the callback and closes the dialog. Every
 * dismissal, including cancel, reaches the callback's onDismiss through the dialog's own dismiss
 * listener.
 */
package com.altanex.altanex.view.dialog;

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

public class EditInputDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {

    private Button editinput_okay;
    private Button editinput_cancel;
    private EditText editinput_edit;
    private TextView editinput_title;
    private EditInputCallback mCallback;
    /**
     * This default title is shown when setTitle is not called before the dialog is first created.
     */
    private String title = "请输入内容";
    /**
     * When true, onCreate switches the field to TYPE_CLASS_NUMBER input.
     */
    private boolean isInputInteger = false;

    public EditInputDialog(Context context, int theme) {
        super(context, theme);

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
        // The dialog listens to its own dismissal, so every close path, including back and outside
        // taps, notifies the callback.
        setOnDismissListener(this);
        editinput_title.setText(title);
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

    /**
     * Only stores the value; once onCreate has run, calling this again does not change the title
     * that is shown.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setInputIntegr(boolean inputIntegr) {
        isInputInteger = inputIntegr;
    }

    @Override
    public void onClick(View v) {
        // Both buttons are ignored while no callback is set; even cancel does not close the dialog
        // then.
        if (mCallback != null) {
            if (v == editinput_cancel) {
                dismiss();
            } else if (v == editinput_okay) {
                // Empty input shows a toast and keeps the dialog open, so onOkay never receives
                // text that StringUtils.isEmpty rejects.
                if (StringUtils.isEmpty(editinput_edit.getText().toString())) {
                    ToastUtil.show("请输入内容");
                } else {
                    // The text is passed on before dismiss, so the callback's onOkay runs before
                    // its onDismiss.
                    mCallback.onOkay(editinput_edit.getText().toString());
                    dismiss();
                }
            }
        }
    }

    public interface EditInputCallback {
        void onDismiss();

        void onOkay(String inputString);
    }

    public void setEditInputCallback(EditInputCallback callback) {
        this.mCallback = callback;
    }
}
