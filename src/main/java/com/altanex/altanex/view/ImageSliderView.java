/*
 * Auto-scrolling banner of images with titles, whose height is 0.6 times the screen width.
 * setDataSource feeds the list to a ViewPager adapter that caches one cell per position, sets the
 * indicator count and starts playback. A handler then advances one page every 5000 ms and wraps
 * from the last page to the first, while touches on the pager pause and resume it. Page changes
 * move the indicator, and a tap on a cell reports its position to OnSliderItemClickListener.
 */
package com.altanex.altanex.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.models.ImageSliderModel;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图片轮播视图，实现了图片轮播的功能
 * 需要通过{@link setDataSource}方法设置轮播图片列表数据
 * 需要通过{@link setOnImageSliderItemClickListener}设置图片点击回调监听
 */
public class ImageSliderView<T extends ImageSliderModel> extends RelativeLayout {
    private static final String TAG = "ImageSliderView";

    /**
     * Delay in milliseconds between automatic advances, and before the first advance after each
     * touch release.
     */
    private static final int SLEEP_TIME = 5000;

    private boolean isFirstSetData = true;

    /**
     * Checked by the handler before each advance; stopPlay clears it so a queued tick does not
     * move the pager.
     */
    protected boolean mIsRun;

    private Handler mHandler;

    private ImageSliderViewAdapter mAdapter;

    private ImageSliderPageChangeListener imageSliderPageChangeListener;

    /**
     * Set only by a non-empty setDataSource; startPlay needs more than one item, so a single image
     * never scrolls on its own.
     */
    int mDataSourceCount;

    ViewPager mViewPager;
    ImageSliderViewIndicator mIndicator;

    /**
     * Read only when a cell is first created, so cells that already exist keep the type they were
     * built with.
     */
    ScaleType mScaleType = ScaleType.FIT_XY;
    OnSliderItemClickListener mOnItemClickListener;

    public ImageSliderView(Context context) {
        super(context);
        init(context);
    }

