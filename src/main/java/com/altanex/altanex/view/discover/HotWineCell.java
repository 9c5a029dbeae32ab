/*
 * Fills one entry of a ranked wine list with its picture, name, message line and a rank badge or
 * number based on its list position.
 */
package com.altanex.altanex.view.discover;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.view.BaseLinearLayout;

/**
 * 酒款关注排行的每项
 */

public class HotWineCell extends BaseLinearLayout {

    private ImageView hotwine_img;
    private TextView hotwine_name;
    private TextView hotwine_sees;
    private TextView hotwine_index;

    public HotWineCell(Context context) {
        super(context);
    }

    /**
     * 设置数据到cell上
     */
    public void bindDataToCell(Pai9WineModel item, int position) {
        ImageLoader.load(item.picUrl, hotwine_img, R.drawable.gray);
        // cnname is shown unless it is empty, in which case engname is used.
        hotwine_name.setText(StringUtils.isEmpty(item.picInfo.cnname) ? item.picInfo.engname : item.picInfo.cnname);
        hotwine_sees.setText(item.message);
        // The badge is cleared first so no earlier image or number stays. Positions 0, 1 and 2 get
        // one of three badge images; later positions show their 1-based rank as text, so position
        // 3 shows 4.
        hotwine_index.setBackgroundResource(R.drawable.transparent_background);
        hotwine_index.setText("");
        if (position == 0) {
            hotwine_index.setBackgroundResource(R.drawable.png_discorvery_hotwine_jing);
        } else if (position == 1) {
            hotwine_index.setBackgroundResource(R.drawable.png_discorvery_hotwine_ying);
        } else if (position == 2) {
            hotwine_index.setBackgroundResource(R.drawable.png_discorvery_hotwine_tong);
        } else {
            hotwine_index.setText(position + 1 + "");
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_discovery_hotwine_cell;
    }

    @Override
    protected void initView() {
        hotwine_img = (ImageView) findViewById(R.id.hotwine_img);
        hotwine_name = (TextView) findViewById(R.id.hotwine_name);
        hotwine_sees = (TextView) findViewById(R.id.hotwine_sees);
        hotwine_index = (TextView) findViewById(R.id.hotwine_index);
    }

}
