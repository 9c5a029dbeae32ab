package com.altanex.altanex.view.message;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.models.message.NotificationModel;
import com.altanex.altanex.models.message.NotificationModel.MessageReadState;
import com.altanex.altanex.view.BaseLinearLayout;

/**
 * Row for one notification: title and body come from model.extras, text is gray once read and dark
 * otherwise, and an optional check button serves selection.
 */
public class NotificationCell extends BaseLinearLayout {

    private TextView  notification_title;
    private TextView  notification_time;
    private TextView  notification_content;
    private ImageButton notification_check;

    public NotificationCell(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_message_notification_cell;
    }

    @Override
    protected void initView() {
        notification_title = (TextView)findViewById(R.id.notification_title);
        notification_time = (TextView)findViewById(R.id.notification_time);
        notification_content = (TextView)findViewById(R.id.notification_content);
        notification_check = (ImageButton)findViewById(R.id.notification_check);
    }

    /**
     * Every view state is set on each call, so a recycled row never keeps the previous
     * notification's look.
     */
    public void bindDataToCell(NotificationModel model){
        notification_title.setText(model.extras.b);
        notification_time.setText(model.time);
        notification_content.setText(model.extras.m);

        // 是否显示勾选按钮
        notification_check.setVisibility(View.GONE);
        // Reset to hidden first so a reused row does not keep a button from earlier data; the
        // unchecked icon is set before the checked one may replace it.
        if (model.isVisibleCheckButton) {
            notification_check.setVisibility(View.VISIBLE);
            notification_check.setImageResource(R.drawable.png_common_circle_uncheck);
            if (model.isChecked) {
                notification_check.setImageResource(R.drawable.png_common_circle_checked);
            }
        }

        // 字体颜色
        MessageReadState state = MessageReadState.valueOfCode(model.read);
        // Only the Readed state grays the text; any other code, unread or unknown, falls to dark
        // text.
        if (state == MessageReadState.Readed) {
            int gray = ResourceUtil.getColor(R.color.color_a3a3a3);
            notification_title.setTextColor(gray);
            notification_time.setTextColor(gray);
            notification_content.setTextColor(gray);
        } else {
            int black = ResourceUtil.getColor(R.color.color_333333);
            notification_title.setTextColor(black);
            notification_time.setTextColor(black);
            notification_content.setTextColor(black);
        }
    }
}
