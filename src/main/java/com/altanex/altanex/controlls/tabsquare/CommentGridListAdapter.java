/*
 * Lets comment lists mix data rows and placeholder rows: getView chooses the kind from each
 * model's UI style and leaves creation and binding to the subclass.
 */
package com.altanex.altanex.controlls.tabsquare;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.models.winedetail.BaseCommentModel;
import com.altanex.altanex.providers.winedetail.CommentModelUIStyle;

import java.util.List;

/**
 * Comment list adapter with two row kinds: a data row, and the placeholder row that a model with
 * the NullUIModel style stands for. Subclasses create and bind both kinds.
 */
public abstract class CommentGridListAdapter<T extends BaseCommentModel> extends BaseModelAdapter<T> {

    public CommentGridListAdapter(Context context, List<T> dataSource) {
        super(context, dataSource);
    }

    public abstract View createCellView();

    public abstract View createEmptyView();

    public abstract View bindCellView(View cellView, T model);

    public abstract View bindEmptyView(View emptyView, T model);

    @Override
    public int getViewTypeCount() {
        // Matches the two codes of getItemViewType: 0 for a data row, 1 for a placeholder.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getModeUIStyle() == CommentModelUIStyle.NullUIModel ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T model = getItem(position);
        if (getItemViewType(position) == 1) {
            // The list recycles by view type, so a non-null convertView here was made by
            // createEmptyView and can be bound directly.
            return bindEmptyView(convertView == null ? createEmptyView() : convertView, model);
        }
        // Likewise, a recycled view here came from createCellView; the view the subclass returns
        // from binding is what the list shows.
        return bindCellView(convertView == null ? createCellView() : convertView, model);
    }
}
