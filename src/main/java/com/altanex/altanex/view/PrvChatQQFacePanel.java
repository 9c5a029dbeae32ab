/*
 * Face picker for a chat input. The faces from FaceManager are split into ViewPager pages of 7x4
 * grids, each holding up to 27 faces plus a delete cell in the last slot. Tapping a cell inserts
 * that face into, or deletes from, the EditText supplied through setFaceEditText. Long-pressing
 * the delete cell repeats deletion through deleteRun on mHandler until the finger lifts. The panel
 * hides itself when the EditText is touched, and hides the keyboard before it is shown.
 */
package com.altanex.altanex.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseEmptyAdapter;
import com.altanex.altanex.adapter.ViewsPagerAdapter;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.KeyboardUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.manager.FaceManager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天qq表情View
 */
public class PrvChatQQFacePanel extends BaseLinearLayout {
	
	/**
	 * Marker entry placed last on every page. Cells compare against it, ignoring case, to switch
	 * to delete behavior.
	 */
	private static final String DELETE = "f_state_delete";
	
	private EditText mFaceEditText;
	
	private CirclePageIndicator mIndicator;
	
	private ViewPager mViewPager;
	
	private ArrayList<View> mPagerItemList;
	
	private static final int GRID_COL = 7;
	
	private static final int GRID_ROW = 4;
	
	private static final int GRID_ITEM_SIZE = GRID_COL * GRID_ROW;
	
	//每页最后一格留给删除按钮
	private static final int GRID_ITEM_FACE_SIZE = GRID_ITEM_SIZE - 1;
	
	private Handler mHandler = new Handler();
	
