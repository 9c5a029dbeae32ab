package com.altanex.altanex.view.message;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.models.homepage.MessageBoardModel;
import com.altanex.altanex.view.BaseLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Row for one message-board entry: avatar, nickname, time and intro of the sender in model.from;
 * tapping the avatar opens that sender's homepage.
 */
public class KanWoCell extends BaseLinearLayout {

    private CircleImageView kanwo_icon;

    private TextView kanwo_nick;

    private TextView kanwo_time;

    private TextView kanwo_intro;

    private MessageBoardModel mMessageModel;

    public KanWoCell(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_message_kanwo_child_cell;
    }

    @Override
    protected void initView() {
        kanwo_icon = (CircleImageView) findViewById(R.id.kanwo_icon);
        kanwo_nick = (TextView) findViewById(R.id.kanwo_nick);
        kanwo_time = (TextView) findViewById(R.id.kanwo_time);
        kanwo_intro = (TextView) findViewById(R.id.kanwo_intro);

        kanwo_icon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the avatar has this listener, so other views never reach the navigation below.
        if (v == kanwo_icon) {
            // The navigator needs a FragmentActivity; under any other context the tap does
            // nothing.
            if (getContext() instanceof FragmentActivity) {
                // Relies on bindDataToCell having run first; before that mMessageModel is null and
                // this throws.
                Bundle bundle = BundleFactory.defaultHomepageBundle(mMessageModel.from.userId, mMessageModel.from.userType);
                ActivityNavigator.startActivityClass((FragmentActivity) this.getContext(), ActivityAction.Action_HomePageActivity, bundle);
            }
        }
    }

    /**
     * 设置数据
     *
     * @param model
     */
    public void bindDataToCell(MessageBoardModel model) {
        // Kept so a later avatar tap knows which sender to open; each rebind replaces it.
        mMessageModel = model;
        // 图片
        ImageLoader.display(model.from.headPic, kanwo_icon, R.drawable.png_common_usericon);
        // 昵称
        kanwo_nick.setText(model.from.nickname);
        // 时间
        kanwo_time.setText(model.create_time);
        // 简介
        kanwo_intro.setText(model.from.intro);
    }


}
