/*
 * Provides a RecyclerView adapter base that holds a list of models and leaves view-holder creation
 * and binding to subclasses. It also provides two helpers used with such lists: a grid divider and
 * a tap listener. The adapter reads its list only through getItemCount and getItem, so subclasses
 * index the same list the RecyclerView counts. DividerGridItemDecoration reserves room for lines
 * in getItemOffsets and then paints into that room in onDraw, using one drawable read once from
 * the theme. RecyclerItemClickListener watches touches before the list handles them and reports
 * taps without consuming them.
 */
package com.altanex.altanex.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.altanex.altanex.models.BaseDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 的模型适配器 (BaseModelAdapter 的 RecyclerView 版), 附带网格分割线和条目点击监听.
 */
public abstract class BaseModelRecycleAdapter<ModelEntry extends BaseDataModel, VH extends BaseModelRecycleAdapter.RecycleBaseViewHolder>
        extends RecyclerView.Adapter<VH> {

    public Context mContext;
    private List<ModelEntry> mDataSource;

    public BaseModelRecycleAdapter(Context context, List<ModelEntry> dataSource) {
        this.mContext = context;
        // A null list is replaced with an empty one, so getItemCount returns 0 instead of
        // throwing. A given list is kept by reference, so the caller's later changes to it are
        // what the adapter reads.
        this.mDataSource = dataSource == null ? new ArrayList<ModelEntry>() : dataSource;
    }

    @Override
    public int getItemCount() {
        return mDataSource.size();
    }

    public ModelEntry getItem(int position) {
        // There is no bounds check: a position outside 0..size-1 throws from List.get.
        return mDataSource.get(position);
    }

    /**
     * This is the bound for VH; it adds nothing to RecyclerView.ViewHolder, so subclasses add
     * their own view fields.
     */
    public static class RecycleBaseViewHolder extends RecyclerView.ViewHolder {
        public RecycleBaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 网格分割线: 用系统的 listDivider 在每个格子的右边和下边画线.
     */
    public static class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
        private final Drawable mDivider;

        public DividerGridItemDecoration(Context context) {
            // Reads the theme's listDivider and recycles the TypedArray right after. A theme
            // without one leaves mDivider null, which turns both methods below into no-ops.
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            mDivider = a.getDrawable(0);
            a.recycle();
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            if (mDivider == null) {
                return;
            }
            // Each visible child gets two strips. One lies under it and is widened by the divider
            // width to also fill the corner where the vertical strip meets it. The other lies on
            // its right edge and spans the child's height plus margins.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getLeft() - params.leftMargin;
                int right = child.getRight() + params.rightMargin + mDivider.getIntrinsicWidth();
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
                mDivider.draw(c);
                top = child.getTop() - params.topMargin;
                int bottom = child.getBottom() + params.bottomMargin;
                left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, top, left + mDivider.getIntrinsicWidth(), bottom);
                mDivider.draw(c);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (mDivider == null) {
                return;
            }
            // Any layout manager other than GridLayoutManager counts as one column, so every item
            // is last in its row and gets no right gap.
            int spanCount = 1;
            if (parent.getLayoutManager() instanceof GridLayoutManager) {
                spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            }
            int position = parent.getChildAdapterPosition(view);
            // With spanCount 3, positions 2, 5 and 8 satisfy (position+1)%3==0 and get no right
            // offset; the others get the divider width. A view with no adapter position (-1) also
            // yields 0 here and is treated as last. Every item gets the divider height below it.
            boolean lastColumn = (position + 1) % spanCount == 0;
            outRect.set(0, 0, lastColumn ? 0 : mDivider.getIntrinsicWidth(), mDivider.getIntrinsicHeight());
        }
    }

    /**
     * 条目点击: 轻触一个条目时回调它的视图和位置.
     */
    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        private final OnItemClickListener mListener;
        private final GestureDetector mGestureDetector;

        public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
            mListener = listener;
            // Because onSingleTapUp returns true, onTouchEvent reports true for the up event that
            // ends a single tap, not for scrolls or long presses.
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            // With short-circuit evaluation, the detector only sees events that land on a child
            // while a listener is set. The callback fires on the up event that completes the tap.
            View child = view.findChildViewUnder(e.getX(), e.getY());
            if (child != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
                mListener.onItemClick(child, view.getChildAdapterPosition(child));
            }
            // Returning false never takes over the gesture, so the RecyclerView still scrolls and
            // children still receive their own touches.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView view, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
