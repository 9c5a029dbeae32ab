/*
 * Header row for a brand group that shows the tag's picture in a round image and the tag text as
 * its title; initView caches both views, and bindDataToView must come after it.
 */
package com.altanex.altanex.view.discover;

import android.content.Context;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.models.discover.SangouWineModel.TagsEntity;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.view.BaseLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 品牌团headerView
 */
public class TemaiStickListHeaderCell extends BaseLinearLayout {

	private CircleImageView temai_stick_icon;
	private TextView temai_stick_title;

	public TemaiStickListHeaderCell(Context context) {
		super(context);
	}

	public void bindDataToView(TagsEntity model) {
		// If the tag picture is missing or not yet loaded, the type icon drawable is passed as the
		// fallback image.
		ImageLoader.loadImage(model.pic, this.temai_stick_icon, R.drawable.png_temai_stick_type_icon);
		this.temai_stick_title.setText(model.tag);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.view_discovery_temai_sticklist_headerview;
	}

	@Override
	protected void initView() {
		this.temai_stick_icon = (CircleImageView) findViewById(R.id.temai_stick_icon);
		this.temai_stick_title = (TextView) findViewById(R.id.temai_stick_title);
	}

}
