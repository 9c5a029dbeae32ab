package com.altanex.altanex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.altanex.altanex.R;

/***
 *
 * <br>
 * <b>类名</b></br>：BaseDialog<br>
 * <b>类描述</b></br>：用来管理 基础Dialog的实现，里面包含了 onCreate 布局的加载，onClick 点击事件
 * 的处理。
 * <p>
 * 内部实现了一个自定义Dialog的实现流程。自定义的Dialog走这个逻辑
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    /**
     * @Function: BaseDialog
     * @Description: BaseDialog 实例的构造函数
     */
    public BaseDialog(Context context) {
        // Uses the shared dialog theme unless a subclass passes its own.
        super(context, R.style.Style_Dialog_Theme);
    }

    protected BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView so that subclass findViewById calls find their views.
        // Both steps run only when the dialog is first created by show.
        setContentView(getDialogLayoutRes());
        initView();
    }

    /**
     * @Function: BaseDialog.java
     * @return: int
     * @Description: 返回Dialog的的布局文件
     */
    protected abstract int getDialogLayoutRes();

    /**
     * @Function: BaseDialog.java
     * @return: void
     * @Description: 用来实现该Dialog 的初始化操作
     */
    protected abstract void initView();

    /**
     * The default ignores clicks; subclasses override this to react.
     */
    @Override
    public void onClick(View v) {
    }
}
