/*
 * A GridView that measures to its full content height and lets move events pass through to its
 * children, for use inside another scrolling container.
 */
package com.altanex.altanex.view.tabmine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 可嵌套在ScrollView中的GridView：展开全部内容，不拦截滑动事件
 */
public class NotTouchMoveScrollGridView extends GridView {

	public NotTouchMoveScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {

			// return false则会转发给子View来处理
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	
	/**
	 * 设置不滚动
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Integer.MAX_VALUE >> 2 is 536870911, which stays inside MeasureSpec's 30-bit size field.
		// With AT_MOST, the grid sizes itself to all of its rows instead of scrolling.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
