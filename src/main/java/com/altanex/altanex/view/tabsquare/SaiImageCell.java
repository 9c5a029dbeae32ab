/*
 * Renders one post in a list: bindDataToCell fills the avatar, an image group, name, time,
 * province, like count, follow button and comment count from a Pai9WineModel and keeps the model
 * for later clicks. The avatar, follow button, like label and comment label share
 * loginCheckListener and are told apart in onLoginClick, which opens the author's homepage,
 * toggles following, toggles praise through PraiseHelper or opens the detail screen. Unlike the
 * detail header, a like tap here changes neither the shown count nor the icon.
 */
package com.altanex.altanex.view.tabsquare;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.dbhelper.LocalPhotoDao;
import com.altanex.altanex.gallery.FollowUserHelper;
import com.altanex.altanex.gallery.PraiseHelper;
import com.altanex.altanex.gallery.PraiseType;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ViewUtil;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.user.UserInfoModel.FollowType;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.view.BaseLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class SaiImageCell extends BaseLinearLayout {

    private CircleImageView saitu_usericon;
    private SaiImageCellViewGroup saitu_group;
    private TextView saitu_location;
    private TextView saitu_nick;
    private TextView saitu_time;
    private TextView saitu_content;
    private TextView saitu_love;
    private TextView saitu_commnt;
    /**
     * Set by bindDataToCell and read by every click branch, so the cell must be bound before it is
     * tapped.
     */
    private Pai9WineModel mPai9WineModel;
    private ImageButton saitu_follow;

    public SaiImageCell(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_pai9listview_cell_saitu;
    }

    @Override
    protected void initView() {
        saitu_usericon = (CircleImageView) findViewById(R.id.saitu_usericon);
        saitu_follow = (ImageButton) findViewById(R.id.saitu_follow);
        saitu_group = (SaiImageCellViewGroup) findViewById(R.id.paicell_imagegroup);
        saitu_nick = (TextView) findViewById(R.id.saitu_nick);
        saitu_time = (TextView) findViewById(R.id.saitu_time);
        saitu_content = (TextView) findViewById(R.id.saitu_content);
        saitu_location = (TextView) findViewById(R.id.saitu_location);
        saitu_love = (TextView) findViewById(R.id.saitu_love);
        saitu_commnt = (TextView) findViewById(R.id.saitu_commnt);

        saitu_usericon.setOnClickListener(loginCheckListener);
        saitu_follow.setOnClickListener(loginCheckListener);
        saitu_love.setOnClickListener(loginCheckListener);
        saitu_commnt.setOnClickListener(loginCheckListener);
    }

    public void bindDataToCell(Pai9WineModel mPai9WineModel) {
        this.mPai9WineModel = mPai9WineModel;
        ImageLoader.displayImage(mPai9WineModel.user.headPic, saitu_usericon, R.drawable.gray);

        // The complete flag picks the image source: the server pics list, or upload records stored
        // locally under the post id.
        if (mPai9WineModel.complete) {
            saitu_group.setImageDataNetwork(mPai9WineModel.pics);
        } else {
            saitu_group.setImageDataDataLocal(LocalPhotoDao.getList(mPai9WineModel.id));
        }

        saitu_nick.setText(mPai9WineModel.user.nickname);
        saitu_time.setText("");
        // A non-empty bjjx replaces the timestamp, so the label shows one or the other, never
        // both.
        if (!StringUtils.isEmpty(mPai9WineModel.bjjx)) {
            saitu_time.setText(mPai9WineModel.bjjx);
        } else {
            saitu_time.setText(mPai9WineModel.time);
        }
        saitu_content.setText(mPai9WineModel.content);
        saitu_location.setVisibility(View.GONE);
        // Only the province is shown here, and the label is hidden when it is empty.
        if (!StringUtils.isEmpty(mPai9WineModel.location.province)) {
            saitu_location.setVisibility(View.VISIBLE);
            saitu_location.setText(mPai9WineModel.location.province);
        } else {
            saitu_location.setVisibility(View.GONE);
        }
        // 点赞
        saitu_love.setText("" + mPai9WineModel.like.count);
        ViewUtil.setLeftDrawable(saitu_love, R.drawable.png_pai9cell_like_unlike);
        // The liked icon depends on like.like as read by PraiseHelper.isPraised, not on the users
        // list used in the detail header.
        if (PraiseHelper.isPraised(mPai9WineModel.like.like)) {
            ViewUtil.setLeftDrawable(saitu_love, R.drawable.png_pai9cell_like_likeed);
        } else {
            ViewUtil.setLeftDrawable(saitu_love, R.drawable.png_pai9cell_like_unlike);
        }

        // 关注
        saitu_follow.setVisibility(View.GONE);
        // The author being the current user hides the button; otherwise the friend code picks one
        // of three images, and any other code leaves whatever image the button already had.
        if (UserManager.getInstance().getUserInfo().userId.equals(mPai9WineModel.user.userId)) {// 自己则不显示
            saitu_follow.setVisibility(View.GONE);
        } else {
            // 更新follow
            saitu_follow.setVisibility(View.VISIBLE);
            FollowType ft = FollowType.valueOfType(mPai9WineModel.user.friend);
            if (ft == FollowType.UnFollow) {
                saitu_follow.setImageResource(R.drawable.png_friend_unfollow);
            } else if (ft == FollowType.Followed) {
                saitu_follow.setImageResource(R.drawable.png_friend_followed);
            } else if (ft == FollowType.AllFollow) {
                saitu_follow.setImageResource(R.drawable.png_friend_allfollow);
            }
        }

        // 评论数
        saitu_commnt.setText("" + mPai9WineModel.comment);

    }

    @Override
    protected void onLoginClick(View v) {
        if (v == saitu_usericon) {
            Bundle bundle = BundleFactory.defaultHomepageBundle(mPai9WineModel.user.userId, mPai9WineModel.user.userType);
            ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_HomePageActivity, bundle);
        } else if (v == saitu_follow) {
            // The helper's callback updates user.friend, so the next tap sends the opposite request.
            if (FollowUserHelper.isFollowed(mPai9WineModel.user)) {
                FollowUserHelper.unfollow(mPai9WineModel.user);
                // The image flips at once from the state before the tap; user.friend itself is not
                // written here, unlike in the detail header.
                saitu_follow.setImageResource(R.drawable.png_friend_unfollow);
            } else {
                FollowUserHelper.follow(mPai9WineModel.user);
                saitu_follow.setImageResource(R.drawable.png_friend_followed);
            }
        } else if (v == saitu_love) {// 点赞
            // Only the PraiseHelper call is made; the count label and icon keep their values, as
            // only bindDataToCell sets them.
            if (PraiseHelper.isPraised(mPai9WineModel.like.like)) {
                // 自己点过赞
                PraiseHelper.removePraise(mPai9WineModel.id, PraiseType.SaiTuPraise);

            } else {
                // 自己没有点过赞
                PraiseHelper.addPraise(mPai9WineModel.id, PraiseType.SaiTuPraise);
            }
        } else if (v == saitu_commnt) {
            // The comment label opens the detail screen with the whole model bundled, not just its
            // id.
            Bundle bundle = BundleFactory.pai9WineBundle(mPai9WineModel);
            ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_SaiYiSaiDetailActivity, bundle);
        }
    }
}
