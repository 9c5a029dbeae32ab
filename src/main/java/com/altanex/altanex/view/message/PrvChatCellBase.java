/*
 * Shared body of a conversation bubble: subclasses choose the layout for received or sent
 * messages, and this class binds the avatar, VIP mark, time and exactly one body view from a
 * MessagePrvChatModel. bindDataToCell stores the model in mSessionModel, and the click handlers
 * read that field when the click happens instead of capturing the model, so they act on whichever
 * message was bound last. Text bodies act as links through onClick, image bodies open the gallery,
 * and ticket bodies are drawn by the nested PrvChatCellTracket.
 */
package com.altanex.altanex.view.message;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ListUtils;
import com.altanex.altanex.gallery.PhotoEntryFactory;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.models.tabwine.MessagePrvChatModel;
import com.altanex.altanex.view.BaseLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class PrvChatCellBase extends BaseLinearLayout {

    protected CircleImageView sessioncell_id_usericon;
    protected TextView        sessioncell_id_textbody;
    protected TextView        sessioncell_id_time;
    /**
     * Ticket card view, found by ID in the subclass layout and bound with the message's
     * extraTrackModel.
     */
    protected PrvChatCellTracket session_tracket;
    protected ImageView       sessioncell_id_imge;
    protected ImageView       sessioncell_id_uservip;

    protected MessagePrvChatModel mSessionModel;

    public PrvChatCellBase(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        session_tracket = (PrvChatCellTracket) findViewById(R.id.sessioncell_id_tracket);
        sessioncell_id_usericon = (CircleImageView) findViewById(R.id.sessioncell_id_usericon);
        sessioncell_id_textbody = (TextView) findViewById(R.id.sessioncell_id_textbody);
        sessioncell_id_time = (TextView) findViewById(R.id.sessioncell_id_time);
        sessioncell_id_imge = (ImageView) findViewById(R.id.sessioncell_id_imge);
        sessioncell_id_uservip = (ImageView) findViewById(R.id.sessioncell_id_uservip);

        // The avatar is routed to onClick here, but this class's handler ignores it, so a subclass
        // must override onClick to give it an action.
        sessioncell_id_usericon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == sessioncell_id_textbody) {
            Object tag = v.getTag();
            if (tag != null) {
                String url = tag + "";
                url = url.replaceAll(" ", "");
                if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("www.")) {
                    Bundle bundle = BundleFactory.webViewBundle("", url);
                    ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_WebViewActivity, bundle);
                }
            }
        }
    }

    public void bindDataToCell(MessagePrvChatModel sessionModel) {
        this.mSessionModel = sessionModel;

        // Reset first so the mark stays hidden for a sessionType that is neither ReceiverFrom nor
        // SendTo; such a model also leaves the avatar image unchanged.
        sessioncell_id_uservip.setVisibility(GONE);
        if (sessionModel.sessionType == MessagePrvChatModel.SessionType.ReceiverFrom) {
            ImageLoader.display(sessionModel.userInfoTo.headPic, sessioncell_id_usericon,
                                R.drawable.png_common_usericon);
            sessioncell_id_uservip
                    .setVisibility((StringUtils.isTrue(sessionModel.userInfoTo.vip)) ? VISIBLE : GONE);
        } else if (sessionModel.sessionType == MessagePrvChatModel.SessionType.SendTo) {
            ImageLoader.display(sessionModel.userInfoMine.headPic, sessioncell_id_usericon,
                                R.drawable.png_common_usericon);
            sessioncell_id_uservip
                    .setVisibility((StringUtils.isTrue(sessionModel.userInfoMine.vip)) ? VISIBLE : GONE);
        }

        // All three body views are hidden before one is shown again, so rebinding a cell to a
        // message of another bodyType does not leave the old body visible.
        sessioncell_id_textbody.setVisibility(GONE);
        session_tracket.setVisibility(GONE);
        sessioncell_id_imge.setVisibility(GONE);
        if (sessionModel.bodyType == MessagePrvChatModel.BodyType.Text) {
            sessioncell_id_textbody.setVisibility(VISIBLE);
            sessioncell_id_textbody.setText(sessionModel.chat_message);
            sessioncell_id_textbody.setTag(sessionModel.chat_message);
            sessioncell_id_textbody.setOnClickListener(this);
        } else if (sessionModel.bodyType == MessagePrvChatModel.BodyType.Image) {
            sessioncell_id_imge.setVisibility(VISIBLE);
            // Received images load from chat_image_network_url; sent images load from
            // chat_image_local_path through a file Uri, so that path must be non-null for SendTo
            // image messages, because the File constructor throws on null.
            if (sessionModel.sessionType == MessagePrvChatModel.SessionType.ReceiverFrom) {
                // 来自他人的图片信息
                ImageLoader.display(sessionModel.chat_image_network_url, sessioncell_id_imge, R.drawable.gray);
                sessioncell_id_imge.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The gallery gets a one-element list holding only this image, given as a
                        // network URL.
                        List<String> data = new ArrayList<String>();
                        data.add(mSessionModel.chat_image_network_url);
                        Bundle b = BundleFactory.galleryBundle(PhotoEntryFactory.fromUrls(ListUtils.toArrayList(data)));
                        ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_ImageGalleryActivity, b);
                    }
                });
            } else if (sessionModel.sessionType == MessagePrvChatModel.SessionType.SendTo) {
                // 发送给他人的图片信息
                ImageLoader.display(Uri.fromFile(new File(sessionModel.chat_image_local_path)), sessioncell_id_imge,
                                    R.drawable.png_choice_image_error, true, true);
                sessioncell_id_imge.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Same one-image gallery as for received messages, but built from a local
                        // file path.
                        List<String> data = new ArrayList<String>();
                        data.add(mSessionModel.chat_image_local_path);
                        Bundle b = BundleFactory.galleryBundle(PhotoEntryFactory.fromLocalPaths(ListUtils.toArrayList(data)));
                        ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_ImageGalleryActivity, b);
                    }
                });
            }
        } else if (sessionModel.bodyType == MessagePrvChatModel.BodyType.Ticket) {
            session_tracket.setVisibility(VISIBLE);
            // extraTrackModel must be set for ticket messages, since the card dereferences it
            // while binding.
            session_tracket.bindDataToCell(sessionModel.extraTrackModel);
        }

        sessioncell_id_time.setText(sessionModel.chat_message_time);
    }
}
