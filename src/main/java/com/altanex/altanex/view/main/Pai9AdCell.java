/*
 * Card for an advertisement entry that reuses Pai9WineModel. bindDataToCell loads the icon and the
 * main picture through ImageLoader with placeholder drawables, then puts three text fields into
 * the title, tuiguang and summary views. The views it writes to are looked up in initView, so
 * binding must come after it.
 */
package com.altanex.altanex.view.main;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.view.BaseLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class Pai9AdCell extends BaseLinearLayout {

	private CircleImageView ad_cell_icon;
	private TextView ad_cell_title;
	private TextView ad_cell_tuiguang;
	private TextView ad_cell_summary;
	private ImageView ad_cell_image;

	public Pai9AdCell(Context context) {
		super(context);
	}

	public void bindDataToCell(Pai9WineModel advertisement) {
		ImageLoader.displayImage(advertisement.icon, ad_cell_icon, R.drawable.png_common_usericon);
		ad_cell_title.setText(advertisement.name);
		// The fields cross over: message goes to the tuiguang view and title goes to the summary
		// view.
		ad_cell_tuiguang.setText(advertisement.message);
		ad_cell_summary.setText(advertisement.title);
		ImageLoader.displayImage(advertisement.pic, ad_cell_image, R.drawable.gray);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.view_pai9listview_cell_ad;
	}

	@Override
	protected void initView() {
		ad_cell_icon = (CircleImageView) findViewById(R.id.ad_cell_icon);
		ad_cell_title = (TextView) findViewById(R.id.ad_cell_title);
		ad_cell_tuiguang = (TextView) findViewById(R.id.ad_cell_tuiguang);
		ad_cell_summary = (TextView) findViewById(R.id.ad_cell_summary);
		ad_cell_image = (ImageView) findViewById(R.id.ad_cell_image);
	}
}
