/*
 * Renders a vertical run of rich-text paragraphs and images from text-image models into one
 * LinearLayout. The single-item and list overloads of bindDataToView both end in the list version
 * with add2Last, which either clears the container first or appends after what is there. Each
 * model adds at most one TextView, with HTML parsed and link spans replaced, and at most one
 * ImageView sized to the screen width. Tapping an image opens a gallery of the images added in the
 * same call. The lifecycle callbacks do nothing.
 */
package com.altanex.altanex.view.winedetail;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ListUtils;
import com.altanex.altanex.gallery.PhotoEntryFactory;
import com.altanex.altanex.gallery.LinkTextHelper;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.DensityUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.models.tabwine.PDIntroModel;
import com.altanex.altanex.models.tabwine.PaimaiModel;
import com.altanex.altanex.models.tabwine.TextImageProguardModel;
import com.altanex.altanex.view.BaseLinearLayout;
import com.altanex.altanex.view.ViewLifeCycle;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来放置除评论之外的其他资讯消息
 * method
 * 		1.主要接口  bindDataToView(List<T> introductionList)
 *
 */
public class PDCmtInosView extends BaseLinearLayout implements ViewLifeCycle{

	/**
	 * Receives every generated text and image view; it is looked up once in initView.
	 */
	private LinearLayout introduction_view;

	
	public PDCmtInosView(Context context) {
		super(context);
	}

	public PDCmtInosView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
	protected int getLayoutResID() {
		return R.layout.view_duo9_extras_introview;
	}

	@Override
	protected void initView() {
		introduction_view=(LinearLayout) findViewById(R.id.introduction_view);
	}

	/**
	 * bindDataToView的重载，传递单个图文混排数据
	 */
	public <T extends TextImageProguardModel> void bindDataToView(T textImage) {
		// Wraps the single model in a list and passes it on, so this form always replaces the
		// current content.
		List<T> introductionList=new ArrayList<>();
		introductionList.add(textImage);
		bindDataToView(introductionList);
	}

	public <T extends TextImageProguardModel> void bindDataToView(List<T> introductionList) {
		// Calls with add2Last false, so the container is cleared before the new items are drawn.
		bindDataToView(introductionList,false);
	}



