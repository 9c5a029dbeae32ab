/*
 * Inflates the detail comment section layout and exposes two text views: one for the comment count
 * and one for the case with no comments. Each constructor looks them up once through initViews.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altanex.altanex.R;

public class DetailCommentView extends RelativeLayout {

	// Comment Count
	private TextView commentCountText;
	private TextView commentCountNoneText;

	// Get Comment Count
	public final TextView getCommentCountText() {
		return commentCountText;
	}

	// Get Comment Count (None)
	public final TextView getCommentCountNoneText() {
		return commentCountNoneText;
	}

	// 使用初始化方法为成员实例化
	private void initViews() {
		// 选择include布局
		int curId = R.layout.include_detail_comment;
		// Attaches the inflated children to this view so the two findViewById calls below resolve.
		// Either field stays null if its id is absent from the layout.
		LayoutInflater.from(getContext()).inflate(curId, this);

		commentCountText = (TextView) findViewById(R.id.commentCount);
		commentCountNoneText = (TextView) findViewById(R.id.commentCountNone);
	}

	public DetailCommentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public DetailCommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public DetailCommentView(Context context) {
		super(context);
		initViews();
	}

}
