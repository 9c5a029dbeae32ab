package com.altanex.altanex.view.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.models.message.chat.ChatSessionModel.ExtraTrackModel;
import com.altanex.altanex.view.BaseLinearLayout;

/**
 * Card for a ticket message inside a chat bubble: image, title, description and price from
 * ExtraTrackModel.
 */
public class SessionCellTracket extends BaseLinearLayout {

    private ImageView session_to_textimage_image;
    private TextView session_to_textimage_tite;
    private TextView session_to_textimage_subtitle;
    private TextView session_to_textimage_price;

    public SessionCellTracket(Context context) {
        super(context);
    }

    /**
     * Needed for inflation from XML, since SessionCellBase finds this view by id in its layout.
     */
    public SessionCellTracket(Context context, AttributeSet attrs) {
        super(context, attrs);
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
     * The model must be non-null; SessionCellBase passes extraTrackModel only for Ticket bodies.
     */
    public void bindDataToCell(ExtraTrackModel model) {
        ImageLoader.display(model.trackDisplayImageUrl, session_to_textimage_image, R.drawable.gray);
        session_to_textimage_tite.setText(model.trackTitle);
        session_to_textimage_subtitle.setText(model.trackDesc);
        session_to_textimage_price.setText(model.trackPrice);
    }
}
