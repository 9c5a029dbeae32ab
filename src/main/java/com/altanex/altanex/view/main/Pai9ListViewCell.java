/*
 * Home feed cell for one Pai9WineModel post: the author's avatar, name and time, city, owner
 * comment and rating, a square wine photo, a voice marker, the wine name, origin, rating and
 * price, plus follow and comment buttons. bindDataToCell fills every view from the model and keeps
 * the model in mWineModel. onLoginClick later reads it to open the author's page, toggle following
 * or open the wine detail. The avatar, follow and comment views are wired to loginCheckListener,
 * and onLoginClick handles those three. Each optional view is set on both branches, so a second
 * bind keeps nothing from the previous model.
 */
package com.altanex.altanex.view.main;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.gallery.FollowUserHelper;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.models.user.UserInfoModel.FollowType;
import com.altanex.altanex.models.user.UserInfoModel.Pai9UserType;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ViewUtil;
import com.altanex.altanex.view.BaseLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 首页排排9item
 */
public class Pai9ListViewCell extends BaseLinearLayout {

    /**
     * Holds the last bound model; onLoginClick reads it, so a click before the first bind would
     * find it null.
     */
    private Pai9WineModel mWineModel;
    public Pai9ListViewCell(Context context) {
        super(context);
    }

    public Pai9ListViewCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindDataToCell(Pai9WineModel wineModel) {
        mWineModel = wineModel;
        //用户头像
        ImageLoader.displayImage(mWineModel.user.headPic, hometab_usericon, R.drawable.png_common_usericon);
        //用户昵称
        hometab_nick.setText(mWineModel.user.nickname);
        //时间
        hometab_time.setText(mWineModel.intervalTime);
        //按钮区域
        hometab_btn_location.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(mWineModel.location.city)) {
            hometab_btn_location.setVisibility(View.VISIBLE);
            hometab_btn_location.setText(mWineModel.location.city);
        } else {
            hometab_btn_location.setVisibility(View.GONE);
        }
        //描述语
        if (StringUtils.isEmpty(mWineModel.ownerComment.comment)) {
            hometab_des.setVisibility(View.GONE);
        } else {
            hometab_des.setText(mWineModel.ownerComment.comment);
            hometab_des.setVisibility(View.VISIBLE);
        }
        //评论星级
        ViewUtil.setRightDrawable(hometab_comment_star, 0);
        // The rating is parsed as a float and truncated toward zero: "3.7" gives 3 and
        // ratingRes[2], "5.9" gives 5 and ratingRes[4], and "0.5" gives 0 and no star. Unparsable
        // text is caught, which leaves the drawable cleared above.
        if (!StringUtils.isEmpty(mWineModel.ownerComment.rating)) {
            try {
                int star = (int) Float.parseFloat(mWineModel.ownerComment.rating);
                // The range check keeps star - 1 inside the five entries of ratingRes.
                if (star > 0 && star <= 5) {
                    ViewUtil.setRightDrawable(hometab_comment_star, ratingRes[star - 1]);
                } else {
                    ViewUtil.setRightDrawable(hometab_comment_star, 0);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //拍的酒，方形图片
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hometab_wine_image.getLayoutParams();
        // The square side is the screen width minus the padding on both sides. For example, 1080 -
        // 2 × 24 gives 1032 px for both width and height, and the cast drops any fraction. The
        // cast of getLayoutParams requires the image's parent to be a RelativeLayout.
        float ww = ScreenUtil.getScreenWidth() - ResourceUtil.getDimension(R.dimen.pai9cell_image_padding) * 2;
        layoutParams.width = (int) ww;
        layoutParams.height = (int) ww;
        hometab_wine_image.setLayoutParams(layoutParams);
        LogUtil.log("pai9url=" + wineModel.picUrl);
        ImageLoader.displayImage(wineModel.picUrl, hometab_wine_image, R.drawable.gray);
        //是否有录音
        if (StringUtils.isEmpty(wineModel.voice)) {
            hometab_wine_record.setVisibility(View.GONE);
        } else {
            hometab_wine_record.setVisibility(View.VISIBLE);
        }
        //酒名
        hometab_wine_name.setText("");
        // cnname wins, and engname is used when cnname is empty.
        if (!StringUtils.isEmpty(wineModel.picInfo.cnname)) {
            hometab_wine_name.setText(wineModel.picInfo.cnname);
        } else {
            hometab_wine_name.setText(wineModel.picInfo.engname);
        }

        //产地
        hometab_address.setText(wineModel.picInfo.country + "  " + wineModel.picInfo.area_cnname);
        //星级
        hometab_star.setVisibility(View.GONE);
        ViewUtil.setLeftDrawable(hometab_star, 0);
        // The post rating shows as text with one fixed star icon, unlike the owner's comment
        // rating above, which picks one of five images.
        if (!StringUtils.isEmpty(wineModel.rating)) {
            hometab_star.setVisibility(View.VISIBLE);
            hometab_star.setText(wineModel.rating);
            ViewUtil.setLeftDrawable(hometab_star, R.drawable.png_hometab_block_star1);
        }
        //价格
        hometab_money.setText(wineModel.picInfo.price);
        //关注按钮和评论按钮
        //先隐藏
        hometab_follow_btn.setVisibility(View.GONE);
        hometab_btn_commnt.setVisibility(View.GONE);
        //如果是游客，都不显示
        if (Pai9UserType.valueOfType(wineModel.user.userType) == Pai9UserType.YouKe) {
            hometab_follow_btn.setVisibility(View.GONE);
            hometab_btn_commnt.setVisibility(View.GONE);
        } else {
            hometab_follow_btn.setVisibility(View.VISIBLE);
            hometab_btn_commnt.setVisibility(View.VISIBLE);
            // refreshFollowState may hide the follow button again when the author is the current
            // user.
            refreshFollowState(wineModel.user);
            hometab_btn_commnt.setText(wineModel.commentCount);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_pai9listview_cell_item;
    }

    private CircleImageView hometab_usericon;
    private TextView hometab_nick;
    private TextView hometab_time;
    private Button hometab_btn_commnt;

    private TextView hometab_comment_star;
    private Button hometab_btn_location;
    private TextView hometab_des;

    private ImageView hometab_wine_image;
    private ImageView hometab_wine_record;

    private TextView hometab_wine_name;
    private TextView hometab_address;
    private TextView hometab_star;
    private TextView hometab_money;

    private ImageButton hometab_follow_btn;

    /**
     * Index star - 1 maps ratings 1 to 5 onto these five star images.
     */
    private int ratingRes[] = new int[]{R.drawable.png_hometab_block_star1, R.drawable.png_hometab_block_star2, R.drawable.png_hometab_block_star3, R.drawable.png_hometab_block_star4, R.drawable.png_hometab_block_star5};


    @Override
    protected void initView() {
        hometab_usericon = (CircleImageView) findViewById(R.id.hometab_usericon);
        hometab_nick = (TextView) findViewById(R.id.hometab_nick);
        hometab_time = (TextView) findViewById(R.id.hometab_time);
        hometab_btn_commnt = (Button) findViewById(R.id.hometab_btn_commnt);

        hometab_comment_star = (TextView) findViewById(R.id.hometab_comment_star);
        hometab_btn_location = (Button) findViewById(R.id.hometab_btn_location);
        hometab_des = (TextView) findViewById(R.id.hometab_des);
        hometab_wine_image = (ImageView) findViewById(R.id.hometab_wine_image);
        hometab_wine_record = (ImageView) findViewById(R.id.hometab_wine_record);
        hometab_wine_name = (TextView) findViewById(R.id.hometab_wine_name);
        hometab_address = (TextView) findViewById(R.id.hometab_address);
        hometab_star = (TextView) findViewById(R.id.hometab_star);
        hometab_money = (TextView) findViewById(R.id.hometab_money);

        // The three clickable views share one listener, and onLoginClick tells them apart by
        // identity.
        hometab_usericon.setOnClickListener(loginCheckListener);

        hometab_follow_btn = (ImageButton) findViewById(R.id.hometab_follow_btn);
        hometab_btn_commnt.setOnClickListener(loginCheckListener);
        hometab_follow_btn.setOnClickListener(loginCheckListener);
    }

    @Override
    protected void onLoginClick(View v) {
        // Opens the homepage activity for the author, passing their user id and user type in the
        // bundle.
        if (v == hometab_usericon) {
            Bundle bundle = BundleFactory.defaultHomepageBundle(mWineModel.user.userId, mWineModel.user.userType);
            ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_HomePageActivity, bundle);
        } else if (v == hometab_follow_btn) {
            // The icon is swapped right after the helper call. Unfollowing always shows the
            // unfollow icon and following always shows the followed icon, never the all-follow
            // one.
            if (FollowUserHelper.isFollowed(mWineModel.user)) {
                //取消关注
                FollowUserHelper.unfollowUser(mWineModel.user);
                hometab_follow_btn.setImageResource(R.drawable.png_friend_unfollow);
            } else {
                FollowUserHelper.followUser(mWineModel.user);
                hometab_follow_btn.setImageResource(R.drawable.png_friend_followed);
            }
        } else if (v == this.hometab_btn_commnt) {
            //跳转酒详情
            Bundle bundle = BundleFactory.pai9WineBundle(mWineModel);
            ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_WineDetailActivity, bundle);
        }
    }

    /**
     * Hides the follow button on the current user's own posts. Otherwise it shows the button with
     * an icon chosen from the author's friend value, and a FollowType other than the three handled
     * leaves the image unchanged.
     */
    public void refreshFollowState(UserInfoModel userInfoModel) {
        hometab_follow_btn.setVisibility(View.GONE);
        // getUserInfo() and its userId must be non-null here, because equals is called on that id.
        if (UserManager.getInstance().getUserInfo().userId.equals(userInfoModel.userId)) {
            hometab_follow_btn.setVisibility(View.GONE);
        } else {
            hometab_follow_btn.setVisibility(View.VISIBLE);
            FollowType fType = FollowType.valueOfType(userInfoModel.friend);
            LogUtil.log("refreshFollowState id=" + userInfoModel.userId + ",type=" + fType);
            if (fType == FollowType.UnFollow) {
                hometab_follow_btn.setImageResource(R.drawable.png_friend_unfollow);
            } else if (fType == FollowType.Followed) {
                hometab_follow_btn.setImageResource(R.drawable.png_friend_followed);
            } else if (fType == FollowType.AllFollow) {
                hometab_follow_btn.setImageResource(R.drawable.png_friend_allfollow);
            }
        }
    }

}
