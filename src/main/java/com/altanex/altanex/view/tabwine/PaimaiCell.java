/*
 * Binds one auction listing's data into a card view whose widgets are looked up once in initView
 * and filled on each bindDataToCell call. The binding sizes the picture area, loads the first
 * picture, chooses the title rows, prices, bid and view counts, and a style badge. It then maps
 * the model's flag to a sale state that sets the status text, its background and the text colours.
 * Every bind resets badge, colours and status text first, so a cell can be bound again with
 * different data.
 */
package com.altanex.altanex.view.tabwine;

import android.content.Context;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.models.tabwine.PaimaiModel;
import com.altanex.altanex.view.BaseLinearLayout;

/**
 * =====================================================
 * <p/>
 * 描述：拍卖项目的cell
 * <p/>
 * ====================================================
 */
public class PaimaiCell extends BaseLinearLayout {

	/**
	 * Picture container; its height is reset on every bind rather than taken from the layout file.
	 */
	private RelativeLayout paimai_wine_image_layout;
	private ImageView paimai_wine_image;
	private ImageView paimai_wine_style;

	private TextView paimai_wine_name;
	private TextView paimai_wine_subtitle;

	private TextView paimai_price;
	private TextView paimai_price_market;
	private TextView paimai_time_state;
	private TextView paimai_price_count;
	private TextView paimai_weiguan_count;

	public PaimaiCell(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.view_paimai_cell;
	}

	@Override
	protected void initView() {

		paimai_wine_image_layout = (RelativeLayout) findViewById(R.id.paimai_wine_image_layout);
		paimai_wine_image = (ImageView) findViewById(R.id.paimai_wine_image);
		paimai_wine_style = (ImageView) findViewById(R.id.paimai_wine_style);

		paimai_wine_name = (TextView) findViewById(R.id.paimai_wine_name);
		paimai_wine_subtitle = (TextView) findViewById(R.id.paimai_wine_subtitle);

		paimai_price = (TextView) findViewById(R.id.paimai_price);
		paimai_price_market = (TextView) findViewById(R.id.paimai_price_market);
		paimai_time_state = (TextView) findViewById(R.id.paimai_time_state);
		paimai_price_count = (TextView) findViewById(R.id.paimai_price_count);
		paimai_weiguan_count = (TextView) findViewById(R.id.paimai_weiguan_count);


	}

