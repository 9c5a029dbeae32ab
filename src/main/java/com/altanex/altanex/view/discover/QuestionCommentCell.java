/*
 * Shows one answer comment in a question thread: the commenter's avatar, nickname, time and text,
 * all taken from a QuestionCommentModel. Clicks on the avatar go to a
 * QuestionCommentClickListener. That listener reads this cell's current model when the click
 * happens and opens the commenter's homepage. initView first points the avatar click at the cell
 * itself. Each bindDataToView call then swaps in the shared listener.
 */
package com.altanex.altanex.view.discover;

import android.content.Context;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.models.discover.QuestionCommentModel;
import com.altanex.altanex.view.BaseLinearLayout;
import com.altanex.altanex.view.listeners.LoginCheckOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class QuestionCommentCell extends BaseLinearLayout {
    /**
     * Package-private so the click listener can read it when a click happens. It stays null until
     * the first bind.
     */
    QuestionCommentModel mQuestionCommentModel;
    private CircleImageView message_icon; // 湿友头像
    private TextView message_nick, message_time, message_text;
    /**
     * Created during field initialization with a reference to this cell. The same instance serves
     * every later bind.
     */
    private LoginCheckOnClickListener mClickListener = new QuestionCommentClickListener(this, getContext());

    public QuestionCommentCell(Context context) {
        super(context);
    }

    /**
     * 数据bind到view
     * 
     * @param mQuestionCommentModel 问答评论对象
     */
    public void bindDataToView(QuestionCommentModel mQuestionCommentModel) {
        // This must be stored before the listener is attached, because the listener reads the
        // model from the cell rather than getting a copy.
        this.mQuestionCommentModel = mQuestionCommentModel;
        message_icon.setOnClickListener(mClickListener);// 设置头像点击跳转
        // 显示用户头像
        ImageLoader.loadImage(mQuestionCommentModel.user.headPic, message_icon, R.drawable.png_common_usericon);
        // 显示用户昵称
        message_nick.setText(mQuestionCommentModel.user.nickname);
        // 显示评论时间
        message_time.setText(mQuestionCommentModel.time);
        // 显示评论内容
        message_text.setText(mQuestionCommentModel.content);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_homepage_message_adapter_cell;
    }

    @Override
    protected void initView() {
        message_icon = (CircleImageView) findViewById(R.id.message_icon); // 湿友头像
        message_nick = (TextView) findViewById(R.id.message_nick);
        message_time = (TextView) findViewById(R.id.message_time);
        message_text = (TextView) findViewById(R.id.message_text);
        // Each bindDataToView call replaces this listener with mClickListener.
        message_icon.setOnClickListener(this);
    }

}
