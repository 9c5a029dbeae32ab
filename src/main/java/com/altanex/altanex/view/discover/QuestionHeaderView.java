/*
 * Builds the header of a question detail screen from a QuestionModel: the author's avatar,
 * nickname and intro, the question title and text, and a vertical strip of its pictures.
 * bindToView rebuilds the picture strip from scratch each time. It wires two nested listeners that
 * carry the model: tapping the avatar opens the author's homepage, and tapping a picture opens the
 * image gallery at that picture's position. initView must run first, since binding writes into the
 * views it caches.
 */
package com.altanex.altanex.view.discover;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.DensityUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.models.common.PicEntryModel;
import com.altanex.altanex.models.discover.QuestionModel;
import com.altanex.altanex.view.BaseLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;
import android.os.Bundle;
import android.view.View;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.view.listeners.LoginCheckOnClickListener;
import com.altanex.altanex.gallery.PhotoEntryFactory;

public class QuestionHeaderView extends BaseLinearLayout {

    private CircleImageView question_user_icon;
    private TextView question_user_nick;
    private TextView question_user_intro;
    private TextView question_title;
    private TextView question_summary;
    private LinearLayout question_images;

    public QuestionHeaderView(Context context) {
        super(context);
    }

    public void bindToView(final QuestionModel model) {
        ImageLoader.displayImage(model.user.headPic, question_user_icon, R.drawable.png_common_usericon);
        question_user_nick.setText(model.user.nickname);
        question_user_intro.setText(model.user.intro);
        question_title.setText(model.title);
        question_summary.setText(model.content);


        // A new listener is created on each bind, so it always holds the model that was bound
        // last.
        question_user_icon.setOnClickListener(new QuestionHeaderView.UserIconClickListener(this, getContext(), model));

        // One gallery listener serves every picture. Each ImageView's tag carries its index, so
        // the listener knows which picture was tapped.
        QuestionHeaderView.GalleryClickListener galleryOnclickListener = new QuestionHeaderView.GalleryClickListener(this, model);

        // Clearing first keeps repeated binds from stacking the old pictures above the new ones.
        question_images.removeAllViews();
        for (int i = 0; i < model.pics.size(); i++) {

            PicEntryModel imagemodel = model.pics.get(i);
            ImageView imageView = new ImageView(getContext());
            // The index is stored as a string and parsed back with Integer.parseInt in
            // GalleryClickListener.
            imageView.setTag(i + "");
            imageView.setOnClickListener(galleryOnclickListener);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            float w = imagemodel.width;
            float h = imagemodel.height;
            // Scale images narrower than the screen up to full screen width, keeping the aspect ratio
            if(ScreenUtil.getScreenWidth()>w) {
                // Example: a 1080-pixel screen and a 540 by 300 picture give a scale of 2.0, so
                // the view becomes 1080 by 600. Pictures at least as wide as the screen keep their
                // own pixel size.
                float scale = ScreenUtil.getScreenWidth() / w;
                LogUtil.debug("scale=" + scale);
                w = ScreenUtil.getScreenWidth();
                h = scale * h;
            }

            LayoutParams layout = new LayoutParams((int)w,(int) h);
            // Each picture gets a 10 dp gap above it, converted to pixels.
            layout.topMargin = DensityUtil.dip2px(10.0F);
            imageView.setLayoutParams(layout);
            ImageLoader.displayImage(imagemodel.url, imageView, R.drawable.gray, false, true);
            question_images.addView(imageView);

        }

    }


    @Override
    protected int getLayoutResID() {
        return R.layout.view_discovery_question_detail_header;
    }

    @Override
    protected void initView() {
        question_user_icon = (CircleImageView) findViewById(R.id.question_user_icon);
        question_user_nick = (TextView) findViewById(R.id.question_user_nick);
        question_user_intro = (TextView) findViewById(R.id.question_user_intro);
        question_title = (TextView) findViewById(R.id.question_title);
        question_summary = (TextView) findViewById(R.id.question_summary);
        question_images = (LinearLayout) findViewById(R.id.question_images);
    }

/**
 * Extends LoginCheckOnClickListener and puts its work in onClickExecute. The view and the model
 * are kept in final fields.
 */
static class UserIconClickListener extends LoginCheckOnClickListener {
    final QuestionHeaderView this$0;
    final QuestionModel val$questionModel;

    UserIconClickListener(final QuestionHeaderView questionHeaderView, Context context, QuestionModel questionModel) {
        super(context);
        this.this$0 = questionHeaderView;
        this.val$questionModel = questionModel;
    }

    @Override
    public void onClickExecute(View v) {
        // The homepage is chosen by both the author's userId and userType, packed into a bundle by
        // BundleFactory.
        Bundle bundle = BundleFactory.defaultHomepageBundle(this.val$questionModel.user.userId, this.val$questionModel.user.userType);
        ActivityNavigator.startActivityClass(this.this$0.getContext(), ActivityAction.Action_HomePageActivity, bundle);
    }
}

static class GalleryClickListener implements View.OnClickListener {
    final QuestionHeaderView this$0;
    final QuestionModel val$questionModel;

    GalleryClickListener(final QuestionHeaderView questionHeaderView, QuestionModel questionModel) {
        this.this$0 = questionHeaderView;
        this.val$questionModel = questionModel;
    }

    @Override
    public void onClick(View v) {
        Object tagObj = v.getTag();
        // Views without a tag are ignored, so only the pictures added in bindToView start the
        // gallery.
        if (tagObj != null) {
            // The gallery gets every picture of the model, converted by PhotoEntryFactory, plus
            // the tapped index as its start position.
            Bundle bundle = BundleFactory.galleryBundle(PhotoEntryFactory.fromPicEntries(this.val$questionModel.pics), Integer.parseInt(tagObj + ""), false);
            ActivityNavigator.startActivityClass(this.this$0.getContext(), ActivityAction.Action_ImageGalleryActivity, bundle);
        }
    }
}
}
