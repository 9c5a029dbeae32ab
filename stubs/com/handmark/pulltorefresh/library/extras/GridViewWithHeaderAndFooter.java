// Stand-in for the pull-to-refresh extras' GridViewWithHeaderAndFooter: a GridView whose header views span full rows above the items.
package com.handmark.pulltorefresh.library.extras;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Each header view added with addHeaderView takes one row (a full-width cell plus empty cells)
 * above the adapter's items. Item clicks report the grid's position, which the grid's adapter
 * (parent.getAdapter(), header cells first) resolves to the caller's item; header rows do not click.
 */
public class GridViewWithHeaderAndFooter extends GridView {
    private final List<View> headers = new ArrayList<View>();
    private Wrapper wrapper;
    private ListAdapter inner;
    private int columns = 1;

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getNumColumns() > 0) {
            columns = getNumColumns();
        }
    }

    /**
     * Only headers are supported here, while the library's class also has addFooterView and
     * removeHeaderView.
     */
    public void addHeaderView(View header) {
        headers.add(header);
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        if (numColumns > 0 && numColumns != columns) {
            columns = numColumns;
            if (wrapper != null) wrapper.notifyDataSetChanged();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int n = getNumColumns();
        if (n > 0 && n != columns) { // AUTO_FIT resolved to a new count
            columns = n;
            post(new Runnable() {
                @Override
                public void run() {
                    if (wrapper != null) wrapper.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (inner != null && wrapper != null) {
            inner.unregisterDataSetObserver(wrapper.observer);
        }
        inner = adapter;
        wrapper = adapter == null ? null : new Wrapper();
        if (adapter != null) {
            adapter.registerDataSetObserver(wrapper.observer);
        }
        super.setAdapter(wrapper);
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int p = position - headers.size() * columns;
                if (p >= 0) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
    }

    @Override
    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        if (listener == null) {
            super.setOnItemLongClickListener(null);
            return;
        }
        super.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int p = position - headers.size() * columns;
                return p >= 0 && listener.onItemLongClick(parent, view, position, id);
            }
        });
    }

    /** Header cell (full inner width) or an empty cell as tall as the header of its row. */
    private final class Cell extends FrameLayout {
        final boolean full;
        View rowHeader;

        Cell(Context c, boolean full) {
            super(c);
            this.full = full;
        }

        @Override
        protected void onMeasure(int w, int h) {
            int width = GridViewWithHeaderAndFooter.this.getWidth() - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            if (!full || width <= 0) width = MeasureSpec.getSize(w);
            if (full) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), h);
            } else {
                setMeasuredDimension(width, rowHeader != null ? rowHeader.getMeasuredHeight() : 0);
            }
        }
    }

    private final class Wrapper extends BaseAdapter {
        final SparseArray<Cell> headerCells = new SparseArray<Cell>();
        final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        private int headerCellCount() {
            return headers.size() * columns;
        }

        @Override
        public int getCount() {
            return headerCellCount() + inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            int p = position - headerCellCount();
            return p >= 0 ? inner.getItem(p) : null;
        }

        @Override
        public long getItemId(int position) {
            int p = position - headerCellCount();
            return p >= 0 ? inner.getItemId(p) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return headers.isEmpty() && inner.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            int p = position - headerCellCount();
            return p >= 0 && inner.isEnabled(p);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int p = position - headerCellCount();
            // Header cells hold one particular view each, so they are never recycled.
            return p >= 0 ? inner.getItemViewType(p) : IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int p = position - headerCellCount();
            if (p >= 0) {
                return inner.getView(p, convertView, parent);
            }
            int row = position / columns;
            if (position % columns == 0) {
                Cell cell = headerCells.get(row);
                if (cell == null) {
                    cell = new Cell(getContext(), true);
                    headerCells.put(row, cell);
                }
                View header = headers.get(row);
                if (header.getParent() != cell) {
                    if (header.getParent() instanceof ViewGroup) {
                        ((ViewGroup) header.getParent()).removeView(header);
                    }
                    cell.removeAllViews();
                    cell.addView(header);
                }
                return cell;
            }
            Cell filler = new Cell(getContext(), false);
            filler.rowHeader = headerCells.get(row);
            return filler;
        }
    }
}
