/*
 * Shows one saved collection entry as a list row. initView finds the image and two text views, and
 * bindDataToCell fills them from a LogCollectionModel, loading pic into the image over a gray
 * placeholder. bindDataToCell must run after initView, and rebinding the cell to another model
 * overwrites all three views.
 */
package com.altanex.altanex.view.tabmine;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.models.tabmine.LogCollectionModel;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.view.BaseLinearLayout;

/**
 * 我的收藏cell
 * 
 */
public class CollectionCell extends BaseLinearLayout {

    private ImageView collection_image;
    private TextView collection_time;
    private TextView collection_name;

    public CollectionCell(Context context) {
        super(context);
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

    /**
     * 根绝日志数据填充cell
     */
    public void bindDataToCell(LogCollectionModel model) {
        // The gray drawable shows until the picture finishes loading.
        ImageLoader.display(model.pic, collection_image, R.drawable.gray);
        collection_time.setText(model.time);
        collection_name.setText(model.title);
    }

}
