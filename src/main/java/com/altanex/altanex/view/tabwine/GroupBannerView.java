/*
 * Builds the mall's grouped section: setData turns each TagsBean into one inflated block stacked
 * vertically. Each block has up to four parts in order, namely a horizontal banner strip, a
 * clickable title, a wide picture and a horizontal row of GoodView product cards, and any part
 * with no data is hidden with GONE. Clicks route by what each view carries as its tag: banners go
 * to SliderClickHandler, the title opens the group list and product cards open the product detail
 * screen.
 */
package com.altanex.altanex.view.tabwine;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.gallery.SliderClickHandler;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.DensityUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.models.tabmine.Wine2Model;
import com.altanex.altanex.models.tabwine.SangouModel;
import com.altanex.altanex.view.BaseLinearLayout;
import com.altanex.altanex.view.ImageSliderView;

import java.util.List;

/**
 * 商城界面的Group的Typecell
 */
public class GroupBannerView extends BaseLinearLayout {
    private LinearLayout groupbannerview;

    public GroupBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_tabwine_groupbanner_view;
    }

    @Override
    protected void initView() {
        groupbannerview = (LinearLayout) findViewById(R.id.groupbannerview);
    }


    public void setData(List<Wine2Model.TagsBean> list) {
        // Clearing first makes setData safe to call again with fresh data instead of appending to
        // the old blocks.
        groupbannerview.removeAllViews();
        for (Wine2Model.TagsBean bean : list) {
            groupbannerview.addView(bindChildView(bean));
        }
    }

    /**
     * 绑定单个分组的数据：轮播图、标题、图片、商品
     */
    private View bindChildView(final Wine2Model.TagsBean tagsBean) {
        // Inflated with the container as parent but not attached, so the root gets proper layout
        // params and setData adds it itself.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_tabwine_groupbanner_view_child, groupbannerview, false);
        LinearLayout good_layout_banner = (LinearLayout) contentView.findViewById(R.id.good_layout_banner);
        TextView good_layout_title = (TextView) contentView.findViewById(R.id.good_layout_title);
        ImageView good_layout_pic = (ImageView) contentView.findViewById(R.id.good_layout_pic);
        LinearLayout good_layout_goods = (LinearLayout) contentView.findViewById(R.id.good_layout_goods);

        //first:轮播图
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Depends on each banner cell having been tagged with its BannerBean in the loop
                // below.
                Wine2Model.BannerBean bannerBean = (Wine2Model.BannerBean) v.getTag();
                SliderClickHandler.handleSliderClick(getContext(), bannerBean.type, bannerBean.url, bannerBean.favType, bannerBean.title, bannerBean);
            }
        };

        // With no banners the whole strip is hidden instead of leaving an empty row.
        if (!tagsBean.banner.isEmpty()) {
            good_layout_banner.setVisibility(View.VISIBLE);
            // Banner cells are 40% of screen width wide and 60% of that tall; a 1080 px screen
            // gives 432 by (int) 259.2 = 259 px.
            int _width = (int) (ScreenUtil.getScreenWidth() * 0.4f);
            int _height = (int) (_width * 0.6f);
            for (int i = 0; i < tagsBean.banner.size(); i++) {
                View subbannercell = LayoutInflater.from(getContext()).inflate(R.layout.view_tabwine_groupbanner_view_child_bannercell, good_layout_banner, false);
                ImageView bannercell_img = (ImageView) subbannercell.findViewById(R.id.bannercell_img);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(_width, _height);
                // Only cells after the first get a 5 dp left gap, so the strip starts flush and
                // the gaps sit between cells.
                params.leftMargin = i == 0 ? 0 : DensityUtil.dip2px(5f);
                subbannercell.setLayoutParams(params);
                subbannercell.setTag(tagsBean.banner.get(i));
                subbannercell.setOnClickListener(clickListener);
                good_layout_banner.addView(subbannercell);
                ImageLoader.display(tagsBean.banner.get(i).pic, bannercell_img, R.drawable.gray);
            }
        } else {
            good_layout_banner.setVisibility(View.GONE);
        }

        //second:标题
        good_layout_title.setText(tagsBean.tag);
        // The title opens the group's list screen, passing the group id as a string together with
        // its title text.
        good_layout_title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = BundleFactory.temaiGroupBundle(tagsBean.id + "", tagsBean.tag);
                ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_SanGouGroupListActivity, bundle);
            }
        });

        //third:图片
        if (!StringUtils.isEmpty(tagsBean.pic)) {
            good_layout_pic.setVisibility(View.VISIBLE);
            // The picture spans the full width and its height is screen width times the shared
            // banner ratio from ImageSliderView, so it matches the banner slider's proportions.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (ScreenUtil.getScreenWidth() * ImageSliderView.bannerScale()));
            params.topMargin = DensityUtil.dip2px(20f);
            good_layout_pic.setLayoutParams(params);
            ImageLoader.display(tagsBean.pic, good_layout_pic, R.drawable.gray);
        } else {
            good_layout_pic.setVisibility(View.GONE);
        }

        //fourth:商品
        if (!tagsBean.goods.isEmpty()) {
            good_layout_goods.setVisibility(View.VISIBLE);
            // Product images are square at 35% of screen width; on a 1080 px screen both sides are
            // 378 px.
            int cellwidth = (int) (ScreenUtil.getScreenWidth() * 0.35f);
            int cellheight = (int) (ScreenUtil.getScreenWidth() * 0.35f);
            // This single LayoutParams object is handed to every GoodView in the row for its
            // image.
            LinearLayout.LayoutParams imgparams = new LinearLayout.LayoutParams(cellwidth, cellheight);
            // Reads the goods entity from the tag and opens its detail screen, the same target
            // GoodView uses for its own click.
            View.OnClickListener goodclicklistener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = BundleFactory.temaiProductBundle(((SangouModel.TagsEntity.GoodsEntity)v.getTag()).id + "");
                    ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_TemaiDetailActivity, bundle);
                }
            };

            for (int i = 0; i < tagsBean.goods.size(); i++) {
                GoodView goodView = new GoodView(getContext());
                goodView.bindData(tagsBean.goods.get(i), imgparams);
                goodView.setTag(tagsBean.goods.get(i));
                // Setting this listener replaces the one GoodView registers on itself in its
                // constructor.
                goodView.setOnClickListener(goodclicklistener);
                // The card is as wide as its image and as tall as its content needs.
                LinearLayout.LayoutParams gparams = new LinearLayout.LayoutParams(cellwidth, LayoutParams.WRAP_CONTENT);
                // As with banners, only cards after the first get the 5 dp left gap.
                gparams.leftMargin = i == 0 ? 0 : DensityUtil.dip2px(5f);
                goodView.setLayoutParams(gparams);
                good_layout_goods.addView(goodView);
            }
        } else {
            good_layout_goods.setVisibility(View.GONE);
        }


        return contentView;
    }
}