	public void bindDataToCell(PaimaiModel paimaiWineModel) {
		// The picture area is full width and half the screen width tall; for example, a 1080 px
		// wide screen gives a 540 px tall area.
		paimai_wine_image_layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenWidth() / 2));
		String imgUrl = "";
		if (!paimaiWineModel.pics.isEmpty()) {
			imgUrl = paimaiWineModel.pics.get(0).pic;
		}
		LogUtil.log("picUrl=" + imgUrl);
		ImageLoader.loadImage(imgUrl, paimai_wine_image, R.drawable.gray);

		// The upper row shows the model's subtitle and is GONE when the subtitle is empty, so it
		// takes no space.
		paimai_wine_name.setVisibility(GONE);
		if (!StringUtils.isEmpty(paimaiWineModel.subtitle)) {
			paimai_wine_name.setVisibility(VISIBLE);
			paimai_wine_name.setText(paimaiWineModel.subtitle);
		}

		// The lower row prefers the title and falls back to the subtitle, so a model with only a
		// subtitle shows it on both rows; INVISIBLE keeps the row's height when both are empty.
		paimai_wine_subtitle.setVisibility(INVISIBLE);
		if (!StringUtils.isEmpty(paimaiWineModel.title)) {
			paimai_wine_subtitle.setVisibility(VISIBLE);
			paimai_wine_subtitle.setText(paimaiWineModel.title);
		} else if (!StringUtils.isEmpty(paimaiWineModel.subtitle)) {
			paimai_wine_subtitle.setVisibility(VISIBLE);
			paimai_wine_subtitle.setText(paimaiWineModel.subtitle);
		} else {
			paimai_wine_subtitle.setVisibility(INVISIBLE);
		}


		// The current price is formatted through the pay_rmb string resource.
		paimai_price.setText(ResourceUtil.getString(R.string.pay_rmb, paimaiWineModel.cur_price));
		paimai_price_market.setText(paimaiWineModel.market);

		// setFlags replaces the whole paint flag set with strike-through, so the market price is
		// drawn crossed out.
		paimai_price_market.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

		// The counts are shown with the suffixes "次出价" (bids) and "次围观" (views).
		paimai_price_count.setText(paimaiWineModel.offer + "次出价");
		paimai_weiguan_count.setText(paimaiWineModel.visitor + "次围观");

		// The badge is cleared before the style check, so a style that matches neither case shows
		// no badge left over from an earlier bind.
		paimai_wine_style.setImageResource(R.drawable.transparent_background);
		if (PaimaiModel.PaimaiStyle.valueOfStyle(paimaiWineModel.style) == PaimaiModel.PaimaiStyle.DijiaPaimai) {
			paimai_wine_style.setImageResource(R.drawable.png_pai_minprice);
		} else if (PaimaiModel.PaimaiStyle.valueOfStyle(paimaiWineModel.style) == PaimaiModel.PaimaiStyle.DaoPai) {
			paimai_wine_style.setImageResource(R.drawable.png_pai_backup);
		}


		// These are the baseline colours and an empty status text; a flag that maps to none of the
		// four handled states keeps them.
		paimai_price.setTextColor(ResourceUtil.getColor(R.color.color_333333));
		paimai_price_count.setTextColor(ResourceUtil.getColor(R.color.color_333333));
		paimai_weiguan_count.setTextColor(ResourceUtil.getColor(R.color.color_333333));
		paimai_time_state.setTextColor(ResourceUtil.getColor(R.color.color_333333));

		paimai_time_state.setText("");


		String endTime = "";
		// Dropping the first five characters turns a value shaped like "yyyy-MM-dd HH:mm" into
		// "MM-dd HH:mm". A value of five characters or fewer leaves endTime empty, so the status
		// then reads only "结束".
		if (!StringUtils.isEmpty(paimaiWineModel.end_time) && paimaiWineModel.end_time.length() > 5) {
			endTime = paimaiWineModel.end_time.substring(5);//总是看到月份 和 日 啦
		}

		LogUtil.log("paimaiWineModel.flag=" + paimaiWineModel.flag);
		// The raw flag is converted to a sale state, and that state alone picks the status branch
		// below.
		PaimaiModel.ProductSaleState etFlag = PaimaiModel.ProductSaleState.valueOfStatus(paimaiWineModel.flag);


		if (etFlag == PaimaiModel.ProductSaleState.Pai_UnStart || etFlag == PaimaiModel.ProductSaleState.Pai_Ing) {

			paimai_price.setTextColor(ResourceUtil.getColor(R.color.color_333333));
			paimai_price_count.setTextColor(ResourceUtil.getColor(R.color.color_333333));
			paimai_weiguan_count.setTextColor(ResourceUtil.getColor(R.color.color_333333));

			String dayStr = "";
			// The start time is trimmed by the same five-character rule as the end time.
			if (!StringUtils.isEmpty(paimaiWineModel.start_time) && paimaiWineModel.start_time.length() > 5) {
				dayStr = paimaiWineModel.start_time.substring(5);
			}
			// A listing that has not started shows its start time plus "开始"; a running one shows
			// its end time plus "结束". Each uses its own background and text colour.
			if (etFlag == PaimaiModel.ProductSaleState.Pai_UnStart) {
				paimai_time_state.setBackgroundResource(R.drawable.patch9_paimai_cell_state_unstart);
				paimai_time_state.setTextColor(ResourceUtil.getColor(R.color.color_e56c0f));
				paimai_time_state.setText(dayStr + "开始");
			} else if (etFlag == PaimaiModel.ProductSaleState.Pai_Ing) {
				paimai_time_state.setBackgroundResource(R.drawable.patch9_paimai_cell_state_ing);
				paimai_time_state.setTextColor(ResourceUtil.getColor(R.color.color_4f68c1));
				paimai_time_state.setText(endTime + "结束");
			}

		} else if (etFlag == PaimaiModel.ProductSaleState.Pai_Over || etFlag == PaimaiModel.ProductSaleState.Pai_LiuPai) {
			// Ended and unsold listings grey out the price, the counts and the status text, and
			// drop the status background.
			paimai_price.setTextColor(ResourceUtil.getColor(R.color.color_999999));
			paimai_price_count.setTextColor(ResourceUtil.getColor(R.color.color_999999));
			paimai_weiguan_count.setTextColor(ResourceUtil.getColor(R.color.color_999999));
			paimai_time_state.setTextColor(ResourceUtil.getColor(R.color.color_999999));

			paimai_time_state.setBackgroundResource(R.drawable.transparent_background);
			// An ended listing shows its trimmed end time plus "结束"; an unsold one shows only
			// "流拍", with no time.
			if (etFlag == PaimaiModel.ProductSaleState.Pai_Over) {
				paimai_time_state.setText(endTime + "结束");
			} else if (etFlag == PaimaiModel.ProductSaleState.Pai_LiuPai) {
				paimai_time_state.setText("流拍");
			}
		}


	}
}
