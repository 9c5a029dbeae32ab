// Stand-in for the PinnedSectionListView library: a ListView that keeps the current section's header row pinned on top.
package com.hb.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Rows whose view type the adapter marks as pinned are section headers. While a header row has
 * scrolled off the top, a copy of it is drawn at the top of the list, pushed up by the next
 * header; a small shadow is drawn under it unless setShadowVisible(false).
 */
public class PinnedSectionListView extends ListView {

    /** An adapter that tells which of its view types are section headers. */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private boolean shadowVisible = true;
    private GradientDrawable shadow;
    private View pinnedView;
    private int pinnedPosition = -1;

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }

    private PinnedSectionListAdapter pinnedAdapter() {
        ListAdapter a = getAdapter();
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }
        return a instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) a : null;
    }

    private boolean isPinned(PinnedSectionListAdapter a, int listPosition) {
        int p = listPosition - getHeaderViewsCount();
        return p >= 0 && p < a.getCount() && a.isItemViewTypePinned(a.getItemViewType(p));
    }

    /**
     * Only the pinned copy is drawn here and taps on it fall through to the rows beneath, whereas
     * the library forwards a tap on the pinned header to that header's row click.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        PinnedSectionListAdapter a = pinnedAdapter();
        if (a == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        if (isPinned(a, first) && getChildAt(0).getTop() >= getPaddingTop()) {
            return; // the header row itself is fully in place
        }
        int section = -1;
        for (int p = first; p >= getHeaderViewsCount(); p--) {
            if (isPinned(a, p)) {
                section = p;
                break;
            }
        }
        if (section < 0) {
            return;
        }
        int adapterPos = section - getHeaderViewsCount();
        if (pinnedPosition != section || pinnedView == null) {
            pinnedView = a.getView(adapterPos, pinnedView, this);
            pinnedPosition = section;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = pinnedView.getMeasuredHeight();
        pinnedView.layout(0, 0, width, height);
        int top = getPaddingTop();
        for (int i = 1; i < getChildCount(); i++) {
            if (isPinned(a, first + i)) {
                int nextTop = getChildAt(i).getTop();
                if (nextTop < top + height) {
                    top = nextTop - height;
                }
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), top);
        pinnedView.draw(canvas);
        if (shadowVisible) {
            if (shadow == null) {
                shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x40000000, 0x00000000});
            }
            int sh = (int) (6 * getResources().getDisplayMetrics().density);
            shadow.setBounds(0, height, width, height + sh);
            shadow.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        pinnedView = null;
        pinnedPosition = -1;
        super.setAdapter(adapter);
    }
}
