package com.altanex.altanex.view.message;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.webview.WebViewType;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.models.message.chat.ChatSessionModel;
import com.altanex.altanex.models.message.chat.ChatSessionModel.BodyType;
import com.altanex.altanex.models.message.chat.ChatSessionModel.SessionType;
import com.altanex.altanex.view.BaseLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

/**
 * Shared base for chat bubbles; subclasses supply the layout, which must contain every id looked
 * up in initView, including a SessionCellTracket.
 */
public abstract class SessionCellBase extends BaseLinearLayout {

    protected ChatSessionModel           sessionModel;

    protected CircleImageView          sessioncell_id_usericon;
    protected TextView                 sessioncell_id_textbody;
    protected TextView                 sessioncell_id_time;
    protected ImageView                sessioncell_id_imge;
    protected SessionCellTracket session_tracket;

    public SessionCellBase(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        session_tracket = (SessionCellTracket) findViewById(R.id.sessioncell_id_tracket);
        sessioncell_id_usericon = (CircleImageView) findViewById(R.id.sessioncell_id_usericon);
        sessioncell_id_textbody = (TextView) findViewById(R.id.sessioncell_id_textbody);
        sessioncell_id_time = (TextView) findViewById(R.id.sessioncell_id_time);
        sessioncell_id_imge = (ImageView) findViewById(R.id.sessioncell_id_imge);

        // The base onClick ignores the avatar; SessionCell_From overrides onClick to handle it.
        sessioncell_id_usericon.setOnClickListener(this);
    }

    /**
     * Exactly one of text, image or ticket is shown per body type; any other type leaves all three
     * hidden but still sets the time.
     */
    public void bindDataToCell(ChatSessionModel sessionModel) {
        this.sessionModel = sessionModel;

        // Received messages show the peer's avatar and sent ones the user's own; any other session
        // type leaves the previous image in place.
        if (sessionModel.sessionType == SessionType.ReceiverFrom) {
            ImageLoader.display(sessionModel.userInfoTo.headPic, sessioncell_id_usericon, R.drawable.png_common_usericon);
        } else if (sessionModel.sessionType == SessionType.SendTo) {
            ImageLoader.display(sessionModel.userInfoMine.headPic, sessioncell_id_usericon, R.drawable.png_common_usericon);
        }

        // 先隐藏
        sessioncell_id_textbody.setVisibility(View.GONE);
        session_tracket.setVisibility(View.GONE);
        sessioncell_id_imge.setVisibility(View.GONE);

        if (sessionModel.bodyType == BodyType.Text) {
            sessioncell_id_textbody.setVisibility(View.VISIBLE);
            sessioncell_id_textbody.setText(sessionModel.chat_message);
            sessioncell_id_textbody.setTag(sessionModel.chat_message);
            // The text is also put in the tag so onClick can read it as a possible link.
            sessioncell_id_textbody.setOnClickListener(this);
        } else if (sessionModel.bodyType == BodyType.Image) {
            sessioncell_id_imge.setVisibility(View.VISIBLE);
            if (sessionModel.sessionType == SessionType.ReceiverFrom) {
                ImageLoader.display(sessionModel.chat_image_network_url, sessioncell_id_imge, R.drawable.gray);
            } else if (sessionModel.sessionType == SessionType.SendTo) {
                // Sent images load from the local file, so chat_image_local_path must be set for
                // SendTo messages.
                ImageLoader.display(Uri.fromFile(new File(sessionModel.chat_image_local_path)), sessioncell_id_imge, R.drawable.png_choice_image_error, true, true);
            }
        } else if (sessionModel.bodyType == BodyType.Ticket) {
            session_tracket.setVisibility(View.VISIBLE);
            session_tracket.bindDataToCell(sessionModel.extraTrackModel);
        }

        sessioncell_id_time.setText(sessionModel.chat_message_time);
    }

    @Override
    public void onClick(View v) {
        if (v == sessioncell_id_textbody) {
            // 消息中的http响应
            Object object = v.getTag();
            if (object != null) {
                String pattern = (object + "").replaceAll(" ", "");
                if (pattern.startsWith("http://") || pattern.startsWith("https://") || pattern.startsWith("www.")) {
                    Bundle bundle = BundleFactory.webViewBundle("", pattern, null, WebViewType.Default);
                    ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_WebViewActivity, bundle);
                }
            }
        }
    }

}
