/*
 * Small product card shown inside a chat bubble for ticket messages: it finds an image and three
 * text views in its layout and fills them from an ExtraTrackModel.
 */
package com.altanex.altanex.view.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.models.tabwine.MessagePrvChatModel;
import com.altanex.altanex.view.BaseLinearLayout;

public class PrvChatCellTracket extends BaseLinearLayout {

    private ImageView session_to_textimage_image;
    private TextView  session_to_textimage_tite;
    private TextView  session_to_textimage_subtitle;
    private TextView  session_to_textimage_price;

    /**
     * The two-argument constructor is the one Android's layout inflater calls, which lets this
     * card be declared in XML, where PrvChatCellBase finds it by ID.
     */
    public PrvChatCellTracket(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrvChatCellTracket(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_message_session_cell_to_textimage;
    }

    @Override
    protected void initView() {
        session_to_textimage_image = (ImageView) findViewById(R.id.session_to_textimage_image);
        session_to_textimage_tite = (TextView) findViewById(R.id.session_to_textimage_tite);
        session_to_textimage_subtitle = (TextView) findViewById(R.id.session_to_textimage_subtitle);
        session_to_textimage_price = (TextView) findViewById(R.id.session_to_textimage_price);
    }

    /**
     * Values are shown as given, the price included, with no formatting; the image uses the gray
     * drawable as its fallback.
     */
    public void bindDataToCell(MessagePrvChatModel.ExtraTrackModel trackModel) {
        ImageLoader.display(trackModel.trackDisplayImageUrl, session_to_textimage_image, R.drawable.gray);
        session_to_textimage_tite.setText(trackModel.trackTitle);
        session_to_textimage_subtitle.setText(trackModel.trackDesc);
        session_to_textimage_price.setText(trackModel.trackPrice);
    }
}
