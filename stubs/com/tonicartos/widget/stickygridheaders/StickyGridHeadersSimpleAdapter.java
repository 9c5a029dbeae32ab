// Stand-in for the StickyGridHeaders library's StickyGridHeadersSimpleAdapter: a grid adapter whose items carry a section header.
package com.tonicartos.widget.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/** Consecutive items with the same header id form one section, shown under one header view. */
public interface StickyGridHeadersSimpleAdapter extends ListAdapter {
    long getHeaderId(int position);

    View getHeaderView(int position, View convertView, ViewGroup parent);
}
