/*
 * Builds the ad cell from the view_pai9listview_cell_ad layout and fills it from a Pai9WineModel.
 * The round icon and the large picture are loaded through ImageLoader with fallback drawables, and
 * three text views are set from model fields. initView has to assign the view fields before
 * bindDataToCell runs, because bindDataToCell uses them directly.
 */
package com.altanex.altanex.view.tabsquare;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.view.BaseLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 广告iteam
 */
public class SaiWineAdCell extends BaseLinearLayout {

	private CircleImageView ad_cell_icon;
	private TextView ad_cell_title;
	private TextView ad_cell_tuiguang;
	private TextView ad_cell_summary;
	private ImageView ad_cell_image;

	public SaiWineAdCell(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.view_pai9listview_cell_ad;
	}

	@Override
	protected void initView() {
		ad_cell_icon = (CircleImageView) this.findViewById(R.id.ad_cell_icon);
		ad_cell_title = (TextView) this.findViewById(R.id.ad_cell_title);
		ad_cell_tuiguang = (TextView) this.findViewById(R.id.ad_cell_tuiguang);
		ad_cell_summary = (TextView) this.findViewById(R.id.ad_cell_summary);
		ad_cell_image = (ImageView) this.findViewById(R.id.ad_cell_image);
	}

	/**
	 * The mapping crosses over: the model's name goes to the title view, message goes to
	 * ad_cell_tuiguang, and the model's title goes to the summary view.
	 */
	public void bindDataToCell(Pai9WineModel winemodel) {
		ImageLoader.display(winemodel.icon, ad_cell_icon,
				R.drawable.png_common_usericon);
		ad_cell_title.setText(winemodel.name);
		ad_cell_tuiguang.setText(winemodel.message);
		ad_cell_summary.setText(winemodel.title);
		ImageLoader.display(winemodel.pic, ad_cell_image, R.drawable.gray);
	}

}
