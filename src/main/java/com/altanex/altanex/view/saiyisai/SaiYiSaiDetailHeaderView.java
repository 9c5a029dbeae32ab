/*
 * Builds the header of one post's detail page: the author's avatar, name, intro and follow button,
 * then the post text, full-width pictures, time and location. It also shows the praise count with
 * up to five avatars of users who praised the post, and a comment-count label. bindDataToView
 * keeps the model in mExtraPai9WineModel, and every click handler reads and edits that same
 * object, so binding must come before any click. Praise and follow taps change the model and the
 * views at once and then call PraiseHelper or FollowUserHelper. The praise avatars are sized from
 * the measured width of their row, so their first drawing waits for a one-shot pre-draw listener.
 */
package com.altanex.altanex.view.saiyisai;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.dbhelper.LocalPhotoDao;
import com.altanex.altanex.gallery.FollowUserHelper;
import com.altanex.altanex.gallery.PhotoEntryFactory;
import com.altanex.altanex.gallery.PraiseHelper;
import com.altanex.altanex.gallery.PraiseType;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.common.PicEntryModel;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.storage.ImageUploadCacheModel;
import com.altanex.altanex.util.DensityUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ViewUtil;
import com.altanex.altanex.view.BaseLinearLayout;
import com.altanex.altanex.view.listeners.LoginCheckOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class SaiYiSaiDetailHeaderView extends BaseLinearLayout {
    /**
     * This field is set in bindDataToView. The praise and follow handlers edit its like.users,
     * like.count and user.friend in place, so the caller's model object sees the same changes.
     */
    Pai9WineModel mExtraPai9WineModel;
    private TextView saitu_cmt_count;
    private TextView saitu_content;
    private ImageButton saitu_follow;
    private LinearLayout saitu_images;
    private TextView saitu_location;
    private TextView saitu_nick;
    LinearLayout saitu_praise_icons;
    TextView saitu_praise_nulltext;
    private TextView saitu_praise_tag;
    private TextView saitu_time;
    private CircleImageView saitu_usericon;
    private TextView saitu_userintro;

    public SaiYiSaiDetailHeaderView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_saiyisai_detail_headerview;
    }

    @Override
    protected void initView() {
        this.saitu_usericon = (CircleImageView) findViewById(R.id.saitu_usericon);
        this.saitu_follow = (ImageButton) findViewById(R.id.saitu_follow);
        this.saitu_praise_icons = (LinearLayout) findViewById(R.id.saitu_praise_icons);
        this.saitu_images = (LinearLayout) findViewById(R.id.saitu_images);
        this.saitu_nick = (TextView) findViewById(R.id.saitu_nick);
        this.saitu_userintro = (TextView) findViewById(R.id.saitu_userintro);
        this.saitu_content = (TextView) findViewById(R.id.saitu_content);
        this.saitu_time = (TextView) findViewById(R.id.saitu_time);
        this.saitu_location = (TextView) findViewById(R.id.saitu_location);
        this.saitu_praise_tag = (TextView) findViewById(R.id.saitu_praise_tag);
        this.saitu_praise_nulltext = (TextView) findViewById(R.id.saitu_praise_nulltext);
        this.saitu_cmt_count = (TextView) findViewById(R.id.saitu_cmt_count);
        // These three views share the inherited loginCheckListener, and onLoginClick tells them
        // apart by object identity.
        this.saitu_usericon.setOnClickListener(this.loginCheckListener);
        this.saitu_praise_tag.setOnClickListener(this.loginCheckListener);
        this.saitu_follow.setOnClickListener(this.loginCheckListener);
    }

    @Override
    protected void onLoginClick(View view) {
        if (view == this.saitu_usericon) {
            // The author's avatar opens the homepage even when the author is the signed-in user,
            // unlike the comment cell and the praise avatars.
            Bundle bundle = BundleFactory.defaultHomepageBundle(this.mExtraPai9WineModel.user.userId, this.mExtraPai9WineModel.user.userType);
            ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_HomePageActivity, bundle);
        } else if (view == this.saitu_praise_tag) {
            // The local list and the label change at once, and the server call follows. The count
            // shown afterwards is like.count, moved up or down by one.
            if (isPraised()) {
                // removeMyPraise and addPraiseToLikUsers also set the label's icon and text, so
                // afterwards only the avatar row needs rebuilding.
                removeMyPraise();
                PraiseHelper.removePraise(this.mExtraPai9WineModel.id, PraiseType.SaiTuPraise);
            } else {
                addPraiseToLikUsers();
                PraiseHelper.addPraise(this.mExtraPai9WineModel.id, PraiseType.SaiTuPraise);
            }
            // This calls drawIcons directly, which uses the row's current measured width. When the
            // last praise has just been removed, it shows the empty text instead of avatars.
            reDrawIcons();
        } else if (view == this.saitu_follow) {
            if (FollowUserHelper.isFollowed(this.mExtraPai9WineModel.user)) {
                // The friend code is written into the model before the helper call. refreshFollow
                // then sets visibility and the image again from FollowUserHelper.isFollowed, so
                // its result is the image that stays.
                this.mExtraPai9WineModel.user.friend = UserInfoModel.FollowType.UnFollow.getFollowCode();
                FollowUserHelper.unfollowUser(this.mExtraPai9WineModel.user);
                this.saitu_follow.setImageResource(R.drawable.png_friend_unfollow);
            } else {
                this.mExtraPai9WineModel.user.friend = UserInfoModel.FollowType.Followed.getFollowCode();
                FollowUserHelper.followUser(this.mExtraPai9WineModel.user);
                this.saitu_follow.setImageResource(R.drawable.png_friend_followed);
            }
            refreshFollow(this.mExtraPai9WineModel.user);
        }
    }

    private void refreshFollow(UserInfoModel userInfo) {
        // The follow button is hidden on one's own post; users are matched by userId.
        if (userInfo.userId.equals(UserManager.getInstance().getUserInfo().userId)) {
            this.saitu_follow.setVisibility(View.GONE);
            return;
        }
        this.saitu_follow.setVisibility(View.VISIBLE);
        if (FollowUserHelper.isFollowed(userInfo)) {
            this.saitu_follow.setImageResource(R.drawable.png_friend_followed);
        } else {
            this.saitu_follow.setImageResource(R.drawable.png_friend_unfollow);
        }
    }

    /**
     * This listener handles the deferred first drawing of the praise avatars. Through drawIcons,
     * it also does the redraws after a praise toggle.
     */
    class MyOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        private static final int COLUMN = 5;
        private static final int MARGIN = 20;
        /**
         * Handles clicks on the praise avatars. Each avatar's tag holds its UserInfoModel, and
         * tapping the signed-in user's own avatar opens nothing.
         */
        private LoginCheckOnClickListener loginCheckOnClickListener = new LoginCheckOnClickListener(SaiYiSaiDetailHeaderView.this.getContext()) {
            @Override
            public void onClickExecute(View v) {
                if (v instanceof CircleImageView) {
                    UserInfoModel userInfo = (UserInfoModel) v.getTag();
                    if (!userInfo.userId.equals(UserManager.getInstance().getUserInfo().userId)) {
                        Bundle bundle = BundleFactory.defaultHomepageBundle(userInfo.userId, userInfo.userType);
                        ActivityNavigator.startActivityClass(SaiYiSaiDetailHeaderView.this.getContext(), ActivityAction.Action_HomePageActivity, bundle);
                    }
                }
            }
        };

        MyOnPreDrawListener() {
        }

        /**
         * Clears the avatar row and rebuilds it from like.users. At most the first five users
         * appear, in list order.
         */
        public void drawIcons() {
            SaiYiSaiDetailHeaderView.this.saitu_praise_icons.removeAllViews();
            if (SaiYiSaiDetailHeaderView.this.mExtraPai9WineModel.like.users.isEmpty()) {
                SaiYiSaiDetailHeaderView.this.saitu_praise_nulltext.setVisibility(View.VISIBLE);
                return;
            }
            SaiYiSaiDetailHeaderView.this.saitu_praise_nulltext.setVisibility(View.GONE);
            // Before the row is measured this is 0, and the size below would then be (0 - 100) / 5
            // = -20. The first call is therefore deferred to onPreDraw, when the width is known.
            int layoutWidth = SaiYiSaiDetailHeaderView.this.saitu_praise_icons.getMeasuredWidth();
            LogUtil.log("layoutWidth=" + layoutWidth);
            int maxCount = SaiYiSaiDetailHeaderView.this.mExtraPai9WineModel.like.users.size() < 5 ? SaiYiSaiDetailHeaderView.this.mExtraPai9WineModel.like.users.size() : 5;
            for (int i = 0; i < maxCount; i++) {
                UserInfoModel user = SaiYiSaiDetailHeaderView.this.mExtraPai9WineModel.like.users.get(i);
                // The row has five equal slots, with 100 px held back for gaps. A 600 px row gives
                // (600 - 100) / 5 = 100 px icons, and five icons plus four 20 px gaps use 580 px.
                // Icons keep that size even when fewer than five users are shown.
                int imageViewWidth = (layoutWidth - 100) / 5;
                CircleImageView imageView = new CircleImageView(SaiYiSaiDetailHeaderView.this.getContext());
                imageView.setTag(user);
                imageView.setOnClickListener(this.loginCheckOnClickListener);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageViewWidth, imageViewWidth);
                // Only icons after the first get the 20 px left gap, so the row starts flush with
                // its left edge.
                if (i != 0) {
                    layoutParams.leftMargin = 20;
                }
                imageView.setLayoutParams(layoutParams);
                ImageLoader.displayImage(user.headPic, imageView, R.drawable.png_common_usericon);
                SaiYiSaiDetailHeaderView.this.saitu_praise_icons.addView(imageView);
            }
        }

        @Override
        public boolean onPreDraw() {
            // The listener removes itself before drawing, so it runs once for each registration
            // made in bindDataToView. Returning true lets the current draw pass go ahead.
            SaiYiSaiDetailHeaderView.this.saitu_praise_icons.getViewTreeObserver().removeOnPreDrawListener(SaiYiSaiDetailHeaderView.this.onPreDrawListener);
            drawIcons();
            return true;
        }
    }

    /**
     * One instance serves both the registration in bindDataToView and the direct calls from
     * reDrawIcons.
     */
    MyOnPreDrawListener onPreDrawListener = new MyOnPreDrawListener();

    /**
     * Scans the list for the signed-in user's userId; an empty list gives false.
     */
    private boolean isPraised() {
        Iterator<UserInfoModel> it = this.mExtraPai9WineModel.like.users.iterator();
        while (it.hasNext()) {
            UserInfoModel userInfo = it.next();
            if (userInfo.userId.equals(UserManager.getInstance().getUserInfo().userId)) {
                return true;
            }
        }
        return false;
    }

    private void reDrawIcons() {
        this.onPreDrawListener.drawIcons();
    }

    private void addPraiseToLikUsers() {
        // The signed-in user's model is inserted at the front, so their avatar becomes the first
        // one shown.
        this.mExtraPai9WineModel.like.users.add(0, UserManager.getInstance().getUserInfo());
        this.mExtraPai9WineModel.like.count++;
        ViewUtil.setTopDrawable(this.saitu_praise_tag, R.drawable.png_saiyisai_praise_collectioned);
        this.saitu_praise_tag.setText(this.mExtraPai9WineModel.like.count + "");
    }

    private void removeMyPraise() {
        // Only the first entry matching the signed-in user's id is removed. The loop stops right
        // after the removal, so the iterator is not advanced over the changed list.
        Iterator<UserInfoModel> it = this.mExtraPai9WineModel.like.users.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            UserInfoModel userInfo = it.next();
            if (userInfo.userId.equals(UserManager.getInstance().getUserInfo().userId)) {
                this.mExtraPai9WineModel.like.users.remove(userInfo);
                break;
            }
        }
        this.mExtraPai9WineModel.like.count--;
        ViewUtil.setTopDrawable(this.saitu_praise_tag, R.drawable.png_saiyisai_praise_uncollection);
        this.saitu_praise_tag.setText(this.mExtraPai9WineModel.like.count + "");
    }

    public void bindDataToView(Pai9WineModel model) {
        this.mExtraPai9WineModel = model;
        ImageLoader.displayImage(model.user.headPic, this.saitu_usericon, R.drawable.png_common_usericon);
        this.saitu_nick.setText(model.user.nickname);
        this.saitu_userintro.setText(model.user.intro);
        refreshFollow(model.user);
        this.saitu_content.setText(model.content);
        // Cleared first so that rebinding does not add to the pictures of an earlier model.
        this.saitu_images.removeAllViews();
        View.OnClickListener imageClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the index that the loop below stored as a string. Cached-upload
                // images get neither a tag nor this listener.
                Object tag = v.getTag();
                if (tag != null) {
                    int imageIndex = Integer.parseInt(tag + "");
                    Bundle bundle = BundleFactory.galleryBundle(PhotoEntryFactory.fromPicModels(SaiYiSaiDetailHeaderView.this.mExtraPai9WineModel.pics), imageIndex, false);
                    ActivityNavigator.startActivityClass(SaiYiSaiDetailHeaderView.this.getContext(), ActivityAction.Action_ImageGalleryActivity, bundle);
                }
            }
        };
        // Pictures span the screen width minus 20 dp in both branches below.
        int screenWidth = ScreenUtil.getScreenWidth() - DensityUtil.dpToPx(20.0f);
        if (!model.pics.isEmpty()) {
            for (int i = 0; i < model.pics.size(); i++) {
                PicEntryModel picEntry = model.pics.get(i);
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setOnClickListener(imageClickListener);
                imageView.setTag(i + "");
                float picWidth = picEntry.width;
                float picHeight = picEntry.height;
                // fit the picture to the available width, keeping its aspect ratio
                float imageWidth;
                float imageHeight;
                // Both branches give height = picHeight * screenWidth / picWidth. With screenWidth
                // 1040, a 520 x 390 picture scales up to 1040 x 780, and a 2080 x 1560 one scales
                // down to 1040 x 780.
                if (screenWidth > picWidth) {
                    imageHeight = (screenWidth / picWidth) * picHeight;
                    imageWidth = screenWidth;
                } else {
                    imageWidth = screenWidth;
                    imageHeight = picHeight / (picWidth / screenWidth);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) imageWidth, (int) imageHeight);
                layoutParams.topMargin = DensityUtil.dpToPx(10.0f);
                imageView.setLayoutParams(layoutParams);
                ImageLoader.displayImage(picEntry.url, imageView, R.drawable.gray, false, true);
                this.saitu_images.addView(imageView);
            }
        } else {
            // With no server pictures, locally stored upload paths for this post id are shown
            // instead, as screen-width squares cropped to fit. A null result from getList is
            // checked.
            List<ImageUploadCacheModel> uploadCached = LocalPhotoDao.getList(model.id);
            if (uploadCached != null && !uploadCached.isEmpty()) {
                for (int i2 = 0; i2 < uploadCached.size(); i2++) {
                    ImageUploadCacheModel imageCached = uploadCached.get(i2);
                    ImageView imageView2 = new ImageView(getContext());
                    imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(screenWidth, screenWidth);
                    layoutParams2.topMargin = DensityUtil.dpToPx(10.0f);
                    imageView2.setLayoutParams(layoutParams2);
                    // The image is loaded from its local path through a file Uri.
                    Uri uri = Uri.fromFile(new File(imageCached.imgPath));
                    ImageLoader.displayImage(uri, imageView2, R.drawable.gray, false, true);
                    this.saitu_images.addView(imageView2);
                }
            }
        }
        this.saitu_time.setText(model.time);
        // The parts are joined with single spaces. When all three are empty only spaces remain,
        // the trim below finds nothing, and the label is hidden.
        this.saitu_location.setText(model.location.province + " " + model.location.city + " " + model.location.road);
        if (StringUtils.isEmpty(this.saitu_location.getText().toString().trim())) {
            this.saitu_location.setVisibility(View.GONE);
        }
        // At first the label shows the server's count. After a praise toggle it shows that count
        // moved up or down by one.
        this.saitu_praise_tag.setText(model.like.count + "");
        // With no praising users only the empty text is shown, and no pre-draw listener is
        // registered.
        if (model.like.users.isEmpty()) {
            this.saitu_praise_nulltext.setVisibility(View.VISIBLE);
        } else {
            this.saitu_praise_nulltext.setVisibility(View.GONE);
            if (isPraised()) {
                ViewUtil.setTopDrawable(this.saitu_praise_tag, R.drawable.png_saiyisai_praise_collectioned);
            } else {
                ViewUtil.setTopDrawable(this.saitu_praise_tag, R.drawable.png_saiyisai_praise_uncollection);
            }
            // Waits to run drawIcons until the row is about to be drawn, when its measured width
            // is known.
            this.saitu_praise_icons.getViewTreeObserver().addOnPreDrawListener(this.onPreDrawListener);
        }
    }

    public void refreshCmtCount(int cmtCount) {
        // Zero hides the label; any other value is shown inside the fixed comment-count text.
        if (cmtCount == 0) {
            this.saitu_cmt_count.setVisibility(View.GONE);
            return;
        }
        this.saitu_cmt_count.setVisibility(View.VISIBLE);
        this.saitu_cmt_count.setText("共" + cmtCount + "条评论");
    }
}
