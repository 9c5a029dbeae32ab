/*
 * Binds each wine model to a grid cell, reusing the convert view and looking up its children again
 * on every call. Every field written here is also reset on each call: the star drawable, the price
 * visibility and the texts. As a result, a recycled cell shows only the current item. Rating
 * strings map to one of five star icons, and the image height follows the screen width.
 */
package com.altanex.altanex.controlls.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ViewUtil;
import java.util.List;

/**
 * Wine box grid cells: picture, name, star rating, bought price and time.
 */
public class WineBoxAdapter extends BaseModelAdapter<Pai9WineModel> {
    /**
     * Indexed by whole stars minus one: index 0 is the one-star icon and index 4 the five-star
     * icon.
     */
    private int[] starIcons = {R.drawable.png_hometab_block_star1,
            R.drawable.png_hometab_block_star2,
            R.drawable.png_hometab_block_star3,
            R.drawable.png_hometab_block_star4,
            R.drawable.png_hometab_block_star5};

    public WineBoxAdapter(Context context, List<Pai9WineModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with attachToRoot false because the list attaches the row itself.
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.view_userpage_wineboxcell, parent, false);
        }
        //找到View控件
        ImageView imgView = (ImageView) convertView
                .findViewById(R.id.winebox_image);
        // Square-ish cells: image height is half the screen width to match the two columns.
        imgView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtil.getScreenWidth() / 2));
        TextView titleView = (TextView) convertView
                .findViewById(R.id.winebox_title);
        TextView ratingView = (TextView) convertView
                .findViewById(R.id.winebox_rating);
        TextView priceView = (TextView) convertView
                .findViewById(R.id.winebox_price);
        TextView timeView = (TextView) convertView
                .findViewById(R.id.winebox_time);
        //填充数据
        Pai9WineModel wineModel = getItem(position);
        ImageLoader.load(wineModel.picUrl, imgView, R.drawable.gray);
        try {
            // Cleared first so a recycled cell never keeps the previous item's stars.
            ViewUtil.setRightDrawable(ratingView, 0);
            float rating = Float.parseFloat(wineModel.rating);
            // Only 0 < rating <= 5 shows stars; 3.7 truncates to index 2, the three-star icon.
            // A non-numeric rating throws and is caught, leaving no stars.
            if (rating > 0 && rating <= 5) {
                // A rating of 5.0 gives index 4. A value between 0 and 1 gives index -1, which
                // throws and is caught like a parse error, leaving the cleared drawable.
                ViewUtil.setRightDrawable(ratingView, starIcons[(int) rating - 1]);
            } else {
                ViewUtil.setRightDrawable(ratingView, 0);
            }
        } catch (Exception e) {
            // Also catches a null rating, since Float.parseFloat throws on null.
            e.printStackTrace();
        }
        // Hidden by default so recycled cells do not show another item's price.
        priceView.setVisibility(View.GONE);
        // myComment must be non-null; an empty buyprice keeps the price hidden.
        if (!StringUtils.isEmpty(wineModel.myComment.buyprice)) {
            priceView.setVisibility(View.VISIBLE);
            // Formatted through the pay_rmb string resource, with buyprice as its argument.
            priceView.setText(ResourceUtil.getString(R.string.pay_rmb,
                    wineModel.myComment.buyprice));
        }
        timeView.setText(wineModel.createTime);
        // picInfo must be non-null, since its cnname is used as the title.
        titleView.setText(wineModel.picInfo.cnname);
        return convertView;
    }
}