    public ImageSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_imagesliderview, this);
        mViewPager = (ViewPager) findViewById(R.id.imageslider_viewpager);
        // The pager height is set first because setImageSliderHeight copies it to this view.
        setDefaultHeight();
        setImageSliderHeight();

        mAdapter = new ImageSliderViewAdapter(this);
        mViewPager.setAdapter(mAdapter);
        imageSliderPageChangeListener = new ImageSliderPageChangeListener(this);
        mViewPager.setOnPageChangeListener(imageSliderPageChangeListener);

        // Returning false leaves the event to the ViewPager so swiping still works; the listener
        // only pauses playback while a finger is down and restarts the full delay on release or
        // cancel.
        mViewPager.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        stopPlay();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        startPlay();
                        break;
                }
                return false;
            }
        });
        mIndicator = (ImageSliderViewIndicator) findViewById(R.id.iamgeslider_viewindicator);
        mIndicator.setIndicatorPadding(3);
        mHandler = new ImageSliderScrollHandler(this);
    }

    private void setDefaultHeight() {
        mViewPager.getLayoutParams().height = getImageSliderHeight();
    }

    private void setImageSliderHeight() {
        // During construction there are no layout params yet, so a minimum height and a relayout
        // request stand in; otherwise the existing params take the pager height directly.
        if (getLayoutParams() != null) {
            LogUtil.d("imageSliderLayoutParams=" + getLayoutParams());
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = mViewPager.getLayoutParams().height;
        } else {
            LogUtil.d("imageSliderLayoutParams=null");
            setMinimumHeight(mViewPager.getLayoutParams().height);
            requestLayout();
        }
    }

    /**
     * 开启自动播放
     */
    public void autoPlay() {
        // Clears any pending tick and mIsRun, then lets startPlay schedule a fresh full delay if
        // there are at least two items.
        stopPlay();
        startPlay();
    }

    /**
     * 获取当前图片索引
     * 
     * @return
     */
    public int getCurrentImageSliderItemPosition() {
        if (imageSliderPageChangeListener != null) {
            // Raw pager index of the last selected page, or 0 until a page is selected.
            return imageSliderPageChangeListener.getCurrentPos();
        }
        return 0;
    }

    public int getDataSourceCount() {
        return mDataSourceCount;
    }

    /**
     * 获取轮播视图默认高度
     * 
     * @return
     */
    public int getImageSliderHeight() {
        double ratio = bannerScale();// 图片宽高比
        int screenWidth = ScreenUtil.getScreenWidth();// 屏幕宽度
        // The cast truncates toward zero: a width of 1080 gives 648, and 1079 gives 647 from
        // 647.4.
        int height = (int) (screenWidth * ratio);
        return height;
    }

    /**
     * 轮播图高宽比
     */
    public static double bannerScale() {
        // Height-to-width ratio: getImageSliderHeight multiplies the screen width by it.
        return 0.6;
    }

    /**
     * 停止定时器
     */
    public void releaseSliderView() {
        if (mHandler != null) {
            // Removes every pending tick but leaves mIsRun as it was; a later startPlay schedules
            // again.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * <b>需要设置</b> 配置数据源
     * 
     * @param dataSource 轮播数据
     */
    public void setDataSource(List<T> dataSource) {
        // A null or empty list is ignored, so the previous images, count and playback stay as they
        // were.
        if (dataSource != null && dataSource.size() > 0) {
            mAdapter.setDataSource(dataSource);
            mIndicator.setCount(dataSource.size());
            // Both branches show the first page without animation; the flag only records that data
            // has been set once.
            if (isFirstSetData) {
                mViewPager.setCurrentItem(0, false);
                isFirstSetData = false;
            } else {
                mViewPager.setCurrentItem(0, false);
            }
            mDataSourceCount = dataSource.size();
            // Restarts the timer, so the first advance comes a full delay after the new data.
            autoPlay();
        }
    }

    /**
     * 配置点击监听
     * 
     * @param listener image slider item click callback
     */
    public void setOnImageSliderItemClickListener(OnSliderItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 设置图片显示模式
     * 
     * @param type
     */
    public void setScaleType(ScaleType type) {
        mScaleType = type;
    }

    /**
     * 开始播放信息
     */
    public void startPlay() {
        if (getDataSourceCount() > 1 && mHandler != null) {
            mIsRun = true;
            // Removing pending messages first keeps at most one tick queued, so repeated calls
            // cannot make the pager jump several pages.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(0, SLEEP_TIME);
        }
    }

    /**
     * 停止播放信息
     */
    public void stopPlay() {
        if (mHandler != null) {
            mIsRun = false;
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 视图页面更改监听器
     */
    class ImageSliderPageChangeListener implements ViewPager.OnPageChangeListener {

        final ImageSliderView owner;
        private int currentPos;

        ImageSliderPageChangeListener(ImageSliderView<T> v) {
            owner = v;
            currentPos = 0;
        }

        public int getCurrentPos() {
            return currentPos;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // currentPos keeps the raw pager index; the modulo maps it to an indicator dot and is
            // skipped when the count is 0. With 3 images, index 2 selects dot 2.
            currentPos = arg0;
            if (owner.mDataSourceCount > 0)
                owner.mIndicator.setIndicatorPosition(arg0 % owner.mDataSourceCount);
        }

    }

    /**
     * 处理滚滚屏幕message handler
     */
    static class ImageSliderScrollHandler extends Handler {

        /**
         * Held weakly so a queued message does not keep the view alive; once the view is
         * collected, ticks do nothing and stop rescheduling.
         */
        private WeakReference<ImageSliderView> mSliderView;

        public ImageSliderScrollHandler(ImageSliderView<? extends ImageSliderModel> view) {
            mSliderView = new WeakReference<ImageSliderView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtil.d(this + " ImageSliderScrollHandler handleMessage " + "mSliderView.get()=" + mSliderView.get());
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (mSliderView.get() != null) {
                        if (mSliderView.get().mIsRun) {
                            ViewPager viewPager = mSliderView.get().mViewPager;
                            LogUtil.d("pagerCurrentItem=" + viewPager.getCurrentItem());
                            LogUtil.d("pagerMaxCount=" + viewPager.getAdapter().getCount());
                            // Wraps at the end: with 3 pages, index 2 plus 1 equals the count 3,
                            // so the pager scrolls back to 0; otherwise it moves to the next
                            // index.
                            if (viewPager.getCurrentItem() + 1 == viewPager.getAdapter().getCount()) {
                                viewPager.setCurrentItem(0, true);
                            } else {
                                viewPager.setCurrentItem(mSliderView.get().mViewPager.getCurrentItem() + 1, true);
                            }
                            // Each tick schedules the next, so playback continues until mIsRun is
                            // cleared or the messages are removed.
                            this.sendEmptyMessageDelayed(0, SLEEP_TIME);
                        }
                    }
                    break;
            }
        }
    }

    /** 图片滚动项 */
    public static interface OnSliderItemClickListener {
        public void onSliderItemClick(int position);
    }

    /**
     * 页面list数据展示
     */
    class ImageSliderViewAdapter extends PagerAdapter implements View.OnClickListener {
        final ImageSliderView owner;
        private List mDataSource = new ArrayList();
        /**
         * Cells cached by position; each is added to the container once and rebound to new data
         * whenever it is re-instantiated.
         */
        private HashMap<Integer, ImageSliderCell> mHashMap = new HashMap<Integer, ImageSliderCell>();

        public ImageSliderViewAdapter(ImageSliderView<T> v) {
            owner = v;
        }

        /**
         * Pages are never removed from the container, which matches a cache in which every cell is
         * added once.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getCount() {
            return mDataSource.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager re-instantiate every page on notifyDataSetChanged,
            // which rebinds the cached cells to the new list.
            return POSITION_NONE;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageSliderCell cell = null;
            if (mDataSource != null && mDataSource.size() > 0) {
                if (mHashMap.containsKey(position)) {
                    cell = mHashMap.get(position);
                    cell.bindCellDataWith((T) mDataSource.get(position));
                } else {
                    cell = new ImageSliderCell(owner.getContext(), owner.mScaleType);
                    cell.bindCellDataWith((T) mDataSource.get(position));
                    mHashMap.put(position, cell);
                    container.addView(cell);
                }
                // onClick reads this tag back and reports it as the clicked position.
                cell.setTag(position);
                cell.setOnClickListener(this);
            }
            return cell;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the cell itself, so a page matches only when it is the same
            // object.
            return arg0 == arg1;
        }

        @Override
        public void onClick(View v) {
            // 点击
            if (owner.mOnItemClickListener != null) {
                owner.mOnItemClickListener.onSliderItemClick((Integer) v.getTag());
            }
        }

        /** 设置轮播数据源 */
        public void setDataSource(List dataSource) {
            // Keeps the caller's list rather than a copy; only a non-empty list triggers a
            // refresh.
            mDataSource = dataSource;
            if (mDataSource != null && mDataSource.size() > 0) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 图片轮播单个项目显示视图
     */
    static class ImageSliderCell extends FrameLayout {

        private ImageView mImageView;
        private TextView mTextView;

        public ImageSliderCell(Context context, ScaleType scaleType) {
            super(context);
            init(context, scaleType);
        }

        /**
         * 绑定数据
         * 
         * @param model
         */
        public void bindCellDataWith(ImageSliderModel model) {
            LogUtil.d("ImageSliderCell pic=" + model.pic);
            // The gray drawable shows until the picture at model.pic has loaded.
            ImageLoader.displayImage(model.pic, mImageView, R.drawable.gray);
            mTextView.setText(model.title);
        }

        private void init(Context context, ScaleType scaleType) {
            LogUtil.d("ImageSliderCell scaleType=" + scaleType);
            LayoutInflater.from(context).inflate(R.layout.view_imageslider_cell, this);
            mImageView = (ImageView) findViewById(R.id.iv_picture);
            mImageView.setScaleType(scaleType);
            mTextView = (TextView) findViewById(R.id.iv_title);
        }
    }
}
