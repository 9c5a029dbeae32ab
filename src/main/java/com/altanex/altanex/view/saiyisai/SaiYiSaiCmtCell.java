/*
 * Shows a comment on a saiyisai image: the commenter's avatar, nickname, time and content. The
 * avatar is the only view wired for clicks. Its clicks go through the inherited loginCheckListener
 * into onLoginClick. onLoginClick opens the commenter's homepage, unless the commenter is the user
 * currently held by UserManager.
 */
package com.altanex.altanex.view.saiyisai;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.models.saiyisai.SaiYiSaiCommentModel;
import com.altanex.altanex.view.BaseLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 赛一赛 赛图评论cell
 * 
 */
public class SaiYiSaiCmtCell extends BaseLinearLayout {
    private CircleImageView saitu_cmt_icon; // 湿友头像
    private TextView saitu_cmt_nick, saitu_cmt_time, saitu_cmt_content;

    /**
     * This is the last model bound. onLoginClick reads it, so a click before any bind finds it
     * null.
     */
    private SaiYiSaiCommentModel mExtraSaiYiSaiCommentModel;

    public SaiYiSaiCmtCell(Context context) {
        super(context);
    }

    /**
     * 数据bind到view
     */
    public void bindDataToCell(SaiYiSaiCommentModel mExtraSaiYiSaiCommentModel) {
        this.mExtraSaiYiSaiCommentModel = mExtraSaiYiSaiCommentModel;

        // 显示头像
        ImageLoader.loadImage(mExtraSaiYiSaiCommentModel.user.headPic, saitu_cmt_icon,
                R.drawable.png_common_usericon);
        // 显示用户昵称
        saitu_cmt_nick.setText(mExtraSaiYiSaiCommentModel.user.nickname);
        // 显示评论时间
        saitu_cmt_time.setText(mExtraSaiYiSaiCommentModel.time);
        // 显示评论内容
        saitu_cmt_content.setText(mExtraSaiYiSaiCommentModel.content);

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_saiyisai_cmt_cell;
    }

    @Override
    protected void initView() {
        saitu_cmt_icon = (CircleImageView) findViewById(R.id.saitu_cmt_icon); // 湿友头像
        saitu_cmt_nick = (TextView) findViewById(R.id.saitu_cmt_nick); // 湿友昵称
        saitu_cmt_time = (TextView) findViewById(R.id.saitu_cmt_time); // 评论时间
        saitu_cmt_content = (TextView) findViewById(R.id.saitu_cmt_content); // 评论内容

        // Sends avatar clicks to onLoginClick through the listener inherited from
        // BaseLinearLayout.
        saitu_cmt_icon.setOnClickListener(loginCheckListener);
    }

    @Override
    protected void onLoginClick(View view) {
        // Only the avatar is wired to this listener, so other views never reach this point.
        if (view == saitu_cmt_icon) {
            // Clicking your own avatar does nothing. equals is called on the logged-in user's id,
            // so that id must not be null.
            if (!UserManager.getInstance().getUserInfo().userId
                    .equals(mExtraSaiYiSaiCommentModel.user.userId)) {
                Bundle bundle = BundleFactory.defaultHomepageBundle(mExtraSaiYiSaiCommentModel.user.userId,
                        mExtraSaiYiSaiCommentModel.user.userType); // 用户头像点击
                ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_HomePageActivity, bundle);
            }
        }
    }

}
