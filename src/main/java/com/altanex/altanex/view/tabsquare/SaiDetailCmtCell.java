/*
 * Shows one comment: the author avatar, nickname, time, text with emoticon support, and a fixed
 * three-slot row of image thumbnails. bindDataToCell fills the views and stores the author on the
 * avatar tag and a TagObject on each thumbnail. The click handlers read only those tags, not
 * fields, to decide where to navigate.
 */
package com.altanex.altanex.view.tabsquare;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.gallery.PhotoEntryFactory;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.DensityUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.manager.FaceManager;
import com.altanex.altanex.models.common.PicEntryModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.models.winedetail.CommentModel;
import com.altanex.altanex.view.BaseLinearLayout;
import com.altanex.altanex.widget.TextViewFixMovementTouch;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class SaiDetailCmtCell extends BaseLinearLayout
{
    /**
     * 图片上的点击事件
     */
    View.OnClickListener imageClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The TagObject set in setImages holds the whole picture list plus this slot's index,
            // so the gallery opens with all pictures starting at the tapped one.
            TagObject tagObject = (TagObject) v.getTag();
            Bundle galleryBundle = BundleFactory.galleryBundle(PhotoEntryFactory.fromPicEntries(tagObject.pics), tagObject.position, false);
            ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_ImageGalleryActivity, galleryBundle);
        }
    };
    private CircleImageView       saitu_cmt_icon;
    private TextView              saitu_cmt_nick;
    private TextView              saitu_cmt_time;
    private TextViewFixMovementTouch saitu_cmt_content;
    private LinearLayout saitu_cmt_imgs;

    public SaiDetailCmtCell(Context context)
    {
        super(context);
    }

    @Override
    protected int getLayoutResID()
    {
        return R.layout.view_sai_cmtcell;
    }

    @Override
    protected void initView()
    {
        saitu_cmt_icon = (CircleImageView) findViewById(R.id.saitu_cmt_icon);
        saitu_cmt_nick = (TextView) findViewById(R.id.saitu_cmt_nick);
        saitu_cmt_time = (TextView) findViewById(R.id.saitu_cmt_time);
        saitu_cmt_content = (TextViewFixMovementTouch) findViewById(R.id.saitu_cmt_content);
        saitu_cmt_imgs = (LinearLayout) findViewById(R.id.saitu_cmt_imgs);

        // The avatar uses loginCheckListener, and its clicks are handled in onLoginClick.
        saitu_cmt_icon.setOnClickListener(loginCheckListener);
    }

    /*
     * 登陆检测
     * @see com.altanex.altanex.view.BaseLinearLayout#onLoginClick(android.view.View)
     */
    @Override
    protected void onLoginClick(View v)
    {
        if (v == saitu_cmt_icon)
        {// 点击头像
            // The tag is the comment author stored by bindDataToCell, so the cell must be bound
            // before the avatar can be tapped.
            UserInfoModel userInfo = (UserInfoModel) v.getTag();
            UserInfoModel loginUser = UserManager.getInstance().getUserInfo();
            // Opens the homepage only when the author is not the logged-in user; tapping one's own
            // avatar does nothing.
            if(!loginUser.userId.equals(userInfo.userId))
            {
                Bundle detailBundle = BundleFactory.defaultHomepageBundle(userInfo.userId, userInfo.userType);
                ActivityNavigator.startActivityClass(this.getContext(), ActivityAction.Action_HomePageActivity, detailBundle);
            }
        }
    }

    /**
     * 评论解析到视图
     */
    public void bindDataToCell(CommentModel commentModel)
    {
        // 头像
        saitu_cmt_icon.setTag(commentModel.user);
        ImageLoader.display(commentModel.user.headPic, saitu_cmt_icon, R.drawable.png_common_usericon);
        // 昵称
        saitu_cmt_nick.setText(commentModel.user.nickname);
        // 时间
        saitu_cmt_time.setText(commentModel.time);
        // 内容
        FaceManager.getInstance().displayText(getContext(), saitu_cmt_content, commentModel.content);

        // 显示图片
        setImages(commentModel.pics);

    }

    /**
     * 重新设置图片
     */
    private void setImages(ArrayList<PicEntryModel> pics)
    {
        saitu_cmt_imgs.removeAllViews();

        // Example: at density 3, with sideSpace 15 px, margin_10dp 30 px (so margin 90 px) and an
        // avatar 120 px wide, a 1080 px screen gives 1080-(45+120+90) = 825 px of usable width.
        int sideSpace = DensityUtil.dp2px(5.0f);
        int margin = ResourceUtil.getDimensionPixelSize(R.dimen.margin_10dp) *3;
        int iconWidth = ResourceUtil.getDimensionPixelSize(R.dimen.user_icon_width);
        int maxValidWidth = ScreenUtil.getScreenWidth()-(sideSpace*3+iconWidth+margin);
        //没有图片显示的内容
        if (pics.isEmpty())
        {
            // Old thumbnails were already removed, so a comment without pictures leaves the row
            // empty.
            return;
        }
        //按三列进行排版
        int singleImgWidth = maxValidWidth / 3;
        // Thumbnails are 1.2 times taller than wide; continuing the example, 825/3 = 275 px wide
        // and 330 px tall.
        int singleImgHeight = (int)(singleImgWidth*1.2f);

        // Exactly three slots are always created, so at most the first three pictures are shown
        // and each slot keeps the same width.
        for (int i = 0; i < 3; i++)
        {
            ImageView imgView = new ImageView(getContext());
            imgView.setTag(new TagObject(i,pics));
            imgView.setLayoutParams(new LayoutParams(singleImgWidth,singleImgHeight));
            if(i<pics.size())
            {
                PicEntryModel picEntryModel = pics.get(i);
                imgView.setOnClickListener(imageClickListener);
                // 图片显示
                ImageLoader.display(picEntryModel.thumb, imgView, R.drawable.gray);
            }
            else
            {
                imgView.setOnClickListener(null);
                // Unused slots are INVISIBLE rather than GONE, so they still take up space and the
                // visible thumbnails keep their column widths.
                imgView.setVisibility(INVISIBLE);
            }
            saitu_cmt_imgs.addView(imgView);
        }
    }

    /**
     * Click payload for one thumbnail: its slot index plus the list it came from, which is passed
     * through to the gallery.
     */
    private static class TagObject
    {
        public TagObject(int position, ArrayList<PicEntryModel> pics)
        {
            this.position = position;
            this.pics = pics;
        }
        public int position;
        public ArrayList<PicEntryModel> pics;
    }
}
