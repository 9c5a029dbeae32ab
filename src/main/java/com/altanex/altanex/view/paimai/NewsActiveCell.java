/*
 * Discovery-page cell for a news or activity entry. initView looks up the child views once, and
 * bindDataToCell fills them from a NewsModel: a type badge, up to four optional tip labels, an
 * image, a title, a subtitle and a read count. A cell can be bound again with another model, so
 * every tip is hidden first and only shown again when its field has text.
 */
package com.altanex.altanex.view.paimai;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.models.tabwine.NewsModel;
import com.altanex.altanex.models.tabwine.NewsModel.ModelType;
import com.altanex.altanex.view.BaseLinearLayout;

/**
 * 发现页新闻活动的cell
 */
public class NewsActiveCell extends BaseLinearLayout {

	/**
	 * Child views are filled by initView and written only by bindDataToCell.
	 */
	private ImageView												discovery_active_image;
	private TextView												discovery_active_title;
	private TextView												discovery_active_type;
	private TextView												discovery_active_subtitle;
	private TextView												discovery_active_liulan;
	private TextView												discovery_active_tip_city;
	private TextView												discovery_active_tip_time;
	private TextView												discovery_active_tip_hotel;
	private TextView												discovery_active_tip_free;
	
	public NewsActiveCell(Context context) {
		super(context);
	}

	public void bindDataToCell(NewsModel model) {
		// The badge text and colour come from the ModelType that model.type maps to;
		// Color.parseColor throws IllegalArgumentException if mColor is not a colour string it can
		// parse.
		ModelType modtype = ModelType.valueOfType(model.type);
		discovery_active_type.setText(modtype.mTitle);
		discovery_active_type.setBackgroundColor(Color.parseColor(modtype.mColor));
		// Hiding all four tips first keeps a rebound cell from showing tips left over from the
		// previous model.
		discovery_active_tip_city.setVisibility(View.GONE);
		discovery_active_tip_time.setVisibility(View.GONE);
		discovery_active_tip_hotel.setVisibility(View.GONE);
		discovery_active_tip_free.setVisibility(View.GONE);
		
		// Each tip is shown only when its field is non-empty; for example, a city "A" with an
		// empty date shows the city tip and leaves the time tip hidden.
		if(!StringUtils.isEmpty(model.city)){
			discovery_active_tip_city.setVisibility(View.VISIBLE);
			discovery_active_tip_city.setText(model.city);
		}
		if(!StringUtils.isEmpty(model.date)){
			discovery_active_tip_time.setVisibility(View.VISIBLE);
			discovery_active_tip_time.setText(model.date);
		}
		if(!StringUtils.isEmpty(model.source)){
			discovery_active_tip_hotel.setVisibility(View.VISIBLE);
			discovery_active_tip_hotel.setText(model.source);
		}
		if(!StringUtils.isEmpty(model.fee)){
			discovery_active_tip_free.setVisibility(View.VISIBLE);
			discovery_active_tip_free.setText(model.fee);
		}
		
		// The gray drawable is passed to ImageLoader.display together with the picture address.
		ImageLoader.display(model.pic, discovery_active_image, R.drawable.gray);
		discovery_active_title.setText(model.title);
		discovery_active_subtitle.setText(model.subhead);
		// The count gets a fixed prefix, so a viewer value of 120 reads "阅读:120".
		discovery_active_liulan.setText("阅读:"+model.viewer);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.view_discovery_newsactive_cell;
	}
	
	@Override
	protected void initView() {
		// These ids come from the view_discovery_newsactive_cell layout; bindDataToCell needs them
		// set.
		discovery_active_type = (TextView) findViewById(R.id.discovery_active_type);
		discovery_active_image = (ImageView) findViewById(R.id.discovery_active_image);
		discovery_active_title = (TextView) findViewById(R.id.discovery_active_title);
		discovery_active_subtitle = (TextView) findViewById(R.id.discovery_active_subtitle);
		discovery_active_liulan = (TextView) findViewById(R.id.discovery_active_liulan);
		
		discovery_active_tip_city = (TextView) findViewById(R.id.discovery_active_tip_city);
		discovery_active_tip_time = (TextView) findViewById(R.id.discovery_active_tip_time);
		discovery_active_tip_hotel = (TextView) findViewById(R.id.discovery_active_tip_hotel);
		discovery_active_tip_free = (TextView) findViewById(R.id.discovery_active_tip_free);
	}
}
