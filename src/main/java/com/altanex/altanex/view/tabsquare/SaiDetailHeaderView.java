/*
 * Builds the header of a post's detail screen from a Pai9WineModel: bindDataToView fills the
 * author row, text, time, location, a vertical column of post images and the praise bar, and
 * initView must run first so the view fields exist. The avatar, praise label and follow button
 * share loginCheckListener and are told apart in onLoginClick, which opens the author's homepage,
 * toggles the current user's praise or toggles following. Praise toggling edits like.users and
 * like.count in place, then redraws the liker avatars through the shared MyOnPreDrawListener,
 * which sizes up to five equal circles from the praise row's measured width.
 */
package com.altanex.altanex.view.tabsquare;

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
import com.altanex.altanex.storage.ImageUploadCacheModel;
import com.altanex.altanex.gallery.FollowUserHelper;
import com.altanex.altanex.gallery.PhotoEntryFactory;
import com.altanex.altanex.gallery.PraiseHelper;
import com.altanex.altanex.gallery.PraiseType;
import com.altanex.altanex.view.listeners.LoginCheckOnClickListener;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.DensityUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ViewUtil;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.common.PicEntryModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.models.user.UserInfoModel.FollowType;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.view.BaseLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

/**
 * Description: 晒一晒详情的HeaderView
 */
public class SaiDetailHeaderView extends BaseLinearLayout {
    /**
     * The post on screen, set by bindDataToView and read and changed by every click handler and by
     * the avatar drawing, so it must be bound before any click or pre-draw arrives.
     */
    private Pai9WineModel mExtraPai9WineModel;
    /**
     * 评论数
     */
    private TextView saitu_cmt_count;
    /**
     * 内容
     */
    private TextView saitu_content;
    /**
     * 地区
     */
    private TextView saitu_location;
    /**
     * 点赞栏
     */
    private LinearLayout saitu_praise_icons;
    /**
     * 用户头像
     */
    private CircleImageView saitu_usericon;
    /**
     * One instance serves both the first layout pass, registered in bindDataToView, and later
     * direct redraws through reDrawIcons.
     */
    private MyOnPreDrawListener onPreDrawListener = new MyOnPreDrawListener();
    private TextView saitu_nick;
    private TextView saitu_time;
    private LinearLayout saitu_images;
    private ImageButton saitu_follow;
    private TextView saitu_praise_tag;
    private TextView saitu_praise_nulltext;
    private TextView saitu_userintro;

