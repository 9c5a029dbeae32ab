/*
 * Shows one saved item as a row with an image, a time and a title. initView finds the three child
 * views by id in the layout that getLayoutResID names, and bindDataToCell fills them from a
 * CollectionModel, so a bind needs initView to have run first.
 */
package com.altanex.altanex.view.mine;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.models.mine.CollectionModel;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.view.BaseLinearLayout;

/** 我的收藏cell */
public class CollectionCell extends BaseLinearLayout {

    private ImageView collection_image;
    private TextView collection_time, collection_name;

    public CollectionCell(Context context) {
        super(context);
    }

    /**
     * Can be called again for another model, because each call overwrites all three views and
     * keeps no reference to the model.
     */
    public void bindDataToCell(CollectionModel cm) {
        ImageLoader.displayImage(cm.pic, collection_image, R.drawable.gray);
        collection_time.setText(cm.time);
        collection_name.setText(cm.title);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_mine_mycollection_cell;
    }

    @Override
    protected void initView() {
        collection_image = (ImageView) findViewById(R.id.collection_image);
        collection_time = (TextView) findViewById(R.id.collection_time);
        collection_name = (TextView) findViewById(R.id.collection_name);
    }

}
