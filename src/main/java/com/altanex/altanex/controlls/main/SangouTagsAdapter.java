package com.altanex.altanex.controlls.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.altanex.altanex.controlls.PullRefreshStickHeaderListViewFragment;
import com.altanex.altanex.models.discover.SangouWineModel;
import com.altanex.altanex.view.discover.SangouCell;
import com.altanex.altanex.view.discover.TemaiStickListHeaderCell;

import java.util.List;

/**
 * A sticky-header adapter for tag entries. Every entry gets a TemaiStickListHeaderCell header and
 * a SangouCell row. Rows are given a shared "load more" listener, which the owner sets through
 * setMoreListener.
 */
class SangouTagsAdapter extends PullRefreshStickHeaderListViewFragment.PullRefreshStickyAdapter<SangouWineModel.TagsEntity> {
    /**
     * This stays null until setMoreListener is called, and rows bound before that are handed null.
     */
    private SangouCell.OnClickMoreListener moreListener;

    public SangouTagsAdapter(Context context, List<SangouWineModel.TagsEntity> entryList) {
        super(context, entryList);
    }

    public void setMoreListener(SangouCell.OnClickMoreListener moreListener) {
        this.moreListener = moreListener;
    }

    public long getHeaderId(int position) {
        // The header id is the entry's own id, so entries with equal ids are grouped under a
        // single header.
        return this.mEntryList.get(position).id;
    }

    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Header views are reused when given and created only when missing; each one is
            // rebound to the entry at its position.
            convertView = new TemaiStickListHeaderCell(this.mContext);
        }
        ((TemaiStickListHeaderCell) convertView).bindDataToView(this.mEntryList.get(position));
        return convertView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new SangouCell(this.mContext);
        }
        SangouCell sangouCell = (SangouCell) convertView;
        // The listener is set on every bind because cells are recycled, and a reused cell must
        // report clicks through the current listener.
        sangouCell.setLoadmoreListener(this.moreListener);
        sangouCell.bindDataToView(this.mEntryList.get(position));
        return convertView;
    }
}
