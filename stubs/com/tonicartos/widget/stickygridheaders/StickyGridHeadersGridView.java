// Stand-in for the StickyGridHeaders library's StickyGridHeadersGridView: a GridView with full-width section headers, the current one pinned on top.
package com.tonicartos.widget.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.util.SparseArray;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A StickyGridHeadersSimpleAdapter is shown through a wrapper in which every section starts with
 * a row holding its header (one full-width cell plus empty cells) and ends padded to a full row.
 * Item clicks report the position in the caller's adapter; header and padding cells do not
 * click. Other adapters are shown as in a plain GridView.
 */
public class StickyGridHeadersGridView extends GridView {
    private static final int ITEM = 0, HEADER = 1, HEADER_FILLER = 2, FILLER = 3;
    private Wrapper wrapper;
    private int columns = 1;
    private View pinnedView;

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getNumColumns() > 0) {
            columns = getNumColumns();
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
        if (wrapper != null) {
            wrapper.release();
            wrapper = null;
        }
        pinnedView = null;
        // In this stub only a StickyGridHeadersSimpleAdapter gets section headers. The library
        // also accepts a StickyGridHeadersBaseAdapter and shows its sections, but here such an
        // adapter falls to the else branch and shows as a plain GridView with no headers.
        if (adapter instanceof StickyGridHeadersSimpleAdapter) {
            wrapper = new Wrapper((StickyGridHeadersSimpleAdapter) adapter);
            super.setAdapter(wrapper);
        } else {
            super.setAdapter(adapter);
        }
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
                if (wrapper == null) {
                    listener.onItemClick(parent, view, position, id);
                } else if (wrapper.kind(position) == ITEM) {
                    int p = wrapper.source(position);
                    listener.onItemClick(parent, view, p, wrapper.inner.getItemId(p));
                }
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (wrapper == null || getChildCount() == 0) return;
        int first = getFirstVisiblePosition();
        View firstChild = getChildAt(0);
        if (wrapper.kind(first) == HEADER && firstChild.getTop() >= getPaddingTop()) return;
        int sectionFirst = wrapper.sectionFirstItem(first);
        if (sectionFirst < 0) return;
        pinnedView = wrapper.inner.getHeaderView(sectionFirst, pinnedView, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedView.layout(0, 0, width, pinnedView.getMeasuredHeight());
        int top = getPaddingTop();
        // The next section's header row pushes the pinned one up.
        for (int i = 0; i < getChildCount(); i++) {
            if (wrapper.kind(first + i) == HEADER && first + i != first) {
                int nextTop = getChildAt(i).getTop();
                if (nextTop < top + pinnedView.getMeasuredHeight()) {
                    top = nextTop - pinnedView.getMeasuredHeight();
                }
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), top);
        pinnedView.draw(canvas);
        canvas.restore();
    }

    /** A cell measured to the grid's full inner width (header) or to the header row's height (filler). */
    private final class Cell extends FrameLayout {
        final boolean full;
        View rowHeader;

        Cell(Context c, boolean full) {
            super(c);
            this.full = full;
        }

        @Override
        protected void onMeasure(int w, int h) {
            int width = full ? StickyGridHeadersGridView.this.getWidth() - getPaddingLeft() - getPaddingRight()
                    : MeasureSpec.getSize(w);
            if (full && width <= 0) width = MeasureSpec.getSize(w);
            if (full) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), h);
            } else {
                int height = rowHeader != null ? rowHeader.getMeasuredHeight() : 0;
                setMeasuredDimension(width, height);
            }
        }
    }

    private final class Wrapper extends BaseAdapter {
        final StickyGridHeadersSimpleAdapter inner;
        final List<int[]> cells = new ArrayList<int[]>(); // {kind, source position or section first item}
        final SparseArray<View> rowStarts = new SparseArray<View>();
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

        Wrapper(StickyGridHeadersSimpleAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(observer);
            build();
        }

        void release() {
            inner.unregisterDataSetObserver(observer);
        }

        @Override
        public void notifyDataSetChanged() {
            build();
            super.notifyDataSetChanged();
        }

        void build() {
            cells.clear();
            rowStarts.clear();
            int n = inner.getCount();
            int col = 0;
            for (int p = 0; p < n; p++) {
                if (p == 0 || inner.getHeaderId(p) != inner.getHeaderId(p - 1)) {
                    for (; col != 0 && col < columns; col++) cells.add(new int[]{FILLER, -1});
                    cells.add(new int[]{HEADER, p});
                    for (int c = 1; c < columns; c++) cells.add(new int[]{HEADER_FILLER, p});
                    col = 0;
                }
                cells.add(new int[]{ITEM, p});
                col = (col + 1) % columns;
            }
        }

        int kind(int position) {
            return position >= 0 && position < cells.size() ? cells.get(position)[0] : FILLER;
        }

        int source(int position) {
            return cells.get(position)[1];
        }

        int sectionFirstItem(int position) {
            for (int i = Math.min(position, cells.size() - 1); i >= 0; i--) {
                if (cells.get(i)[0] == HEADER) return cells.get(i)[1];
            }
            return -1;
        }

        @Override
        public int getCount() {
            return cells.size();
        }

        @Override
        public Object getItem(int position) {
            return kind(position) == ITEM ? inner.getItem(source(position)) : null;
        }

        @Override
        public long getItemId(int position) {
            return kind(position) == ITEM ? inner.getItemId(source(position)) : -1;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return kind(position) == ITEM && inner.isEnabled(source(position));
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int k = kind(position);
            if (k == ITEM) return inner.getItemViewType(source(position));
            return inner.getViewTypeCount() + (k == HEADER ? 0 : 1);
        }

        private View headerCell(int position, View convertView) {
            Cell cell = convertView instanceof Cell ? (Cell) convertView : new Cell(getContext(), true);
            View old = cell.getChildCount() > 0 ? cell.getChildAt(0) : null;
            View header = inner.getHeaderView(source(position), old, cell);
            if (header != old) {
                cell.removeAllViews();
                cell.addView(header);
            }
            return cell;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int k = kind(position);
            View v = k == ITEM ? inner.getView(source(position), convertView, parent) : null;
            if (k == HEADER) {
                v = headerCell(position, convertView);
            }
            if (v != null) {
                if (position % columns == 0) rowStarts.put(position / columns, v);
                return v;
            }
            Cell filler = convertView instanceof Cell ? (Cell) convertView : new Cell(getContext(), false);
            // GridView starts the next row below the last cell of this one, so an empty cell
            // takes the height of the cell that starts its row (built and measured just before).
            filler.rowHeader = rowStarts.get(position / columns);
            return filler;
        }
    }
}