    public SaiDetailHeaderView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_sai_detail_headerview;
    }

    @Override
    protected void initView() {
        saitu_usericon = (CircleImageView) findViewById(R.id.saitu_usericon);
        saitu_follow = (ImageButton) findViewById(R.id.saitu_follow);
        saitu_praise_icons = (LinearLayout) findViewById(R.id.saitu_praise_icons);
        saitu_images = (LinearLayout) findViewById(R.id.saitu_images);
        saitu_nick = (TextView) findViewById(R.id.saitu_nick);
        saitu_userintro = (TextView) findViewById(R.id.saitu_userintro);
        saitu_content = (TextView) findViewById(R.id.saitu_content);
        saitu_time = (TextView) findViewById(R.id.saitu_time);
        saitu_location = (TextView) findViewById(R.id.saitu_location);

        saitu_praise_tag = (TextView) findViewById(R.id.saitu_praise_tag);
        saitu_praise_nulltext = (TextView) findViewById(R.id.saitu_praise_nulltext);
        saitu_cmt_count = (TextView) findViewById(R.id.saitu_cmt_count);

        // All three views share one listener; onLoginClick tells them apart by comparing the
        // clicked view with these fields.
        saitu_usericon.setOnClickListener(loginCheckListener);
        saitu_praise_tag.setOnClickListener(loginCheckListener);
        saitu_follow.setOnClickListener(loginCheckListener);
    }

    /**
     * 刷新评论数等
     *
     * @param allCount 评论总数
     */
    public void refreshCmtCount(int allCount) {
        // A total of zero hides the label entirely; otherwise 12 becomes "共12条评论".
        if (allCount == 0) {
            saitu_cmt_count.setVisibility(GONE);
        } else {
            saitu_cmt_count.setVisibility(VISIBLE);
            saitu_cmt_count.setText("共" + allCount + "条评论");
        }

    }

    @Override
    protected void onLoginClick(View v) {
        if (v == saitu_usericon) {
            // Opens the post author's homepage, keyed by the author's id and user type.
            Bundle bundle = BundleFactory.defaultHomepageBundle(mExtraPai9WineModel.user.userId, mExtraPai9WineModel.user.userType);
            ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_HomePageActivity, bundle);
        } else if (v == saitu_praise_tag) {// 赞
            // 刷新liker
            if (isPraised()) {// 如果自己点过赞
                // The model's liker list and count are changed here, apart from PraiseHelper, so
                // the avatar redraw below already shows the toggled state.
                removeMyPraise();
                PraiseHelper.removePraise(mExtraPai9WineModel.id, PraiseType.SaiTuPraise);
            } else {// 自己没有点过赞
                addPraiseToLikUsers();
                PraiseHelper.addPraise(mExtraPai9WineModel.id, PraiseType.SaiTuPraise);
            }
            // 刷新头像
            reDrawIcons();

        } else if (v == saitu_follow) {// 关注/取消关注
            // OMG 自己不能关注自己的呀~~
            if (FollowUserHelper.isFollowed(mExtraPai9WineModel.user)) {
                // The model's friend code is written before refreshFollow, because
                // FollowUserHelper.isFollowed(user) is read again there and must see the new state.
                mExtraPai9WineModel.user.friend = FollowType.UnFollow.getFollowCode();
                FollowUserHelper.unfollow(mExtraPai9WineModel.user);
                saitu_follow.setImageResource(R.drawable.png_friend_unfollow);
            } else {
                mExtraPai9WineModel.user.friend = FollowType.Followed.getFollowCode();
                FollowUserHelper.follow(mExtraPai9WineModel.user);
                saitu_follow.setImageResource(R.drawable.png_friend_followed);
            }

            // Also hides the button when the author is the current user, which the branches above
            // do not check.
            refreshFollow(mExtraPai9WineModel.user);
        }
    }

    /**
     * True when the logged-in user's id is among like.users; an empty list gives false. like.count
     * is not consulted, so the answer depends only on the loaded liker list.
     */
    private boolean isPraised() {
        boolean ispraised = false;
        for (UserInfoModel u : mExtraPai9WineModel.like.users) {
            // 用户本人判断
            if (u.userId.equals(UserManager.getInstance().getUserInfo().userId)) {
                ispraised = true;
                break;
            }
        }
        return ispraised;
    }

    private void removeMyPraise() {
        // 自己点过赞
        // 刷新liker
        for (UserInfoModel u : mExtraPai9WineModel.like.users) {
            // 用户本人判断
            if (u.userId.equals(UserManager.getInstance().getUserInfo().userId)) {
                // Only the first match is removed, and the break is required: going on with the
                // for-each after remove on the same ArrayList-style list would throw
                // ConcurrentModificationException.
                mExtraPai9WineModel.like.users.remove(u);
                break;
            }
        }

        // Decrements without checking that a liker was removed, so it must only run after
        // isPraised returned true, as onLoginClick does.
        mExtraPai9WineModel.like.count--;
        ViewUtil.setTopDrawable(saitu_praise_tag, R.drawable.png_saiyisai_praise_uncollection);
        // The label shows like.count as in bindDataToView, moved down by one.
        saitu_praise_tag.setText("" + mExtraPai9WineModel.like.count);
    }

    private void addPraiseToLikUsers() {
        // Inserting at index 0 puts the current user first, so drawIcons, which shows only the
        // first five likers, always includes them.
        mExtraPai9WineModel.like.users.add(0, UserManager.getInstance().getUserInfo());
        mExtraPai9WineModel.like.count++;
        ViewUtil.setTopDrawable(saitu_praise_tag, R.drawable.png_saiyisai_praise_collectioned);
        saitu_praise_tag.setText("" + mExtraPai9WineModel.like.count);
    }

    /**
     * Draws at once with the width the praise row was last measured at, instead of waiting for a
     * pre-draw pass.
     */
    private void reDrawIcons() {
        onPreDrawListener.drawIcons();
    }

    /**
     * The follow button is hidden for one's own post; otherwise its image follows
     * FollowUserHelper.isFollowed.
     */
    private void refreshFollow(UserInfoModel info) {
        if (!info.userId.equals(UserManager.getInstance().getUserInfo().userId)) {
            saitu_follow.setVisibility(VISIBLE);
            if (FollowUserHelper.isFollowed(info)) {
                saitu_follow.setImageResource(R.drawable.png_friend_followed);
            } else {
                saitu_follow.setImageResource(R.drawable.png_friend_unfollow);
            }
        } else {
            saitu_follow.setVisibility(GONE);
        }
    }

    /**
     * 绑定到界面
     */
    public void bindDataToView(Pai9WineModel pai9WineModel) {
        // Stored first because the click handlers and the pre-draw listener read the model from
        // this field, not from a parameter.
        this.mExtraPai9WineModel = pai9WineModel;
        // 用户头像
        ImageLoader.displayImage(pai9WineModel.user.headPic, saitu_usericon, R.drawable.png_common_usericon);

        // 用户昵称
        saitu_nick.setText(pai9WineModel.user.nickname);

        saitu_userintro.setText(pai9WineModel.user.intro);

        // 关注/取消关注
        refreshFollow(pai9WineModel.user);

        // 分享的内容
        saitu_content.setText(pai9WineModel.content);

        // 图片
        saitu_images.removeAllViews();

        // Each server image carries its index as a String tag; this parses it back and opens the
        // gallery at that image with the whole pics list.
        OnClickListener listener = new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Object obj_pos = arg0.getTag();
                if (obj_pos != null) {
                    int pos = Integer.parseInt("" + obj_pos);
                    Bundle bundle = BundleFactory.galleryBundle(PhotoEntryFactory.fromPicEntries(mExtraPai9WineModel.pics), pos,
                            false);
                    ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_ImageGalleryActivity, bundle);
                }
            }
        };
        int marginTop = DensityUtil.dpToPx(10.0F);

        // 最大宽度
        int targetWith = (int) (ScreenUtil.getScreenWidth() - DensityUtil.dpToPx(20.0F));
        // 图片数量判断
        if (!pai9WineModel.pics.isEmpty()) {// 服务器的图片

            for (int i = 0; i < pai9WineModel.pics.size(); i++) {
                // 逐屏添加图片
                PicEntryModel picEntryModel = pai9WineModel.pics.get(i);
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setOnClickListener(listener);
                iv.setTag("" + i);

                // 计算高度
                float w = picEntryModel.width;
                float h = picEntryModel.height;

                float targetW = targetWith;
                float targetH = 0;
                // Both branches compute targetWith × h / w, filling the width and keeping the
                // aspect ratio: a 500×300 picture at width 1000 gives 1000/500×300 = 600, and a
                // 1080×720 one gives 720/(1080/1000) ≈ 666 after the int cast.
                if (targetW > w) {
                    targetH = (targetWith) / w * h;
                } else {
                    targetH = h / (w / targetW);
                }

                LayoutParams params = new LinearLayout.LayoutParams((int) targetW, (int) targetH);
                params.topMargin = marginTop;
                iv.setLayoutParams(params);

                ImageLoader.display(picEntryModel.url, iv, R.drawable.gray, false, true);
                saitu_images.addView(iv);
            }
        } else {// 本地的图片
            // With no server pictures, falls back to upload records stored locally for this post
            // id; a null or empty result leaves the image column empty.
            List<ImageUploadCacheModel> uploadModels = LocalPhotoDao.getList(pai9WineModel.id);

            if (uploadModels != null && !uploadModels.isEmpty()) {
                for (int i = 0; i < uploadModels.size(); i++) {
                    // 逐屏添加图片
                    ImageUploadCacheModel uploadModel = uploadModels.get(i);
                    ImageView iv = new ImageView(getContext());
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    // Local images become full-width squares with CENTER_CROP, as no stored size
                    // is read, and they get no click listener or tag, so they do not open the
                    // gallery.
                    LayoutParams params = new LinearLayout.LayoutParams(targetWith, targetWith);
                    params.topMargin = marginTop;
                    iv.setLayoutParams(params);

                    ImageLoader.display(Uri.fromFile(new File(uploadModel.imgPath)), iv,
                            R.drawable.gray, false, true);
                    saitu_images.addView(iv);
                }
            }

        }

        // 时间
        saitu_time.setText(pai9WineModel.time);

        // 地点
        saitu_location.setText(pai9WineModel.location.province + " " + pai9WineModel.location.city
                + " " + pai9WineModel.location.road);
        // When all three location parts are empty the text is just two spaces, which trims to
        // empty and hides the label.
        if (StringUtils.isEmpty(saitu_location.getText().toString().trim())) {
            saitu_location.setVisibility(GONE);
        }

        // 点赞
        // 头像
        saitu_praise_tag.setText("" + pai9WineModel.like.count);
        // With no likers only the empty-state text shows and no pre-draw listener is added, so the
        // avatar row is not built.
        if (pai9WineModel.like.users.isEmpty()) {
            saitu_praise_nulltext.setVisibility(VISIBLE);
        } else {
            saitu_praise_nulltext.setVisibility(GONE);

            if (isPraised()) {
                ViewUtil.setTopDrawable(saitu_praise_tag, R.drawable.png_saiyisai_praise_collectioned);
            } else {
                ViewUtil.setTopDrawable(saitu_praise_tag, R.drawable.png_saiyisai_praise_uncollection);
            }

            // Avatar sizes depend on the row's measured width, known only after layout, so drawing
            // waits for the next pre-draw pass.
            saitu_praise_icons.getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);

        }

    }

    private class MyOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        // 每行显示的数量
        private static final int COLUMN = 5;
        // 分割线
        private static final int MARGIN = 20;

        @Override
        public boolean onPreDraw() {
            // Unregisters itself first so the row is built once per registration, not on every
            // frame; returning true lets the frame draw.
            saitu_praise_icons.getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
            drawIcons();
            return true;
        }

        public void drawIcons() {
            // Clears the old avatars so repeated calls after praise toggles do not stack
            // duplicates.
            saitu_praise_icons.removeAllViews();

            if (mExtraPai9WineModel.like.users.isEmpty()) {
                saitu_praise_nulltext.setVisibility(VISIBLE);
            } else {
                saitu_praise_nulltext.setVisibility(GONE);
                int layoutWidth = saitu_praise_icons.getMeasuredWidth();
                LogUtil.debug("layoutWidth=" + layoutWidth);

                // 根据布局宽度+icon数量计算icon大小
                int iconCount = mExtraPai9WineModel.like.users.size() < COLUMN ? mExtraPai9WineModel.like.users.size()
                        : COLUMN;
                for (int i = 0; i < iconCount; i++) {
                    UserInfoModel userInfoModel = mExtraPai9WineModel.like.users.get(i);
                    // Every slot has the same size whatever iconCount is: a 1000 px row gives
                    // (1000 - 5×20)/5 = 180 px, and five icons take 5×180 + 4×20 = 980 px.
                    int itemWidth = (layoutWidth - COLUMN * MARGIN) / COLUMN;
                    // 生成Icon
                    CircleImageView itemIcon = new CircleImageView(getContext());
                    // The tag carries the liker's model so the shared click listener knows whose
                    // homepage to open.
                    itemIcon.setTag(userInfoModel);
                    itemIcon.setOnClickListener(loginCheckOnClickListener);

                    // 初始化layoutparam
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth,
                            itemWidth);
                    if (i != 0) {
                        params.leftMargin = MARGIN;
                    }

                    itemIcon.setLayoutParams(params);
                    ImageLoader.displayImage(userInfoModel.headPic, itemIcon, R.drawable.png_common_usericon);
                    saitu_praise_icons.addView(itemIcon);
                }
            }
        }

        private LoginCheckOnClickListener loginCheckOnClickListener = new LoginCheckOnClickListener(
                getContext()) {

            @Override
            public void onClickExecute(View v) {
                if (v instanceof CircleImageView) {
                    UserInfoModel userInfo = (UserInfoModel) v.getTag();
                    // Tapping one's own avatar in the liker row does nothing; any other liker
                    // opens that user's homepage.
                    if (!userInfo.userId.equals(UserManager.getInstance().getUserInfo().userId)) {
                        Bundle b = BundleFactory.defaultHomepageBundle(userInfo.userId, userInfo.userType);
                        ActivityNavigator.startActivityClass(SaiDetailHeaderView.this.getContext(), ActivityAction.Action_HomePageActivity, b);
                    }
                }
            }
        };
    }
}