	/**
	 * 调用了这个方法，默认会刷新集合
	 * <p></p>
	 * @param introductionList
	 *            要绑定的数据
	 */
	public <T extends TextImageProguardModel> void bindDataToView(
			List<T> introductionList, boolean add2Last) {
		//是否增加到最后
		if (!add2Last) {
			// When appending, the existing views stay and the new ones follow them.
			introduction_view.removeAllViews();
		}

		// Created anew on each call, so an image appended later opens a gallery holding only the
		// images from its own call.
		final List<String> preImages = new ArrayList<String>();
		final View.OnClickListener imageClickListener=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is the image's position within preImages, so items without an image do
				// not shift the index passed to the gallery.
				int tag = Integer.parseInt("" + v.getTag());
				// preImages is read at click time, so the gallery holds every image collected by
				// the loop and starts at the tapped image's position.
				Bundle extras= BundleFactory.galleryBundle(PhotoEntryFactory.fromUrls(ListUtils.toArrayList(preImages)),tag,false);
				ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_ImageGalleryActivity,extras);
			}
		};

		// Ten dp converted to pixels. It is used for the top, left and right margins of text views
		// and the top margin of image views.
		int layoutMarginTopBottom = DensityUtil.dip2px(10);
		// 遍历数据
		for (int i = 0; i < introductionList.size(); i++) {
			// Only the two model types below supply content. Any other subtype leaves both strings
			// empty and adds nothing.
			TextImageProguardModel model = introductionList.get(i);
			String introText = "";
			String introImage = "";

			//兼容发现模块
			if (model instanceof PaimaiModel.IntroModel) {
				PaimaiModel.IntroModel introModel = (PaimaiModel.IntroModel) model;
				introText = introModel.text;
				introImage = introModel.image;
			}// 捕获数据具体类型
			else if (model instanceof PDIntroModel.TextImageProguardBean) {
				PDIntroModel.TextImageProguardBean introModel = (PDIntroModel.TextImageProguardBean) model;
				introText = introModel.content;
				introImage = introModel.url;
			}

			//内容为空直接跳过
			if (!StringUtils.isEmpty(introText)) {
				TextView textView = new TextView(getContext());
				// 设置文本大小和颜色
				textView.setTextSize(14f);
				// Adds 8 extra pixels plus a 1.5 multiplier between lines.
				textView.setLineSpacing(8,1.5f);
				textView.setTextColor(ResourceUtil.getColor(R.color.color_68686A));
				// 设置各项数值
				LinearLayout.LayoutParams completeLayoutParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				//第一个item不用设置topMargin
				if (i != 0) {
					// i counts positions in the passed list, so when appending, the first item of
					// the new batch also gets no top margin.
					completeLayoutParams.topMargin = layoutMarginTopBottom;
				}



				completeLayoutParams.leftMargin = layoutMarginTopBottom;
				completeLayoutParams.rightMargin = layoutMarginTopBottom;
				textView.setLayoutParams(completeLayoutParams);
				// 设置文本内容
				textView.setText(Html.fromHtml(introText));
				// Runs after Html.fromHtml so it can rewrite the URL spans the HTML produced.
				LinkTextHelper.replaceUrlSpans(getContext(),textView);
				// 添加控件
				introduction_view.addView(textView);
			}


			//1.内容不为空,且size为零，跳过
			if (!StringUtils.isEmpty(introImage)
					&& model.width != 0 && model.height != 0) {
				// An image is skipped when its URL is empty or either size is zero. A nonzero
				// width also keeps the scale division below from dividing by zero.
				ImageView textImageView = new ImageView(getContext());
				// 设置各项数值
				LinearLayout.LayoutParams completeLayoutParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);


				//第一个item不用设置topMargin
				if (i != 0) {
					completeLayoutParams.topMargin = layoutMarginTopBottom;
				}

				//在这里进行图片实际尺寸的计算
				completeLayoutParams.gravity= Gravity.CENTER;
				float imageWidth = model.width;
				float imageHeight = model.height;

				//设置父类宽度
				float deviceWidth = ScreenUtil.getScreenWidth();
				LogUtil.debug("imageWidth="+imageWidth+",deviceWidth="+deviceWidth);
				//如果包裹的宽度比较小，则放大到match_parent
				if (deviceWidth>imageWidth){
					float scaleMax = deviceWidth / imageWidth;
					LogUtil.debug("scaleMax="+scaleMax);
					completeLayoutParams.width = (int) deviceWidth;
					completeLayoutParams.height = (int) (imageHeight * scaleMax);
				}// 如果包裹的宽度比较大，则缩小到和match_parent一样宽
				else {
					float scaleMin = imageWidth / deviceWidth;
					LogUtil.debug("scaleMin="+scaleMin);
					completeLayoutParams.width = (int) deviceWidth;
					completeLayoutParams.height = (int) (imageHeight/scaleMin);
				}

				// The tag is set before the URL is added, so it equals the image's index in
				// preImages; the first image gets 0.
				textImageView.setLayoutParams(completeLayoutParams);
				//设置标签tag
				textImageView.setTag(preImages.size());
				//设置响应事件
				textImageView.setOnClickListener(imageClickListener);
				//将图片加入到预览图集中
				preImages.add(introImage);

				// 设置图片
				ImageLoader.displayImage(introImage,
						textImageView,R.drawable.gray,false,true);

				// 添加控件到相应布局中
				introduction_view.addView(textImageView);
			}
		}
	}

	/**
	 * The lifecycle callbacks are empty; this view holds no timers or listeners to start or stop.
	 */
	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}
}
