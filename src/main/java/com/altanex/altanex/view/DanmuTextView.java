/*
 * Shows a scrolling list of chat comment rows for a live stream. Each entry is inflated into a row
 * whose text is the sender's nickname followed by the colored content. The row is appended to the
 * vertical container, and the scroll view is then moved to the bottom. The batch and plain-string
 * overloads both pass their entries to setDanmuData(BarragesEntity), which also hands gift entries
 * to BarrageManager. The oldest rows are dropped from the top so the list stays bounded.
 */
package com.altanex.altanex.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.manager.BarrageManager;
import com.altanex.altanex.models.live.LivePlaybackModel.BarragesEntity;
import com.altanex.altanex.models.live.LivePlaybackModel.BarragesEntityType;

import java.util.List;

/**
 * 弹幕view
 */
public class DanmuTextView extends BaseLinearLayout {
	
	private ScrollView mDanmukViewScroll;
	private LinearLayout mDanmuView;
	
	/**
	 * Upper bound used for trimming. Trimming runs before the new row is added, so the container
	 * can hold one row more than this after an add.
	 */
	private final int mDanmuScreentCount = 30;//弹幕显示的数量
	
	public DanmuTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected int getLayoutResID() {
		return R.layout.view_common_danmu;
	}
	
	@Override
	protected void initView() {
		mDanmukViewScroll = (ScrollView) findViewById(R.id.danmukviewScroll);
		mDanmuView = (LinearLayout) findViewById(R.id.danmukviewRoot);
	}
	
	/**
	 * 批量设置弹幕数据
	 * @param danmuList
	 */
	public void setDanmuData(List<BarragesEntity> danmuList) {
		// Each entry goes through the single-entry overload, so trimming, gift forwarding and
		// scrolling apply per item. An empty list does nothing.
		for (BarragesEntity barragesEntity : danmuList) {
			setDanmuData(barragesEntity);
		}
	}
	
	/**
	 * 设置弹幕内容
	 */
	public void setDanmuData(String danmustr) {
		// A bare string becomes a Normal entry with no nickname, so it gets the normal content
		// color and no name prefix.
		BarragesEntity danmuBean=new BarragesEntity();
		danmuBean.content=danmustr;
		danmuBean.type=BarragesEntityType.Normal.typeCode;
		setDanmuData(danmuBean);
	}
	
	/**
	 * 设置弹幕类
	 * @param data 弹幕模型
	 */
	public void setDanmuData(BarragesEntity data) {
		
		/** 如果是礼物类型则添加Item **/
		if (!StringUtils.isEmpty(data.gift.id)) {
			// Gift entries are passed to BarrageManager whatever their content. They still get a
			// row below only if their content is non-empty.
			BarrageManager.getInstance().addBarrage(data);
		}
		
		if (!StringUtils.isEmpty(data.content)) {
			//弹幕超出最大数量则删除最早的弹幕View
			if (mDanmuView.getChildCount() > mDanmuScreentCount) {
				// Removes the oldest rows, starting at index 0. With 31 children, 31 - 30 = 1 row
				// is removed, leaving 30 before the new one is appended.
				mDanmuView.removeViews(0, mDanmuView.getChildCount() - mDanmuScreentCount);
			}
			
			//创建弹幕View
			View danmuItemView = LayoutInflater.from(getContext()).inflate(R.layout.view_live_danmuview_comment_cell, mDanmuView, false);
			bindViewData(danmuItemView, data);
			mDanmuView.addView(danmuItemView);
			
			// Scrolls to the newest row after 500 ms rather than at once, giving the new child
			// time to be laid out. Each added row posts its own scroll.
			mDanmukViewScroll.postDelayed(new Runnable() {
				@Override
				public void run() {
					mDanmukViewScroll.fullScroll(ScrollView.FOCUS_DOWN);
				}
			}, 500);
		}
	}
	
	/**
	 * 绑定数据到View
	 */
	private void bindViewData(View view, BarragesEntity data) {
		TextView commentView = (TextView) view.findViewById(R.id.comment_content);
		
		BarragesEntityType entryType = BarragesEntityType.valueOfType(data.type);
		
		//设置文字
		String nameStr = StringUtils.isEmpty(data.nickname) ? "" : data.nickname + " ";
		// The color span below starts at nameStr.length(), so only the content is colored and the
		// nickname keeps the row's default color. For example, nickname "abc" and content "hi"
		// give "abc hi", with the span covering 4 to 6.
		String contentStr = nameStr + data.content;
		SpannableString spanString = new SpannableString(contentStr);
		//设置颜色
		if (entryType == BarragesEntityType.Normal) {
			spanString.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.danmucolor_normal)), nameStr.length(), contentStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (entryType == BarragesEntityType.LiveInner) {
			spanString.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.danmucolor_liveinner)), nameStr.length(), contentStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (entryType == BarragesEntityType.BuyWine) {
			spanString.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.danmucolor_buywine)), nameStr.length(), contentStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (entryType == BarragesEntityType.FollowRecoder) {
			spanString.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.danmucolor_followrecorder)), nameStr.length(), contentStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (entryType == BarragesEntityType.Gift) {
			spanString.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.danmucolor_gift)), nameStr.length(), contentStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			// Any type code that maps to none of the types above falls back to the normal content
			// color.
			spanString.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.danmucolor_normal)), nameStr.length(), contentStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		commentView.setText(spanString);
	}
}
