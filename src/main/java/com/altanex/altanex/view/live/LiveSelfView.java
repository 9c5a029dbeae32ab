/*
 * Setup form for starting a live stream: a cover image, a title and at most one share target,
 * handed to the host when the start button is tapped. The host opens image picking through
 * onSplashAdd and returns the chosen file with setSplashImage, which stores the path and shows a
 * thumbnail. The four share buttons act as a radio group that can also be cleared, keeping the
 * choice in shareType. onClick checks that both title and cover are present before calling
 * onEnterLive.
 */
package com.altanex.altanex.view.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.DensityUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.BaseLinearLayout;
import com.altanex.altanex.view.winedetail.ShareWindowView.ShareType;

import java.io.File;

public class LiveSelfView extends BaseLinearLayout {
    private ImageView liveself_add;//添加图片
    private EditText liveself_title;//添加标题
    private ImageButton liveself_share_sina, liveself_share_qq, liveself_share_wx, liveself_share_wxmentmos;//分享微信、朋友圈、qq、sina
    private TextView liveself_live;//开始直播

    private LiveSelfViewCallback mCallback;
    /**
     * Null when no share target is chosen; onEnterLive receives it unchanged, so the host must
     * accept null.
     */
    private ShareType shareType;
    /**
     * Set only by setSplashImage; while it is null or empty, starting the live is blocked.
     */
    private String mPath;

    public LiveSelfView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_live_self;
    }

    @Override
    protected void initView() {
        liveself_add = (ImageView) findViewById(R.id.liveself_add);
        liveself_title = (EditText) findViewById(R.id.liveself_title);
        liveself_share_sina = (ImageButton) findViewById(R.id.liveself_share_sina);
        liveself_share_qq = (ImageButton) findViewById(R.id.liveself_share_qq);
        liveself_share_wx = (ImageButton) findViewById(R.id.liveself_share_wx);
        liveself_share_wxmentmos = (ImageButton) findViewById(R.id.liveself_share_wxmentmos);
        // One listener serves all four share buttons.
        OnClickListener shareClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap first resets all four icons to normal, so afterwards at most one shows
                // pressed.
                liveself_share_sina.setImageResource(R.drawable.png_live_weibo_normal);
                liveself_share_qq.setImageResource(R.drawable.png_live_qq_normal);
                liveself_share_wx.setImageResource(R.drawable.png_live_wx_normal);
                liveself_share_wxmentmos.setImageResource(R.drawable.png_live_wxmon_normal);
                if (v == liveself_share_sina) {
                    // Tapping the selected target clears it, and tapping another one selects it;
                    // e.g. with SinaWeiBo selected, tapping QQ sets QQFriend, and tapping QQ again
                    // sets null.
                    if (shareType == ShareType.SinaWeiBo) {
                        shareType = null;
                        liveself_share_sina.setImageResource(R.drawable.png_live_weibo_normal);
                    } else {
                        liveself_share_sina.setImageResource(R.drawable.png_live_weibo_pressed);
                        shareType = ShareType.SinaWeiBo;
                    }
                } else if (v == liveself_share_qq) {
                    if (shareType == ShareType.QQFriend) {
                        shareType = null;
                        liveself_share_qq.setImageResource(R.drawable.png_live_qq_normal);
                    } else {
                        liveself_share_qq.setImageResource(R.drawable.png_live_qq_pressed);
                        shareType = ShareType.QQFriend;
                    }
                } else if (v == liveself_share_wx) {
                    if (shareType == ShareType.WeiChatFriend) {
                        shareType = null;
                        liveself_share_wx.setImageResource(R.drawable.png_live_wx_normal);
                    } else {
                        liveself_share_wx.setImageResource(R.drawable.png_live_wx_pressed);
                        shareType = ShareType.WeiChatFriend;
                    }
                } else if (v == liveself_share_wxmentmos) {
                    if (shareType == ShareType.WeiChatFriendGroup) {
                        shareType = null;
                        liveself_share_wxmentmos.setImageResource(R.drawable.png_live_wxmon_normal);
                    } else {
                        liveself_share_wxmentmos.setImageResource(R.drawable.png_live_wxmon_pressed);
                        shareType = ShareType.WeiChatFriendGroup;
                    }
                }
            }
        };
        liveself_share_sina.setOnClickListener(shareClickListener);
        liveself_share_qq.setOnClickListener(shareClickListener);
        liveself_share_wx.setOnClickListener(shareClickListener);
        liveself_share_wxmentmos.setOnClickListener(shareClickListener);
        liveself_live = (TextView) findViewById(R.id.liveself_live);

        liveself_add.setOnClickListener(this);
        liveself_live.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no callback registered, taps do nothing, including the validation toasts.
        if (this.mCallback != null) {
            if (v == liveself_add)
                this.mCallback.onSplashAdd();
            else if (v == liveself_live) {
                String title = liveself_title.getText().toString();
                // The title is checked before the cover, so with both missing only the title toast
                // appears.
                if (StringUtils.isEmpty(title)) {
                    ToastUtil.show("标题不能为空");
                    return;
                } else if (StringUtils.isEmpty(mPath)) {
                    ToastUtil.show("封面不能为空");
                    return;
                }
                this.mCallback.onEnterLive(shareType, title, mPath);
            }
        }
    }

    public void setSplashImage(String path) {
        mPath = path;
        // The thumbnail is decoded at 100dp square, converted to pixels for the screen density.
        int width = DensityUtil.dip2px(100.0F), height = width;
        // path must not be null, since new File(null) throws NullPointerException.
        ImageLoader.display(new File(path), width, height, liveself_add);
    }

    public void setLiveSelfViewCallback(LiveSelfViewCallback callback) {
        this.mCallback = callback;
    }

    /**
     * onSplashAdd asks the host to pick a cover; onEnterLive gets the checked title and cover path
     * plus the share choice.
     */
    public interface LiveSelfViewCallback {
        void onSplashAdd();

        void onEnterLive(ShareType shareType, String liveTitle, String splashPath);
    }
}
