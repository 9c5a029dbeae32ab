/*
 * Shows one stored-wine record row. bindDataToCell fills the picture, name, origin, price, the
 * user's own rating, creation time and province from one Pai9WineModel. The rating appears as
 * text, with a star drawable on the right of the same TextView, picked from ratingRes by the
 * rating's number. The views are looked up in initView, so bindDataToCell can only work after
 * initView has filled the fields.
 */
package com.altanex.altanex.view.tabmine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ViewUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.view.BaseLinearLayout;

/**
 * 存酒记录view
 * 
 */
public class ThinkRecordCell extends BaseLinearLayout {

    public ThinkRecordCell(Context context) {
        super(context);
    }

    private ImageView  record_wine_image;
    private TextView   record_wine_name;
    private TextView   record_wine_address;
    private TextView   record_wine_price;
    private TextView   record_wine_rating;
    private TextView   record_wine_time;
    private TextView   record_wine_location;

    /**
     * Star drawables are indexed by rating minus one, so index 0 is one star and index 4 is five
     * stars; only ratings 1 to 5 have an entry.
     */
    private int[]      ratingRes = new int[] { R.drawable.png_hometab_block_star1,
            R.drawable.png_hometab_block_star2, R.drawable.png_hometab_block_star3, R.drawable.png_hometab_block_star4,
            R.drawable.png_hometab_block_star5 };

    @Override
    protected int getLayoutResID() {
        return R.layout.view_usepage_recordcell;
    }

    @Override
    protected void initView() {
        // findViewById can only find these ids once the layout returned by getLayoutResID is in
        // place under this view.
        record_wine_image = (ImageView) this.findViewById(R.id.record_wine_image);
        record_wine_name = (TextView) this.findViewById(R.id.record_wine_name);
        record_wine_address = (TextView) this.findViewById(R.id.record_wine_address);
        record_wine_price = (TextView) this.findViewById(R.id.record_wine_price);
        record_wine_rating = (TextView) this.findViewById(R.id.record_wine_rating);
        record_wine_time = (TextView) this.findViewById(R.id.record_wine_time);
        record_wine_location = (TextView) this.findViewById(R.id.record_wine_location);
    }

    public void bindDataToCell(Pai9WineModel model) {
        ImageLoader.loadImage(model.picUrl, record_wine_image, R.drawable.gray);
        // The Chinese name wins; the English name is used only when the Chinese one is empty.
        record_wine_name.setText(StringUtils.isEmpty(model.picInfo.cnname) ? model.picInfo.engname
                : model.picInfo.cnname);
        record_wine_address.setText(model.picInfo.country + " " + model.picInfo.area_cnname);
        setText(record_wine_price, model.picInfo.price);

        // Clearing first means any path that sets no star, a parse failure included, leaves no
        // star from an earlier bind.
        ViewUtil.setRightDrawable(this.record_wine_rating, 0);
        String rating = model.myComment.rating; // 我的评论
        // A rating of "0" counts as no rating, so the text is blanked and no star is shown.
        if ("0".equals(rating) || StringUtils.isEmpty(rating)) {
            this.record_wine_rating.setText("");
        }
        else {
            if (!StringUtils.isEmpty(rating)) {
                this.record_wine_rating.setText(rating);
                try {
                    // Example: "3" gives ratingLevel 3 and the drawable ratingRes[2]; "7" keeps
                    // the text "7" with no star; "abc" throws, is caught, and keeps the text "abc"
                    // with no star.
                    int ratingLevel = Integer.parseInt(rating);
                    if (ratingLevel > 0 && ratingLevel <= 5) {
                        ViewUtil.setRightDrawable(this.record_wine_rating, ratingRes[ratingLevel - 1]);
                    }
                    else {
                        ViewUtil.setRightDrawable(this.record_wine_rating, 0);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                ViewUtil.setRightDrawable(this.record_wine_rating, 0);
            }
        }
        record_wine_time.setText(model.createTime);
        setText(record_wine_location, model.location.province);
    }

    /**
     * 清空评分
     */
    public void clearRatingSart() {
        ViewUtil.setRightDrawable(this.record_wine_rating, 0);
    }

    /**
     * Shows the view with its text when the text is non-empty, otherwise sets it GONE, so an empty
     * price or province takes no space in the row.
     */
    private void setText(TextView view, String text) {
        view.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(text)) {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
        else {
            view.setVisibility(View.GONE);
        }
    }
}
