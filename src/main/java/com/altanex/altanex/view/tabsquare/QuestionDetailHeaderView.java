/*
 * Shows the header of a question page: a banner image with title and a follow button, the author's
 * avatar and nickname, an expandable intro, and question and answer texts. bindToView stores the
 * QuestionModel that the click handlers and follow logic read later, so it must run before any
 * click. Following or unfollowing updates the model's friend code and the button label as soon as
 * the request starts. If the request fails, the label and code are put back.
 */
package com.altanex.altanex.view.tabsquare;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.altanex.altanex.R;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.models.tabsquare.QuestionModel;
import com.altanex.altanex.models.user.UserInfoModel.FollowType;
import com.altanex.altanex.view.BaseLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

public class QuestionDetailHeaderView extends BaseLinearLayout
{
    /**
     * Set by bindToView and updated in place by addFollow's request callbacks.
     */
    private QuestionModel mQuestionModel;

    // ================= banner =======================//

    private RelativeLayout header_banner_layout;
    private ImageView      header_banner_bg;
    private TextView       header_banner_text;
    private Button         header_banner_follow;

    // ================= user header =======================//

    /**
     * 用户头像
     */
    private CircleImageView header_user_icon;
    /**
     * 用户昵称
     */
    private TextView        header_user_nick;
    /**
     * 问题简介
     */
    private ExpandableTextView expandabletextview;

    // ================= content =======================//

    private TextView header_ask;
    private TextView header_solw;

    public QuestionDetailHeaderView(Context context)
    {
        super(context);
    }

    @Override
    protected int getLayoutResID()
    {
        return R.layout.view_questiondetail_headerview;
    }

    public int getImageSliderHeight()
    {
        // The banner is half as tall as the screen is wide, a 2:1 ratio; for example, 1080 px wide
        // gives 540 px.
        return (int) (ScreenUtil.getScreenWidth() / 2.0f);
    }

    @Override
    protected void initView()
    {
        header_banner_layout = (RelativeLayout) findViewById(R.id.header_banner_layout);
        // LinearLayout.LayoutParams are used because this view is a LinearLayout, and they replace
        // the banner height from the layout file with the computed one.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getImageSliderHeight());
        header_banner_layout.setLayoutParams(params);
        header_banner_bg = (ImageView) findViewById(R.id.header_banner_bg);
        header_banner_text = (TextView) findViewById(R.id.header_banner_text);
        header_banner_follow = (Button) findViewById(R.id.header_banner_follow);
        header_banner_follow.setOnClickListener(this);

        header_user_icon = (CircleImageView) findViewById(R.id.header_user_icon);
        header_user_nick = (TextView) findViewById(R.id.header_user_nick);
        expandabletextview = (ExpandableTextView) findViewById(R.id.expandabletextview);

        header_ask = (TextView) findViewById(R.id.header_ask);
        header_solw = (TextView) findViewById(R.id.header_solw);

        header_user_icon.setOnClickListener(this);

    }


    @Override
    public void onClick(View v)
    {
        if (v == header_banner_follow)
        {
            addFollow();// 关注
        }
        else if (v == header_user_icon)
        {
            Bundle detailBundle = BundleFactory.defaultHomepageBundle(mQuestionModel.user.userId, mQuestionModel.user.userType);
            ActivityNavigator.startActivityClass(this.getContext(), ActivityAction.Action_HomePageActivity, detailBundle);
        }
    }

    public void bindToView(QuestionModel quesModel)
    {
        // The model must be stored before refreshFollowStats runs, since that method reads the
        // friend code from it.
        this.mQuestionModel = quesModel;

        // ================= banner =======================//
        // 加载Banner背景
        ImageLoader.display(quesModel.pic, header_banner_bg, R.drawable.gray);
        // 加载Banner标题
        header_banner_text.setText(quesModel.topic);
        // 关注状态
        refreshFollowStats();

        // ================= content =======================//
        // 加载用户头像
        ImageLoader.display(quesModel.user.headPic, header_user_icon, R.drawable.gray);
        // 加载用户昵称
        header_user_nick.setText(quesModel.user.nickname);
        // 问题简介
        expandabletextview.setText(quesModel.intro);

        // 问题回答
        header_ask.setText("提问:" + quesModel.question);
        // Both texts take a fixed Chinese prefix ("question:" and "answer:") followed by the
        // model's values.
        header_solw.setText("回答:" + quesModel.answer);
    }

    /**
     * Maps the author's friend code to the button label: UnFollow shows "follow", while AllFollow
     * or Followed shows "followed". Any other follow type leaves the current text unchanged.
     */
    private void refreshFollowStats()
    {
        FollowType followType = FollowType.valueOfType(mQuestionModel.user.friend);
        if (followType == FollowType.UnFollow)
        {
            header_banner_follow.setText("关注");
        }
        else if (followType == FollowType.AllFollow || followType == FollowType.Followed)
        {
            header_banner_follow.setText("已关注");
        }

    }

    /**
     * Toggles the follow state: it posts an add-follow request when not following and a
     * remove-follow request when following, and does nothing for other follow types.
     */
    private void addFollow()
    {
        FollowType followType = FollowType.valueOfType(mQuestionModel.user.friend);
        if (followType == FollowType.UnFollow)
        {
            JSONObject params = RequestBuilder.withFriend(mQuestionModel.user.userId, mQuestionModel.user.userType);
            JsonRequest.post(ApiAction.FriendAddFollow, params, new SimpleResponseListener()
            {

                @Override
                public void onStart()
                {
                    // The label is updated optimistically as the request starts, so a quick second
                    // tap already sees the Followed code and sends an unfollow.
                    mQuestionModel.user.friend = FollowType.Followed.getFollowCode();
                    refreshFollowStats();// 设置为已关注
                }

                @Override
                public void onFailure(String resultMessage, JSONObject response, FailureType error)
                {
                    ToastUtil.showToast("关注失败:" + resultMessage);
                    // On failure, a toast with the server message is shown and the code is set
                    // back to UnFollow so the label matches the server again.
                    mQuestionModel.user.friend = FollowType.UnFollow.getFollowCode();
                    refreshFollowStats();// 设置为未关注
                }
            });
        }
        else if (followType == FollowType.AllFollow || followType == FollowType.Followed)
        {
            JSONObject params = RequestBuilder.withFriend(mQuestionModel.user.userId, mQuestionModel.user.userType);
            JsonRequest.post(ApiAction.FriendRemoveFollow, params, new SimpleResponseListener()
            {
                @Override
                public void onStart()
                {
                    // The unfollow request is also applied optimistically at start.
                    mQuestionModel.user.friend = FollowType.UnFollow.getFollowCode();
                    refreshFollowStats();// 设置为未关注
                }

                @Override
                public void onFailure(String resultMessage, JSONObject response, FailureType error)
                {
                    ToastUtil.showToast("取消关注失败:" + resultMessage);
                    // If the unfollow fails, the code is restored to Followed, even when it was
                    // AllFollow before the tap.
                    mQuestionModel.user.friend = FollowType.Followed.getFollowCode();
                    refreshFollowStats();// 设置为已关注
                }
            });
        }

    }

}
