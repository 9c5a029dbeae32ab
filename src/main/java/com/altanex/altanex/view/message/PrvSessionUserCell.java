package com.altanex.altanex.view.message;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ViewUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.manager.ChatSessionManager;
import com.altanex.altanex.models.message.chat.ChatSessionModel;
import com.altanex.altanex.models.message.chat.ChatSessionModel.BodyType;
import com.altanex.altanex.view.BaseLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Row in the private-message session list: peer avatar, nickname with a sex icon, last message,
 * time and an unread bubble.
 */
public class PrvSessionUserCell extends BaseLinearLayout {

    private CircleImageView prv_user_icon;
    private TextView prv_user_chattime;
    private TextView prv_user_nick;
    private TextView prv_user_content;
    private TextView prv_user_unread; // 气泡

    public PrvSessionUserCell(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_message_prvmsg_user_cell;
    }

    @Override
    protected void initView() {
        prv_user_icon = (CircleImageView) findViewById(R.id.prv_user_icon);
        prv_user_chattime = (TextView) findViewById(R.id.prv_user_chattime);
        prv_user_nick = (TextView) findViewById(R.id.prv_user_nick);
        prv_user_content = (TextView) findViewById(R.id.prv_user_content);
        prv_user_unread = (TextView) findViewById(R.id.prv_user_unread);
    }


    /**
     * Shows the other party (userInfoTo), never the current user; all views are reset here so
     * recycled rows do not keep old data.
     */
    public void bindDataToCell(ChatSessionModel sessionModel) {
        String picURL = sessionModel.userInfoTo.headPic;
        String sex = sessionModel.userInfoTo.sex;
        String nick = sessionModel.userInfoTo.nickname;

        ImageLoader.display(picURL, prv_user_icon, R.drawable.png_common_usericon);
        prv_user_nick.setText(nick);
        prv_user_chattime.setText(sessionModel.chat_message_time);

        // Image and ticket bodies have no readable text, so a fixed label stands in for
        // chat_message.
        if (sessionModel.bodyType == BodyType.Image || sessionModel.bodyType == BodyType.Ticket) {
            prv_user_content.setText("图文消息");
        } else {
            prv_user_content.setText(sessionModel.chat_message);
        }
        // 有未读消息字体变深点
        if (ChatSessionManager.getInstance().getUnreadCount(sessionModel.chat_userid) > 0) {
            // The color follows the unread count held by ChatSessionManager, while the bubble
            // below uses the model's own chat_message_unread; the two can disagree.
            prv_user_content.setTextColor(ResourceUtil.getColor(R.color.black));
        } else {
            prv_user_content.setTextColor(ResourceUtil.getColor(R.color.color_666666));
        }
        // 性别icon
        ViewUtil.setLeftDrawable(prv_user_nick, 0);
        // Anything StringUtils.isMale rejects, including a missing value, gets the girl icon.
        if (StringUtils.isMale(sex)) {
            ViewUtil.setLeftDrawable(prv_user_nick, R.drawable.png_frined_sex_boy);
        } else {
            ViewUtil.setLeftDrawable(prv_user_nick, R.drawable.png_frined_sex_girl);
        }
        // 未读数
        prv_user_unread.setVisibility(View.GONE);
        // Zero or negative counts keep the bubble hidden; a count of 3 shows "3".
        if (sessionModel.chat_message_unread > 0) {
            prv_user_unread.setVisibility(View.VISIBLE);
            prv_user_unread.setText(sessionModel.chat_message_unread + "");
        } else {
            prv_user_unread.setVisibility(View.GONE);
        }
    }


}
