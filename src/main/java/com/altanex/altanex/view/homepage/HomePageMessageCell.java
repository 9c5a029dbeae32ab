/*
 * Renders one message board entry: sender avatar, nickname, time and text. bindDataToView stores
 * the model and fills the views from it. Taps on the avatar are passed, with that stored model, to
 * an optional CellClickListener. The listener is read at click time, so it can be set before or
 * after binding.
 */
package com.altanex.altanex.view.homepage;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.models.homepage.MessageBoardModel;
import com.altanex.altanex.view.BaseLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomePageMessageCell extends BaseLinearLayout {
    private CircleImageView message_icon;
    private TextView message_nick;
    private TextView message_time;
    private TextView message_text;
    private MessageBoardModel mExtraModel;
    private CellClickListener mCellClickListener;

    public HomePageMessageCell(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_homepage_message_adapter_cell;
    }

    @Override
    protected void initView() {
        message_icon = (CircleImageView) findViewById(R.id.message_icon);
        message_nick = (TextView) findViewById(R.id.message_nick);
        message_time = (TextView) findViewById(R.id.message_time);
        message_text = (TextView) findViewById(R.id.message_text);

        // The cell itself handles the click, and only the avatar is registered, so onClick sees no
        // other view.
        message_icon.setOnClickListener(this);
    }

    public void setCellClickListener(CellClickListener listener) {
        mCellClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the tap does nothing. If the avatar is tapped before any bind, the
        // listener receives null.
        if (mCellClickListener != null) {
            if (v == message_icon) {
                mCellClickListener.onIconClick(mExtraModel);
            }
        }
    }

    public void bindDataToView(MessageBoardModel extra) {
        mExtraModel = extra;
        // extra and its from field must both be non-null, since both are dereferenced here.
        ImageLoader.displayImage(mExtraModel.from.headPic, message_icon, R.drawable.png_common_usericon);
        message_nick.setText(mExtraModel.from.nickname);
        message_time.setText(mExtraModel.create_time);
        message_text.setText(mExtraModel.content);
    }

    public interface CellClickListener {
        void onIconClick(MessageBoardModel extra);
    }
}