	public PrvChatQQFacePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setFaceEditText(EditText editText) {
		this.mFaceEditText = editText;
		// Touching the input hides the panel on ACTION_DOWN. Returning false lets the EditText
		// still handle the touch itself.
		mFaceEditText.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					setVisibility(View.GONE);
				}
				return false;
			}
		});
	}
	
	public void togglePanel() {
		if (getVisibility() == View.VISIBLE) {
			setVisibility(View.GONE);
		} else {
			// The keyboard is hidden first so the panel is not shown alongside it.
			KeyboardUtils.hideKeyboard(this);
			setVisibility(View.VISIBLE);
		}
	}
	
	public void hidePanel() {
		setVisibility(View.GONE);
	}
	
	public boolean isVisible() {
		return getVisibility() == View.VISIBLE;
	}
	
	@Override
	protected int getLayoutResID() {
		return R.layout.view_prvchat_qqface_panel;
	}
	
	@Override
	protected void initView() {
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		initViewPager();
	}
	
	private void initViewPager() {
		mPagerItemList = new ArrayList<View>();
		int faceCount = FaceManager.getInstance().getFaceList().size();
		//整除
		int pagerItemCount = faceCount / GRID_ITEM_FACE_SIZE;
		//不能整除
		if (faceCount % GRID_ITEM_FACE_SIZE != 0) {
			pagerItemCount += 1;
		}
		for (int i = 0; i < pagerItemCount; i++) {
			View view = viewPagerItem(i);
			mPagerItemList.add(view);
		}
		//适配
		mViewPager.setAdapter(new ViewsPagerAdapter(mPagerItemList));
		// The limit equals the page count, so the pager keeps every page created instead of
		// rebuilding grids while swiping.
		mViewPager.setOffscreenPageLimit(mPagerItemList.size());
		mIndicator.setViewPager(mViewPager);
		
		// Pager height is fixed at four cell heights so every page shows all rows of its grid.
		int pagerHeight = ResourceUtil.getDimensionPixelSize(R.dimen.qqface_cell_height) * GRID_ROW;
		LogUtil.d("pagerHeight=" + pagerHeight);
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pagerHeight);
		mViewPager.setLayoutParams(layoutParams);
	}
	
	private View viewPagerItem(int newCurrentItemPosition) {
		int faceCount = FaceManager.getInstance().getFaceList().size();
		newCurrentItemPosition += 1;
		List<String> modelList = new ArrayList<String>();
		// Page i (0-based) covers faces from i*27 up to, but not including, i*27+27. For 60 faces,
		// page 2 spans 54 to 80, and the check below keeps only 54 to 59, so that page holds 6
		// faces plus the delete marker.
		int startIndex = newCurrentItemPosition * GRID_ITEM_FACE_SIZE - GRID_ITEM_FACE_SIZE;
		int caseIndex = startIndex + GRID_ITEM_FACE_SIZE;
		LogUtil.d("newCurrentItemPosition=" + newCurrentItemPosition + ",startIndex=" + startIndex + ",caseIndex=" + caseIndex);
		for (int i = startIndex; i < caseIndex; i++) {
			if (i < faceCount) {
				modelList.add((String) FaceManager.getInstance().getFaceList().get(i));
			}
		}
		// Added after the faces, so on a full page it lands in the 28th and last grid cell.
		modelList.add(DELETE);
		GridView gridView = (GridView) LayoutInflater.from(this.getContext()).inflate(R.layout.view_prvchat_qqface_itempanel, null);
		gridView.setNumColumns(GRID_COL);
		PagerItemAdapter adapter = new PagerItemAdapter(getContext(), modelList);
		gridView.setAdapter(adapter);
		return gridView;
	}
	
	
	private class PagerItemAdapter extends BaseEmptyAdapter<String> {
		
		public PagerItemAdapter(Context context, List<String> dataList) {
			super(context, dataList);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FaceCell itemView = null;
			// Recycled views are reused as FaceCell and rebound, which replaces the facePath they
			// react to.
			if (convertView == null) {
				itemView = new FaceCell(mContext);
			} else {
				itemView = (FaceCell) convertView;
			}
			itemView.bindDataToCell(mEntryList.get(position));
			return itemView;
		}
		
		//===============================================表情cell=========================================
		private class FaceCell extends BaseLinearLayout implements OnLongClickListener, OnTouchListener {
			
			private ImageView imageView;
			private String facePath;
			
			public FaceCell(Context context) {
				super(context);
			}
			
			@Override
			protected int getLayoutResID() {
				return R.layout.view_prvchat_qqfacecell;
			}
			
			@Override
			protected void initView() {
				imageView = (ImageView) findViewById(R.id.qqface_img);
				imageView.setImageResource(R.drawable.transparent_background);
				setOnTouchListener(this);
				setOnLongClickListener(this);
			}
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				LogUtil.d("eventAction=" + event.getAction());
				//手指抬起触发输入表情，删除
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Both the face insert and the single delete happen on finger up. The pending
					// deleteRun is removed in the same step, so releasing after a long press on
					// the delete cell also deletes once more.
					if (DELETE.equalsIgnoreCase(facePath)) {
						FaceManager.getInstance().deleteText(mFaceEditText);
					} else {
						FaceManager.getInstance().inputFace(facePath, mFaceEditText);
					}
					mHandler.removeCallbacks(deleteRun);
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					mHandler.removeCallbacks(deleteRun);
				}
				// Returning false leaves the event to the view's normal touch handling, which
				// long-click detection depends on.
				return false;
			}
			
			public void bindDataToCell(String imagePath) {
				this.facePath = imagePath;
				if (DELETE.equalsIgnoreCase(imagePath)) {
					imageView.setImageResource(R.drawable.png_face_qqface_delete);
				} else {
					// Face images are read by file name from the app's qqface asset folder, with a
					// gray placeholder while they load.
					ImageLoader.displayImage("file:///android_asset/qqface/" + imagePath, imageView, R.drawable.gray);
				}
			}
			
			@Override
			public boolean onLongClick(View v) {
				if (DELETE.equalsIgnoreCase(facePath)) {
					// Only the delete cell repeats on long press. It starts deleteRun, which
					// deletes at once and keeps going until ACTION_UP or ACTION_CANCEL removes it.
					mHandler.post(deleteRun);
				}
				return false;
			}
		}
		
	}
	
	//===============================================删除逻辑=========================================
	private Runnable deleteRun = new Runnable() {
		@Override
		public void run() {
			LogUtil.d("deleteRun");
			FaceManager.getInstance().deleteText(mFaceEditText);
			// Reposts itself every 100 ms until removed on ACTION_UP or ACTION_CANCEL.
			mHandler.postDelayed(this, 100);
		}
	};
	
}
