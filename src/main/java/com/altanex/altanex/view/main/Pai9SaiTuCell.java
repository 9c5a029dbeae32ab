/*
 * Shows one photo post in a list cell: the poster's avatar, nickname, time, text, province,
 * picture grid, like count, comment count and a follow button. getLayoutResID names the layout and
 * initView looks up its child views and points the four clickable ones at the base class's
 * loginCheckListener. bindDataToCell fills those views from a Pai9WineModel and keeps the model in
 * a field, so it must run after initView. onLoginClick reads that field when one of the four views
 * is tapped, so clicks before the first bind have no model to act on.
 */
package com.altanex.altanex.view.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.dbhelper.LocalPhotoDao;
import com.altanex.altanex.gallery.FollowUserHelper;
import com.altanex.altanex.gallery.PraiseHelper;
import com.altanex.altanex.gallery.PraiseType;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.models.user.UserInfoModel.FollowType;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ViewUtil;
import com.altanex.altanex.view.BaseLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 晒图赛酒
 */
public class Pai9SaiTuCell extends BaseLinearLayout
{
    private TextView saitu_nick;
    private TextView saitu_time;
    private TextView saitu_content;
    private TextView saitu_commnt;
    private TextView saitu_love;
    private TextView saitu_location;
    private CircleImageView saitu_usericon;
    private ImageButton saitu_follow;
    private Pai9SaiTuCellImageGroup saitu_group;
    /**
     * Set only by bindDataToCell; onLoginClick reads the user, id, like state and the whole model
     * from it.
     */
    private Pai9WineModel mPai9WineModel;// 数据时使用

    /**
     * 默认构造方法
     * 
     * @param context
     */
    public Pai9SaiTuCell(Context context)
    {
        super(context);
    }

    /**
     * 将数据绑定到内部控件
     * 
     * @param model
     */
    public void bindDataToCell(Pai9WineModel model)
    {
        // 界面数据源
        mPai9WineModel = model;

        // 用户头像
        ImageLoader.display(model.user.headPic, saitu_usericon, R.drawable.gray);

        // 显示图片内容
        // 如果未上传完成，进行本地显示
        if (model.complete)
        {
            // A post whose upload is complete shows its server pictures. Otherwise the grid shows
            // the local files cached under the post's id, so the poster sees the photos before the
            // upload finishes.
            saitu_group.setImageDataNetwork(model.pics);
        } else
        {
            saitu_group.setImageDataDataLocal(LocalPhotoDao.getList(model.id));
        }

       // 用户信息
        saitu_nick.setText(model.user.nickname);
        
        //时间
        saitu_time.setText("");
        // A non-empty bjjx string is shown instead of the time; the time is used only when bjjx is
        // empty.
        if(!StringUtils.isEmpty(model.bjjx))
        {
            saitu_time.setText(mPai9WineModel.bjjx);
        }else
        {
            saitu_time.setText(model.time);
        }
     
        
      // 用户自己的评语
        saitu_content.setText(model.content);
        
        // 地址
        saitu_location.setVisibility(View.GONE);
        // The view is hidden first and shown only when there is a province. Because bindDataToCell
        // may run again on the same cell, the visible state from an earlier post does not carry
        // over.
        if (!StringUtils.isEmpty(model.location.province))
        {
            saitu_location.setVisibility(View.VISIBLE);
            saitu_location.setText(mPai9WineModel.location.province);
        }else
        {
           //隐藏区域部分
            saitu_location.setVisibility(View.GONE);
        }
        
        //点赞
        saitu_love.setText(""+mPai9WineModel.like.count);
        // The unliked icon is set first as a default, then replaced when the post is already
        // praised.
        ViewUtil.setLeftDrawable(saitu_love, R.drawable.png_pai9cell_like_unlike);
        // A true result from isPraised shows the liked icon, and onLoginClick removes the praise
        // on the same condition; keep these two tests the same.
        if(PraiseHelper.isPraised(mPai9WineModel.like.like))
        {
            ViewUtil.setLeftDrawable(saitu_love, R.drawable.png_pai9cell_like_likeed);
        }else
        {
            ViewUtil.setLeftDrawable(saitu_love, R.drawable.png_pai9cell_like_unlike);
        }
        
        // 关注按钮
        saitu_follow.setVisibility(View.GONE);
        // The follow button is hidden on the logged-in user's own posts. If user.friend maps to
        // none of the three follow types, the button keeps whatever image it had before.
        if (!UserManager.getInstance().getUserInfo().userId.equals(model.user.userId))// 排除本人
        {
            saitu_follow.setVisibility(View.VISIBLE); // 显示关注按钮
            FollowType type = FollowType.valueOfType(mPai9WineModel.user.friend);
            if (type == FollowType.UnFollow)
                saitu_follow.setImageResource(R.drawable.png_friend_unfollow);
            else if (type == FollowType.Followed)
                saitu_follow.setImageResource(R.drawable.png_friend_followed);
            else if (type == FollowType.AllFollow)
                saitu_follow.setImageResource(R.drawable.png_friend_allfollow);
        } else
        {
            saitu_follow.setVisibility(View.GONE);
        }
        
        //评论
        saitu_commnt.setText(""+mPai9WineModel.comment);
    }

