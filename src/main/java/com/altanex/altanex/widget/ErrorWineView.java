/*
 * Error notice view: the constructors inflate the error style1 layout and bind seven text views to
 * public fields, so callers set texts and click handlers on them directly. The class keeps no
 * other state or behaviour.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altanex.altanex.R;

/**
 * 表示错误提示界面的自定义view
 */
public class ErrorWineView extends RelativeLayout {
	
	public TextView hrefText;
	
	/**取消*/
	public TextView cancelText;
	
	public TextView againText;
	
	/**
	 * Each detailText field maps to the textView id with its own number, even though detailText3
	 * is declared before detailText2.
	 */
	public TextView detailText1;
	
	public TextView detailText3;
	
	public TextView detailText2;
	
	public TextView detailText4;

	
	/**
	 * 构造器
	 */
	public ErrorWineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public ErrorWineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ErrorWineView(Context context) {
		super(context);
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// Inflation must precede the seven lookups below, since they search the children it
		// attaches.
		LayoutInflater.from(getContext()).inflate(R.layout.include_error_style1,
				this);
		this.hrefText = (TextView) this.findViewById(R.id.herfTextView);
		this.cancelText = (TextView) this.findViewById(R.id.cancel);
		this.againText = (TextView) this.findViewById(R.id.again);
		this.detailText1 = (TextView) this.findViewById(R.id.textView1);
		this.detailText2 = (TextView) this.findViewById(R.id.textView2);
		this.detailText3 = (TextView) this.findViewById(R.id.textView3);
		this.detailText4 = (TextView) this.findViewById(R.id.textView4);

	}


}
