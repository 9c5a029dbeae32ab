/*
 * Renders one row of the private-chat list from a MessagePrvChatModel: the other user's avatar,
 * nickname with a gender icon, the time and preview of the last message, and an unread badge.
 * initView looks up the child views, and bindDataToCell fills them. bindDataToCell sets each of
 * these properties on every call, so a row can be bound again to another model without keeping
 * values from the previous one.
 */
package com.altanex.altanex.view.message;

import android.content.Context;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ViewUtil;
import com.altanex.altanex.manager.ChatSessionManager;
import com.altanex.altanex.models.tabwine.MessagePrvChatModel;
import com.altanex.altanex.view.BaseLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class PrvChatCell extends BaseLinearLayout {

    private CircleImageView prv_user_icon;
    private TextView prv_user_content;
    private TextView prv_user_chattime;
    private TextView prv_user_nick;
    private TextView prv_user_unread;

    public PrvChatCell(Context context) {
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

    public void bindDataToCell(MessagePrvChatModel model) {
        String headPic = model.userInfoTo.headPic;
        String sex = model.userInfoTo.sex;
        String nickname = model.userInfoTo.nickname;
        // The avatar comes from userInfoTo, the other side of the conversation, and
        // png_common_usericon is passed as the fallback drawable.
        ImageLoader.display(headPic, prv_user_icon, R.drawable.png_common_usericon);
        prv_user_nick.setText(nickname);
        prv_user_chattime.setText(model.chat_message_time);
        // Image and ticket messages have no text to preview, so both show the fixed product-card
        // label instead of chat_message.
        if (model.bodyType == MessagePrvChatModel.BodyType.Image || model.bodyType == MessagePrvChatModel.BodyType.Ticket) {
            prv_user_content.setText("商品卡片");
        } else {
            prv_user_content.setText(model.chat_message);
        }
        // The unread count comes from ChatSessionManager by user id, not from the model, so the text
        // colour can differ from the badge driven by chat_message_unread.
        if (ChatSessionManager.getInstance().getUnreadCount(model.chat_userid) > 0) {
            prv_user_content.setTextColor(ResourceUtil.getColor(R.color.black));
        } else {
            prv_user_content.setTextColor(ResourceUtil.getColor(R.color.color_666666));
        }
        ViewUtil.setRightDrawable(prv_user_nick, 0);
        // Any sex value that StringUtils.isTrue does not accept gets the girl icon.
        if (StringUtils.isTrue(sex)) {
            ViewUtil.setRightDrawable(prv_user_nick, R.drawable.png_frined_sex_boy);
        } else {
            ViewUtil.setRightDrawable(prv_user_nick, R.drawable.png_frined_sex_girl);
        }
        prv_user_unread.setVisibility(GONE);
        if (model.chat_message_unread > 0) {
            prv_user_unread.setVisibility(VISIBLE);
            // Appending an empty string turns the count into a String; passing the int to setText
            // directly would make Android look it up as a string resource ID.
            prv_user_unread.setText(model.chat_message_unread + "");
        } else {
            prv_user_unread.setVisibility(GONE);
        }
    }
}
