/*
 * Wraps the about-screen layout in a RelativeLayout and exposes its navigation bar and two text
 * views as public fields. Every constructor fills these fields by calling initViews once, after
 * the superclass setup.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altanex.altanex.R;

public class AboutView extends RelativeLayout {

    // Top Navigation Bar
    public TopNavFuction topNavBar;
    public TextView versionText;
    public TextView aboutText;
    // 使用初始化方法为成员实例化
    private void initViews() {
        // 选择include布局
        int curId = R.layout.include_about;
        // Inflating with this as the root attaches the layout's children to this view, so the
        // lookups below must come after it or they would return null.
        LayoutInflater.from(getContext()).inflate(curId, this);
        topNavBar = (TopNavFuction) findViewById(R.id.topNavFuction);
        versionText = (TextView) findViewById(R.id.versionText);
        aboutText = (TextView) findViewById(R.id.aboutText);
    }

    public AboutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 实例化include的布局,相当于setContentView
        initViews();
    }

    public AboutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AboutView(Context context) {
        super(context);
        initViews();
    }

}
