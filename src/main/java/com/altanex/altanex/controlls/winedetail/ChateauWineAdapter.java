/*
 * Fills each row of a list with one Pai9WineModel taken from the base adapter's entry list. Each
 * row shows the model's picInfo picture, loaded through ImageLoader, its engname and cnname text,
 * and its rating.
 */
package com.altanex.altanex.controlls.winedetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.util.ImageLoader;

import java.util.List;

class ChateauWineAdapter extends BaseModelAdapter<Pai9WineModel> {

	/**
	 *  构造函数
	 */
	public ChateauWineAdapter(Context mContext, List<Pai9WineModel> mEntryList) {
		super(mContext, mEntryList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so a cell is inflated only when the list passes no old view.
		// Otherwise the passed view is reused, and all four children are set again below, so
		// nothing from an earlier row stays on screen.
		if (convertView == null){
			// Inflating with a null parent means the cell root's layout params from XML are not
			// measured against the list.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_winedetail_chaute_wine_cell, null);
		}
		
		ImageView chaute_wine_image = (ImageView) convertView.findViewById(R.id.chateau_wine_image);
		TextView    chaute_wine_ennmae = (TextView) convertView.findViewById(R.id.chateau_wine_ennmae);
		TextView    chaute_wine_cnnmae = (TextView) convertView.findViewById(R.id.chateau_wine_cnnmae);
		TextView    chaute_wine_sart = (TextView) convertView.findViewById(R.id.chateau_wine_sart);
		// mContext and mEntryList come from BaseModelAdapter. The position must lie inside that
		// list, or get throws IndexOutOfBoundsException.
		Pai9WineModel  model = mEntryList.get(position);
		
		// R.drawable.gray is passed to the loader together with the picture URL and the target
		// view.
		ImageLoader.displayImage(model.picInfo.picurl, chaute_wine_image, R.drawable.gray);
		chaute_wine_ennmae.setText(model.picInfo.engname);
		chaute_wine_cnnmae.setText(model.picInfo.cnname);
		chaute_wine_sart.setText(model.rating);
		return convertView;
	}

}
