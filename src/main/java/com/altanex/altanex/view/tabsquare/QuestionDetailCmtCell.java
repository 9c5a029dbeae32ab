/*
 * Renders one question together with its first answer, or with no answer section when there are
 * none, inside a reusable list cell. bindDataToCell stores the model and callback and fills every
 * view. After that, click handlers read the stored model. Avatar taps open a user homepage, love
 * and talk taps go to the callback, and thumbnail taps open the image gallery at the tapped index.
 * Binding must therefore happen before any click is handled.
 */
package com.altanex.altanex.view.tabsquare;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.altanex.altanex.R;
import com.altanex.altanex.gallery.PhotoEntryFactory;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ViewUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.models.tabsquare.QuestionDetailModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.view.BaseLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class QuestionDetailCmtCell extends BaseLinearLayout
{
    /**
     * Model from the last bindDataToCell call; all click handlers, including ImgListener, read it
     * rather than a copy.
     */
    private QuestionDetailModel.QModel      mQModel;
    /**
     * Overwritten by both bindDataToCell overloads, and love/talk taps are ignored while it is
     * null.
     */
    private QuestionDetailReplyCellCallback mCallback;

    /**
     * 问题图像列表
     */
    private LinearLayout wen_imgs;
    /**
     * 爵士们回答的内容图片列表
     */
    private LinearLayout da_imgs;

    private CircleImageView wen_icon;

    private TextView wen_nick;

    private TextView wen_time;

    private TextView wen_text;

    private View da_cell;

    private CircleImageView da_icon;

    private TextView da_nick;

    private TextView da_time;

    private ExpandableTextView da_expandabletextview;


    private View     da_layout;
    private TextView da_love;

    private TextView da_talk;

    public interface QuestionDetailReplyCellCallback
    {
        void onAddLove(QuestionDetailModel.QModel data);

        void onAddTalk(QuestionDetailModel.QModel data);
    }


    public QuestionDetailCmtCell(Context context)
    {
        super(context);
    }

    public QuestionDetailCmtCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);

    }


    @Override
    protected int getLayoutResID()
    {
        return R.layout.view_questiondetail_cmtcell;
    }

    @Override
    protected void initView()
    {
        wen_icon = (CircleImageView) findViewById(R.id.wen_icon);
        wen_nick = (TextView) findViewById(R.id.wen_nick);
        wen_time = (TextView) findViewById(R.id.wen_time);
        wen_text = (TextView) findViewById(R.id.wen_text);
        wen_imgs = (LinearLayout) findViewById(R.id.wen_imgs);

        da_icon = (CircleImageView) findViewById(R.id.da_icon);
        da_nick = (TextView) findViewById(R.id.da_nick);
        da_time = (TextView) findViewById(R.id.da_time);
        da_expandabletextview = (ExpandableTextView) findViewById(R.id.da_expandabletextview);
        da_imgs = (LinearLayout) findViewById(R.id.da_imgs);

        da_cell = findViewById(R.id.da_cell);
        // The answer section starts hidden, and only bindDataToCell shows it, when the model has
        // at least one answer.
        da_cell.setVisibility(View.GONE);

        wen_icon.setOnClickListener(this);
        da_icon.setOnClickListener(this);

        da_layout = findViewById(R.id.da_bottom_layout);
        da_love = (TextView) findViewById(R.id.da_love);
        da_talk = (TextView) findViewById(R.id.da_talk);
        da_love.setOnClickListener(this);
        da_talk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
    	// All four clickable views share this listener, so the branch is chosen by comparing view
    	// identity.
    	if (v == wen_icon)
    	{// 头像主页
            Bundle bundle = BundleFactory.defaultHomepageBundle(mQModel.user.userId, mQModel.user.userType);
            ActivityNavigator.startActivityClass(this.getContext(), ActivityAction.Action_HomePageActivity, bundle);
    	}
    	else if (v == da_icon)
    	{// 头像主页
            // Only the first answer is displayed, so its author is the one opened; with no answers
            // the tap does nothing.
            if (!mQModel.answer.isEmpty())
            {
                UserInfoModel userInfo = mQModel.answer.get(0).user;
                Bundle bundle = BundleFactory.defaultHomepageBundle(userInfo.userId, userInfo.userType);
                ActivityNavigator.startActivityClass(this.getContext(), ActivityAction.Action_HomePageActivity, bundle);
            }
    	}
        else if (v == da_love)
        {
            if (mCallback != null)
            {
                mCallback.onAddLove(mQModel);// 点爱心
            }
        }
        else if (v == da_talk)
        {
            if (mCallback != null)
            {
                mCallback.onAddTalk(mQModel);// 点击评论，参与讨论
            }
        }
    }

    public void hideBottomLayout()
    {
        da_layout.setVisibility(View.GONE);
    }

    /**
     * Both bindDataToCell overloads replace mCallback, so a callback set here before binding is
     * lost; set it after binding or pass it to the two-argument overload.
     */
    public void setQuestionDetailReplyCellCallback(QuestionDetailReplyCellCallback callback)
    {
        this.mCallback = callback;
    }

    /**
     * Binds with a callback whose methods are empty, so love and talk taps reach no handler;
     * QuestionDiscuzHeaderView uses this form after hiding the bottom bar.
     */
    public void bindDataToCell(QuestionDetailModel.QModel data)
    {
        bindDataToCell(data, new QuestionDetailReplyCellCallback()
        {
            @Override
            public void onAddLove(QuestionDetailModel.QModel data)
            {
            }

            @Override
            public void onAddTalk(QuestionDetailModel.QModel data)
            {
            }
        });
    }

    public void bindDataToCell(QuestionDetailModel.QModel data, QuestionDetailReplyCellCallback callback)
    {
        this.mQModel = data;
        this.mCallback = callback;
        // 提问
        if (!data.images.isEmpty())
        {
            ImageLoader.display(data.user.headPic, wen_icon, R.drawable.gray);
        }
        wen_nick.setText(data.user.nickname);
        wen_time.setText(data.time);
        wen_text.setText(data.question);
        drawImage(wen_imgs, wenListener, data.images);
        // 回答
        da_cell.setVisibility(View.GONE);
        if (!data.answer.isEmpty())
        {
            da_cell.setVisibility(View.VISIBLE);
            QuestionDetailModel.QModel.AnswerModel answer = data.answer.get(0);
            ImageLoader.display(answer.user.headPic, da_icon, R.drawable.gray);
            da_nick.setText(answer.user.nickname);
            da_time.setText(answer.time);
            da_expandabletextview.setText(answer.content);
            drawImage(da_imgs, daListener, answer.images);
        }
        // 点赞，关注
        da_love.setText(ResourceUtil.getString(R.string.question_detail_reply_cell_love,//
            StringUtils.isNumeric(data.likes + "") ? data.likes : ""));
        da_talk.setText(ResourceUtil.getString(R.string.question_detail_reply_cell_talk,//
            StringUtils.isNumeric(data.followCount + "") ? data.followCount : ""));
        ViewUtil.setLeftDrawable(da_love, R.drawable.png_question_dtail_cell_love_nor);
        // The heart icon shows the pressed drawable when the current user has liked the question,
        // and the normal drawable otherwise.
        int resId = data.like ? R.drawable.png_question_dtail_cell_love_pressed : R.drawable.png_question_dtail_cell_love_nor;
        ViewUtil.setLeftDrawable(da_love, resId);
    }

    /**
     * Rebuilds a thumbnail row from scratch on each bind so recycled cells do not keep stale
     * images. An empty list leaves the row hidden; otherwise one square ImageView per URL is
     * added, tagged with its index for the gallery start position.
     */
    private void drawImage(LinearLayout layout, OnClickListener listener, ArrayList<String> imgs)
    {
        layout.removeAllViews();
        layout.setVisibility(View.GONE);
        if (imgs.isEmpty())
        {
            layout.setVisibility(View.GONE);
        }
        else
        {
            layout.setVisibility(View.VISIBLE);
            for (int i = 0; i < imgs.size(); i++)
            {
                ImageView iv = new ImageView(getContext());
                iv.setTag(i);
                iv.setOnClickListener(listener);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Reserves 5*2 px of side padding, 5*3 px for the three 5 px gaps between four
                // thumbnails, and the avatar column, then splits the rest by four; for example, a
                // 1080 px screen with a 120 px avatar gives (1080-10-15-120)/4 = 233 px squares.
                int width = (ScreenUtil.getScreenWidth() - 5 * 2 - 5 * 3 - ResourceUtil.getDimensionPixelSize(R.dimen.user_icon_width)) / 4;
                LayoutParams lp = new LayoutParams(width, width);
                // Only thumbnails after the first get a left margin, giving the three 5 px gaps
                // counted in the width formula.
                if (i > 0) lp.leftMargin = 5;
                iv.setLayoutParams(lp);
                ImageLoader.display(imgs.get(i), iv, R.drawable.gray);// 显示图片
                layout.addView(iv);
            }
        }
    }

    /**
     * One listener instance per row; ImgListener tells the question row from the answer row by
     * comparing itself against these two fields.
     */
    private ImgListener wenListener = new ImgListener();
    private ImgListener daListener  = new ImgListener();

    private class ImgListener implements OnClickListener
    {
        public int position;

        public ImgListener()
        {
        }

        @Override
        public void onClick(View v)
        {
            // The tag is the index set in drawImage, and the gallery opens at that position.
            int position = (Integer) v.getTag();
            if (this == wenListener)
            {
                if (!mQModel.images.isEmpty())
                {
                    // The gallery receives every question image URL, so the user can swipe beyond
                    // the tapped one.
                    Bundle bundle = BundleFactory.galleryBundle(PhotoEntryFactory.fromUrls(mQModel.images), position, false);
                    ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_ImageGalleryActivity, bundle);
                }
            }
            else if (this == daListener)
            {
                if (!mQModel.answer.isEmpty())
                {
                    Bundle bundle = BundleFactory.galleryBundle(
                        PhotoEntryFactory.fromUrls(mQModel.answer.get(0).images),
                        position,
                        false);
                    ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_ImageGalleryActivity, bundle);
                }
            }
        }
    }


}
