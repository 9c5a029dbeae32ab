/*
 * Renders one comment row: the commenter's avatar, nickname and time, the comment text passed
 * through FaceManager, and a row of up to three thumbnails. initView looks up the child views, and
 * bindDataToCell then fills them, so initView must have run first. Tapping the avatar opens the
 * commenter's homepage unless the commenter is the signed-in user. Tapping a thumbnail opens the
 * gallery at that picture, using a TagObject on the thumbnail that carries the whole picture list
 * and its index.
 */
package com.altanex.altanex.view.saiyisai;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.gallery.PhotoEntryFactory;
import com.altanex.altanex.manager.FaceManager;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.common.PicEntryModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.models.winedetal.CommentModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.DensityUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.view.BaseLinearLayout;
import com.altanex.altanex.widget.TextViewFixMovementTouch;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ImageCommentCell extends BaseLinearLayout {
    private TextViewFixMovementTouch saitu_cmt_content;
    private CircleImageView saitu_cmt_icon;
    private LinearLayout saitu_cmt_imgs;
    private TextView saitu_cmt_nick;
    private TextView saitu_cmt_time;

    public ImageCommentCell(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_saiyisai_cmt_cell;
    }

    @Override
    protected void initView() {
        this.saitu_cmt_icon = (CircleImageView) findViewById(R.id.saitu_cmt_icon);
        this.saitu_cmt_nick = (TextView) findViewById(R.id.saitu_cmt_nick);
        this.saitu_cmt_time = (TextView) findViewById(R.id.saitu_cmt_time);
        this.saitu_cmt_content = (TextViewFixMovementTouch) findViewById(R.id.saitu_cmt_content);
        this.saitu_cmt_imgs = (LinearLayout) findViewById(R.id.saitu_cmt_imgs);
        // The avatar uses the inherited loginCheckListener, and its click is handled in
        // onLoginClick. The user it needs comes from the tag that bindDataToCell puts on the
        // avatar.
        this.saitu_cmt_icon.setOnClickListener(this.loginCheckListener);
    }

    @Override
    protected void onLoginClick(View view) {
        if (view == this.saitu_cmt_icon) {
            UserInfoModel tag = (UserInfoModel) view.getTag();
            // The check compares userId strings, so tapping one's own avatar does nothing.
            if (!UserManager.getInstance().getUserInfo().userId.equals(tag.userId)) {
                Bundle bundle = BundleFactory.defaultHomepageBundle(tag.userId, tag.userType);
                ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_HomePageActivity, bundle);
            }
        }
    }

    /**
     * The thumbnail row is rebuilt from scratch on each bind, so a reused cell never keeps
     * thumbnails from an earlier comment.
     */
    private void setImages(ArrayList<PicEntryModel> picEntries) {
        this.saitu_cmt_imgs.removeAllViews();
        int margin = DensityUtil.dpToPx(5.0f);
        // The width is split into three equal parts after taking off three 5 dp gaps, the avatar
        // width and three 10 dp margins. For example, with a 1080 px screen, margin 15, an icon of
        // 120 and margin_10dp of 30: 1080 - (45 + 120 + 90) = 825, and 825 / 3 = 275 px.
        int imageWidth = (ScreenUtil.getScreenWidth() - ((margin * 3) + (ResourceUtil.getDimensionPixelSize(R.dimen.user_icon_width) + (ResourceUtil.getDimensionPixelSize(R.dimen.margin_10dp) * 3)))) / 3;
        // Thumbnails are 1.2 times as tall as they are wide, so 275 px wide gives 330 px high.
        int imageHeight = (int) (imageWidth * 1.2f);
        // An empty list leaves the row with no children at all, not three invisible slots.
        if (!picEntries.isEmpty()) {
            // always three slots; the unused ones stay invisible to keep the row layout
            for (int i = 0; i < 3; i++) {
                ImageView imageView = new ImageView(getContext());
                // Every slot, even an invisible one, carries the full list and its own index. The
                // click listener reads both back to open the gallery at the tapped picture.
                imageView.setTag(new TagObject(i, picEntries));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
                imageView.setLayoutParams(layoutParams);
                // With more than three pictures the row shows only the first three, yet the
                // gallery still receives the whole list.
                if (i < picEntries.size()) {
                    imageView.setOnClickListener(this.imageClickListener);
                    PicEntryModel picEntryModel = picEntries.get(i);
                    ImageLoader.displayImage(picEntryModel.thumb, imageView, R.drawable.gray);
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                    // Clearing the listener keeps a hidden slot from starting the gallery at an
                    // index past the end of the list.
                    imageView.setOnClickListener(null);
                }
                this.saitu_cmt_imgs.addView(imageView);
            }
        }
    }

    View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The shared list is converted with PhotoEntryFactory, and the slot's position picks
            // the starting picture.
            TagObject tagObject = (TagObject) v.getTag();
            Bundle bundle = BundleFactory.galleryBundle(PhotoEntryFactory.fromPicEntries(tagObject.pics), tagObject.position, false);
            ActivityNavigator.startActivityClass(ImageCommentCell.this.getContext(), ActivityAction.Action_ImageGalleryActivity, bundle);
        }
    };

    /**
     * Pairs a thumbnail's index with the picture list it belongs to. All slots of one row hold the
     * same list object.
     */
    static class TagObject {
        public int position;
        public ArrayList<PicEntryModel> pics;

        public TagObject(int position, ArrayList<PicEntryModel> pics) {
            this.position = position;
            this.pics = pics;
        }
    }

    public void bindDataToCell(CommentModel commentModel) {
        // The user model is stored in the avatar's tag so that onLoginClick can read userId and
        // userType on a tap.
        this.saitu_cmt_icon.setTag(commentModel.user);
        ImageLoader.displayImage(commentModel.user.headPic, this.saitu_cmt_icon, R.drawable.png_common_usericon);
        this.saitu_cmt_nick.setText(commentModel.user.nickname);
        this.saitu_cmt_time.setText(commentModel.time);
        FaceManager.getInstance().displayText(getContext(), this.saitu_cmt_content, commentModel.comment);
        setImages(commentModel.pics);
    }
}
