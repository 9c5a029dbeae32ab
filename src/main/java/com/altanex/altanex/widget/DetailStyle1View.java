/*
 * A DetailStyleView variant that inflates a layout with a recording image, a recording hint image,
 * a wine thumbnail, two wine name texts and a PlayingView. initViews fills the public fields once
 * per construction. The getters return the same references, except for playingView, which is
 * reachable only through its field.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;

public class DetailStyle1View extends DetailStyleView {

	public ImageView recordingImage;
	public ImageView recordingHintImage;
	public ImageView wineThumbImage;
	public TextView wineNameEnText;
	public TextView wineNameText;
	/**
	 * Cast to PlayingView, so the playingView id in the layout must name a PlayingView, or
	 * construction fails with ClassCastException.
	 */
	public PlayingView playingView;

	// Recording Icon Hint
	public final ImageView getRecordingHintImage() {
		return recordingHintImage;
	}

	// Get Wine Thumb
	public final ImageView getWineThumbImage() {
		return wineThumbImage;
	}

	// Get Wine Name (English)
	public final TextView getWineNameEnText() {
		return wineNameEnText;
	}

	// Get Wine Name
	public final TextView getWineNameText() {
		return wineNameText;
	}

	// 使用初始化方法为成员实例化
	private void initViews() {
		// 选择include布局
		int curId = R.layout.include_detail_style1;
		// Attaches the children before any lookup; without it each findViewById would return null.
		LayoutInflater.from(getContext()).inflate(curId, this);

		// Recording Icon
		recordingImage = (ImageView) findViewById(R.id.recording);
		// Recording Icon Hint.
		recordingHintImage = (ImageView) findViewById(R.id.recordingHint);
		// Wine Thumb
		wineThumbImage = (ImageView) findViewById(R.id.wineThumb);
		// Wine Name English
		wineNameEnText = (TextView) findViewById(R.id.wineNameEn);
		// Wine Name
		wineNameText = (TextView) findViewById(R.id.wineName);
		// Playing
		playingView = (PlayingView) findViewById(R.id.playingView);
	}

	public DetailStyle1View(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// 实例化include的布局,相当于setContentView
		initViews();
	}

	public DetailStyle1View(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public DetailStyle1View(Context context) {
		super(context);
		initViews();
	}

	// Recording button
	public final ImageView getRecordingImage() {
		return recordingImage;
	}

}
