/*
 * Header bar for a playback screen, showing the host's avatar, nickname, badge and viewer count
 * from a LivePlaybackModel. It also offers follow, share and close. bindDatatoView must run before
 * a follow tap, since addFollow reads the stored model. Follow toggles at once: the label flips
 * when the request starts and flips back, with a toast, if the request fails. Share and close go
 * to the PlaybackListener.
 */
package com.altanex.altanex.view.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.models.live.LivePlaybackModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.view.BaseLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

public class PlaybackWidget1 extends BaseLinearLayout {

    private CircleImageView playback_icon;
    private ImageView playback_lv;
    private TextView playback_nick;
    private TextView playback_follow;
    private ImageButton playback_share;
    private ImageButton playback_close;
    private TextView playback_state;
    private TextView playback_views;

    private PlaybackListener listener;
    /**
     * Set by bindDatatoView; the follow requests change its friend code in place, and
     * refreshFollowStats reads it from here.
     */
    private LivePlaybackModel livePlaybackModel;

    public PlaybackWidget1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_live_liveviewer_playbackwidget1;
    }

    @Override
    protected void initView() {
        playback_icon = (CircleImageView) findViewById(R.id.playback_icon);
        playback_lv = (ImageView) findViewById(R.id.playback_lv);
        playback_nick = (TextView) findViewById(R.id.playback_nick);
        playback_follow = (TextView) findViewById(R.id.playback_follow);
        playback_share = (ImageButton) findViewById(R.id.playback_share);
        playback_close = (ImageButton) findViewById(R.id.playback_close);
        playback_state = (TextView) findViewById(R.id.playback_state);
        playback_views = (TextView) findViewById(R.id.playback_views);

        // Follow and share pass through loginCheckListener, so onLoginClick sees a tap only once
        // the login check passes. Close works without login.
        playback_follow.setOnClickListener(loginCheckListener);
        playback_share.setOnClickListener(loginCheckListener);
        playback_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    @Override
    protected void onLoginClick(View v) {
        // Handles taps that passed the login check, dispatched by which view was tapped.
        if (v == playback_follow) {
            addFollow();
        } else if (v == playback_share) {
            if (listener != null) {
                listener.onShare();
            }
        } else if (v == playback_close) {
            if (listener != null) {
                listener.onClose();
            }
        }
    }

    public void bindDatatoView(LivePlaybackModel livePlaybackModel) {
        this.livePlaybackModel = livePlaybackModel;
        ImageLoader.display(livePlaybackModel.user.headPic, playback_icon, R.drawable.gray);
        playback_nick.setText(livePlaybackModel.user.nickname);
        // The badge is hidden first and shown again only when StringUtils.isValid accepts bigV.
        playback_lv.setVisibility(View.GONE);
        if (StringUtils.isValid(livePlaybackModel.user.bigV)) {
            playback_lv.setVisibility(View.VISIBLE);
        } else {
            playback_lv.setVisibility(View.GONE);
        }
        playback_views.setText("观众:" + livePlaybackModel.uv);
        refreshFollowStats();
    }

    /**
     * Only UnFollow and the two following states set the label; any other code leaves the previous
     * text.
     */
    private void refreshFollowStats() {
        UserInfoModel.FollowType followType = UserInfoModel.FollowType.valueOfType(livePlaybackModel.user.friend);
        if (followType == UserInfoModel.FollowType.UnFollow) {
            playback_follow.setText("关注");
        } else if (followType == UserInfoModel.FollowType.AllFollow || followType == UserInfoModel.FollowType.Followed) {
            playback_follow.setText("已关注");
        }
    }

    /**
     * Picks add or remove from the current follow code; both requests send the same user id and
     * user type.
     */
    private void addFollow() {
        UserInfoModel.FollowType followType = UserInfoModel.FollowType.valueOfType(livePlaybackModel.user.friend);
        if (followType == UserInfoModel.FollowType.UnFollow) {// 未关注
            JSONObject param = RequestBuilder.withFriend(livePlaybackModel.user.userId, livePlaybackModel.user.userType);
            JsonRequest.post(ApiAction.FriendAddFollow, param, new SimpleResponseListener() {

                @Override
                public void onStart() {
                    // The new state is set before the request completes so the label changes at
                    // once, which is why no onSuccess is needed.
                    livePlaybackModel.user.friend = UserInfoModel.FollowType.Followed.getFollowCode();// 已关注 先设置 再刷新
                    refreshFollowStats();
                }

                @Override
                public void onFailure(String errorType, JSONObject response, FailureType error) {
                    ToastUtil.show("关注失败:" + errorType);
                    // Rolls the model back to UnFollow so the label matches the server again.
                    livePlaybackModel.user.friend = UserInfoModel.FollowType.UnFollow.getFollowCode();// 未关注
                    refreshFollowStats();
                }
            });
        } else if (followType == UserInfoModel.FollowType.AllFollow || followType == UserInfoModel.FollowType.Followed) { // 已关注
            JSONObject param = RequestBuilder.withFriend(livePlaybackModel.user.userId, livePlaybackModel.user.userType);
            JsonRequest.post(ApiAction.FriendRemoveFollow, param, new SimpleResponseListener() {

                @Override
                public void onStart() {
                    // Same up-front switch for unfollowing; onFailure restores Followed.
                    livePlaybackModel.user.friend = UserInfoModel.FollowType.UnFollow.getFollowCode();// 未关注
                    refreshFollowStats();
                }

                @Override
                public void onFailure(String errorType, JSONObject response, FailureType error) {
                    ToastUtil.show("取消关注失败:" + errorType);
                    livePlaybackModel.user.friend = UserInfoModel.FollowType.Followed.getFollowCode();// 已关注
                    refreshFollowStats();
                }
            });
        }
    }

    public void setPlaybackListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * Close and share events. Follow is handled inside the widget itself.
     */
    public interface PlaybackListener {

        public void onClose();

        public void onShare();
    }

}
