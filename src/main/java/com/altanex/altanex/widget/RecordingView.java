/*
 * Recording screen view: the constructors inflate the recording layout and bind a TopNavFuction
 * bar, the record button, the seconds and info texts, an Arcs view, a background image and five
 * animation frame images. These are public fields that the caller updates. hideAnimFrames sets
 * every frame to GONE.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altanex.altanex.R;

/**
 * 录音过程
 */
public class RecordingView extends RelativeLayout {
	
	public TopNavFuction topNav;

	public ImageView recordButton;
	
	public TextView secondsText;
	
	public TextView infoText;
	
	public Arcs arcs;
	
	public ImageView recordBackground;
	
	/**
	 * Always five entries, with indices 0 to 4 matching recordanim1 to recordanim5.
	 */
	public ImageView[] animFrames;


	public RecordingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public RecordingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public RecordingView(Context context) {
		super(context);
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.dialog_recording,
				this);
		topNav = (TopNavFuction) this.findViewById(R.id.topNavFuction);
		recordButton = (ImageView) this.findViewById(R.id.record);
		secondsText = (TextView) this.findViewById(R.id.sec);
		infoText = (TextView) this.findViewById(R.id.recordInfo);
		arcs = (Arcs) this.findViewById(R.id.arcs);
		recordBackground = (ImageView) this.findViewById(R.id.recordbg);
		
		animFrames = new ImageView[5];
		animFrames[0] = (ImageView) this.findViewById(R.id.recordanim1);
		animFrames[1] = (ImageView) this.findViewById(R.id.recordanim2);
		animFrames[2] = (ImageView) this.findViewById(R.id.recordanim3);
		animFrames[3] = (ImageView) this.findViewById(R.id.recordanim4);
		animFrames[4] = (ImageView) this.findViewById(R.id.recordanim5);
	}

	/**
	 * 将所有的录音动画帧隐藏
	 */
	public final void hideAnimFrames(){
		for(int i = 0; i < this.animFrames.length; i++){
			// GONE rather than INVISIBLE also frees the space the frames take in the layout.
			this.animFrames[i].setVisibility(View.GONE);
		}
	}
	
	

}
