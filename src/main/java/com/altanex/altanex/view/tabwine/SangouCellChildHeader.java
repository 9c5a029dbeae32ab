/*
 * Fills the header of a goods group: a round icon, the group title and a horizontal strip of
 * banner images built anew on each bindDataToView. Each banner image carries its AdInfoModel as
 * its tag. The shared click listener reads that model to route the tap through SliderClickHandler
 * and then reports a banner-group statistic. When there are no banners, the scrolling strip is
 * hidden.
 */
package com.altanex.altanex.view.tabwine;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.gallery.SliderClickHandler;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.manager.StatisticsManager;
import com.altanex.altanex.manager.StatisticsManager.BannerGroupParam;
import com.altanex.altanex.manager.StatisticsManager.BannerGroupParam.BannerGroupType;
import com.altanex.altanex.models.common.AdInfoModel;
import com.altanex.altanex.models.tabwine.SangouModel.TagsEntity;
import com.altanex.altanex.view.BaseLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * =====================================================
 * <p/>
 * 描述：cell中header头的封装
 * <p/>
 * ====================================================
 */
public class SangouCellChildHeader extends BaseLinearLayout {

	private CircleImageView temai_stick_icon;
	private TextView temai_stick_title;
	private LinearLayout chatueaviews;
	private HorizontalScrollView chatueascrllview;

	public SangouCellChildHeader(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.view_sangoucell_header;
	}

	@Override
	protected void initView() {
		temai_stick_icon = (CircleImageView) findViewById(R.id.temai_stick_icon);
		temai_stick_title = (TextView) findViewById(R.id.temai_stick_title);
		chatueaviews = (LinearLayout) findViewById(R.id.chatueaviews);
		chatueascrllview = (HorizontalScrollView) findViewById(R.id.chatueascrllview);

	}


	public void bindDataToView(TagsEntity tagsModel) {
		// The group picture goes into the round icon, with png_temai_stick_type_icon as the
		// placeholder.
		ImageLoader.loadImage(tagsModel.pic, temai_stick_icon, R.drawable.png_temai_stick_type_icon);
		temai_stick_title.setText(tagsModel.tag);

		// Old banner views are removed first, so a rebind does not add to the previous images.
		chatueaviews.removeAllViews();
		if (!tagsModel.banner.isEmpty()) {
			chatueascrllview.setVisibility(VISIBLE);

			// Each banner is a third of the screen width, and its height is 0.6 times that width;
			// for example, a 1080 px screen gives 360 x 216 px images, three per visible width.
			int childWidth = ScreenUtil.getScreenWidth() / 3;

			int childHeight = (int) (childWidth * 0.6f);//高为宽的0.6倍

			for (int i = 0; i < tagsModel.banner.size(); i++) {
				AdInfoModel bannerModel = tagsModel.banner.get(i);
				ImageView view = new ImageView(getContext());
				view.setTag(bannerModel);
				view.setScaleType(ImageView.ScaleType.CENTER_CROP);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(childWidth, childHeight);
				if (i != 0) {
					// The 10 is in pixels, as LayoutParams values are, and it spaces every image
					// after the first from the one before it.
					layoutParams.leftMargin = 10;//间距
				}

				view.setLayoutParams(layoutParams);
				view.setOnClickListener(onClickListener);

				ImageLoader.loadImage(bannerModel.pic, view, R.drawable.gray);
				chatueaviews.addView(view);
			}
		} else {
			chatueascrllview.setVisibility(GONE);
		}

	}


	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// The tag set during binding supplies the type, url, favType and title used for
			// navigation.
			AdInfoModel bannerModel = (AdInfoModel) view.getTag();
			SliderClickHandler.handleSliderClick(getContext(), bannerModel.type, bannerModel.url, bannerModel.favType, bannerModel.title, bannerModel);

			// The statistic is reported after navigation, carrying the banner's url, id, title and
			// type.
			BannerGroupParam bannerGroupParam = new BannerGroupParam(BannerGroupType.BannerGroup);
			bannerGroupParam.url = bannerModel.url;
			bannerGroupParam.id = bannerModel.id;
			bannerGroupParam.title = bannerModel.title;
			bannerGroupParam.type = bannerModel.type;
			StatisticsManager.getInstance().report(bannerGroupParam);//统计
		}
	};


}