    @Override
    protected int getLayoutResID()
    {
        return R.layout.view_pai9listview_cell_saitu;

    }

    @Override
    protected void initView()
    {
        // These lookups must run before bindDataToCell, which writes to every one of these fields.
        saitu_usericon = (CircleImageView)findViewById(R.id.saitu_usericon);
        saitu_follow = (ImageButton)findViewById(R.id.saitu_follow);
        saitu_group = (Pai9SaiTuCellImageGroup)findViewById(R.id.paicell_imagegroup);
        saitu_nick = (TextView)findViewById(R.id.saitu_nick);
        saitu_time = (TextView)findViewById(R.id.saitu_time);
        saitu_content = (TextView)findViewById(R.id.saitu_content);
        saitu_location = (TextView)findViewById(R.id.saitu_location);
        saitu_love = (TextView)findViewById(R.id.saitu_love);
        saitu_commnt = (TextView)findViewById(R.id.saitu_commnt);

        saitu_usericon.setOnClickListener(loginCheckListener);
        saitu_follow.setOnClickListener(loginCheckListener);
        saitu_love.setOnClickListener(loginCheckListener);
        saitu_commnt.setOnClickListener(loginCheckListener);

    }

    @Override
    protected void onLoginClick(View v)
    {
        // Views are matched by identity against the fields set in initView.
        if (v == saitu_usericon)
        {
            Bundle bundle = BundleFactory.defaultHomepageBundle(mPai9WineModel.user.userId, mPai9WineModel.user.userType);
            ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_HomePageActivity, bundle);
        } else if (v == saitu_follow)
        {
            // The icon changes straight away from the local check and does not wait for any result
            // from FollowUserHelper. The model's friend value, which bindDataToCell uses to pick
            // the icon, is not changed here.
            if (FollowUserHelper.isFollowed(mPai9WineModel.user))
            {
                FollowUserHelper.unfollowUser(mPai9WineModel.user);
                saitu_follow.setImageResource(R.drawable.png_friend_unfollow);
            } else
            {
                FollowUserHelper.followUser(mPai9WineModel.user);
                saitu_follow.setImageResource(R.drawable.png_friend_followed);
            }
        } else if (v == saitu_love)
        {
            // Only the praise request is made here; neither the like count text nor its icon is
            // updated in this method.
            if(PraiseHelper.isPraised(mPai9WineModel.like.like))
            {
                PraiseHelper.removePraise(mPai9WineModel.id,PraiseType.SaiTuPraise);
            }else
            {
                PraiseHelper.addPraise(mPai9WineModel.id,PraiseType.SaiTuPraise);
            }
        } else if (v == saitu_commnt)
        {
            // The whole model is passed to the detail screen, so the comment tap opens the post
            // rather than a separate comment view.
            Bundle bundle=BundleFactory.pai9WineBundle(mPai9WineModel);
            ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_SaiYiSaiDetailActivity,bundle);
        }

    }
}
