// Stand-in for the pull-to-refresh extras' PullToRefreshStickyListView: pull to refresh around a StickyListHeadersListView.
package com.handmark.pulltorefresh.extras.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

import java.lang.reflect.Field;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The pull logic works on the sticky view's inner ListView (the refreshable view), while the
 * sticky view itself, with that list back inside it, is what sits in the layout. The sticky
 * view's own scroll listener (which moves the headers) is kept by chaining it behind the pull
 * view's listener.
 */
public class PullToRefreshStickyListView extends PullToRefreshAdapterViewBase<ListView> {
    private StickyListHeadersListView stickyList;
    private AbsListView.OnScrollListener stickyScrollListener;

    public PullToRefreshStickyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        reattach();
    }

    public StickyListHeadersListView getStickyListHeadersListView() {
        return stickyList;
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // Runs inside the super constructor, before this class's field initialisers.
        stickyList = new StickyListHeadersListView(context, attrs);
        stickyList.setId(ViewGroup.NO_ID);
        ListView list = stickyList.getWrappedList();
        stickyScrollListener = readScrollListener(list);
        stickyList.removeView(list);
        return list;
    }

    private void reattach() {
        ListView list = getRefreshableView();
        FrameLayout wrapper = getRefreshableViewWrapper();
        wrapper.removeView(list);
        stickyList.addView(list);
        wrapper.addView(stickyList, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        if (stickyScrollListener != null) {
            setOnScrollListener(stickyScrollListener);
        }
    }

    private static AbsListView.OnScrollListener readScrollListener(ListView list) {
        try {
            Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
            f.setAccessible(true);
            return (AbsListView.OnScrollListener) f.get(list);
        } catch (Exception e) {
            return null;
        }
    }
}
