/*
 * Shows recently active experts as a horizontal row of square cells, one per UserInfoModel, each
 * with an avatar, nickname and intro. setData rebuilds the row from scratch, and each cell keeps
 * its model as its tag so that onLoginClick can open a private chat with that user.
 */
package com.altanex.altanex.view.tabwine;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.main.message.chat.ChatWithType;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.DensityUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.view.BaseLinearLayout;

import java.util.List;

/**
 * 达人界面的近期活跃达人展示界面
 */
public class ExpertsView extends BaseLinearLayout {
    /**
     * Container that setData clears and refills; it is only assigned in initView, so setData must
     * not run before the view is inflated.
     */
    private LinearLayout experts_layout;


    public ExpertsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpertsView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_tabwine_experts_view;
    }

    @Override
    protected void initView() {
        experts_layout = (LinearLayout) findViewById(R.id.experts_layout);
    }

    public void setData(List<UserInfoModel> listinfos) {
        // Cell side is 35% of the screen width, used for both width and height; on a 1080 px wide
        // screen this is (int) 378.0 = 378 px.
        int datasize = (int) (ScreenUtil.getScreenWidth() * 0.35f);
        // Clearing first keeps repeated setData calls from stacking old cells; an empty list
        // leaves the row empty.
        experts_layout.removeAllViews();
        for (int i = 0; i < listinfos.size(); i++) {
            View cellview = LayoutInflater.from(getContext()).inflate(R.layout.view_tabwine_experts_view_cell, experts_layout, false);
            LayoutParams params = new LayoutParams(datasize, datasize);
            // Every cell gets an 8 dp gap on its left, so the gaps between cells come only from
            // left margins.
            params.leftMargin = DensityUtil.dip2px(8f);
            // Only the last cell adds an 8 dp right margin, so the row ends with the same gap it
            // starts with; with one item that single cell gets both margins.
            params.rightMargin = (i == listinfos.size() - 1) ? DensityUtil.dip2px(8f) : 0;
            cellview.setLayoutParams(params);
            experts_layout.addView(cellview);
            //赋值

            ImageView experts_icon = (ImageView) cellview.findViewById(R.id.experts_icon);
            TextView experts_nick = (TextView) cellview.findViewById(R.id.experts_nick);
            TextView experts_summary = (TextView) cellview.findViewById(R.id.experts_summary);

            UserInfoModel model = listinfos.get(i);
            ImageLoader.display(model.headPic, experts_icon, R.drawable.gray);
            experts_nick.setText(model.nickname);
            experts_summary.setText(model.intro);
            // The click goes through the inherited loginCheckListener, whose override here is
            // onLoginClick below.
            cellview.setOnClickListener(loginCheckListener);//点击进入达人聊天界面
            // The tag is what onLoginClick reads back, so it must hold the UserInfoModel for this
            // cell.
            cellview.setTag(listinfos.get(i));
        }
    }

    @Override
    protected void onLoginClick(View v) {
        // The cast relies on setData having tagged every cell with a UserInfoModel; the model is
        // passed into the chat bundle as a user chat.
        UserInfoModel userInfoModel = (UserInfoModel) v.getTag();
        Bundle bundle = BundleFactory.chatBundle(ChatWithType.WithUser, userInfoModel);
        ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_FPrivateChatActivity, bundle);
    }
}
