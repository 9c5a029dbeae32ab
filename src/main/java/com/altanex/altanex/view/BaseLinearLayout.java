/*
 * Base for vertical custom views. Every constructor runs init, which inflates the subclass layout
 * into the view and then calls initView. A shared login-checking listener forwards clicks to
 * onLoginClick.
 */
package com.altanex.altanex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.altanex.altanex.view.listeners.LoginCheckOnClickListener;

/**
 * 自定义视图的基类: 构造时把 getLayoutResID() 的布局填充到自身, 然后调用 initView().
 * 子类可把自己设为子视图的点击监听并覆盖 onClick; 需要登录的点击用 loginCheckListener, 登录后回调 onLoginClick.
 */
public abstract class BaseLinearLayout extends LinearLayout implements View.OnClickListener {

    protected Context mContext;

    protected LoginCheckOnClickListener loginCheckListener;

    public BaseLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
        // The listener is created before inflation so that initView can already attach it to child
        // views.
        loginCheckListener = new LoginCheckOnClickListener(context) {
            @Override
            public void onClickExecute(View view) {
                onLoginClick(view);
            }
        };
        // getLayoutResID and initView run inside the superclass constructor, before subclass field
        // initializers. Any field a subclass sets with an initializer gets its value only after
        // initView returns.
        LayoutInflater.from(context).inflate(getLayoutResID(), this, true);
        initView();
    }

    protected abstract int getLayoutResID();

    protected abstract void initView();

    @Override
    public void onClick(View v) {
    }

    /** 已登录时的点击 */
    protected void onLoginClick(View v) {
    }
}
