/*
 * Fills one wine comment row from a Pai9WineModel. The picture, name, province, the user's buy
 * price, comment text and time are set directly, and setRating picks a star drawable for the
 * rating TextView. The star comes from the user's own rating, or from the owner's rating when the
 * user's is "0" or empty. The views are looked up in initView, which must have run before
 * bindDataToCell.
 */
package com.altanex.altanex.view.tabmine;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ViewUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.view.BaseLinearLayout;

/**
 * 
 * 酒品详情的tablayout cell
 * 
 */
public class WinecmtCell extends BaseLinearLayout {
    private ImageView  mywine_image;
    private TextView   mywine_name;
    private TextView   mywine_price;
    private TextView   mywine_location;
    private TextView   mywine_rating;
    private TextView   mywine_cmt_content;
    private TextView   mywine_time;

    /**
     * The same five star drawables, where index = rating - 1.
     */
    private int[]      ratingRes = new int[] { R.drawable.png_hometab_block_star1,
            R.drawable.png_hometab_block_star2, R.drawable.png_hometab_block_star3, R.drawable.png_hometab_block_star4,
            R.drawable.png_hometab_block_star5 };

    public WinecmtCell(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_winedetail_cmtcell;
    }

    @Override
    protected void initView() {
        mywine_image = (ImageView) this.findViewById(R.id.mywine_image);
        mywine_name = (TextView) this.findViewById(R.id.mywine_name);
        mywine_price = (TextView) this.findViewById(R.id.mywine_price);
        mywine_location = (TextView) this.findViewById(R.id.mywine_location);
        mywine_rating = (TextView) this.findViewById(R.id.mywine_rating);
        mywine_cmt_content = (TextView) this.findViewById(R.id.mywine_cmt_content);
        mywine_time = (TextView) this.findViewById(R.id.mywine_time);
    }

    public void bindDataToCell(Pai9WineModel model) {
        ImageLoader.loadImage(model.picUrl, mywine_image, R.drawable.gray);
        // Falls back to the English name only when the Chinese name is empty.
        if (StringUtils.isEmpty(model.picInfo.cnname)) {
            this.mywine_name.setText(model.picInfo.engname);
        }
        else {
            this.mywine_name.setText(model.picInfo.cnname);
        }
        mywine_location.setText(model.location.province);
        mywine_price.setText(model.myComment.buyprice);
        setRating(model.myComment.rating, model.ownerComment.rating);
        mywine_cmt_content.setText(model.myComment.comment);
        mywine_time.setText(model.createTime);
    }

    /**
     * Only sets the right drawable; the rating TextView's text is not changed here.
     */
    private void setRating(String myRating, String ownerRating) {
        // Cleared first so a parse failure or an out-of-range value leaves no star from a previous
        // bind.
        ViewUtil.setRightDrawable(this.mywine_rating, 0);
        // Example: myRating "0" with ownerRating "4" gives ratingRes[3]; myRating "2" is kept
        // whatever the owner gave.
        if ("0".equals(myRating) || StringUtils.isEmpty(myRating)) {
            myRating = ownerRating;
        }

        if (!StringUtils.isEmpty(myRating)) {
            try {
                // A non-numeric value throws here, is caught, and leaves the cleared drawable in
                // place.
                int ratingLevel = Integer.parseInt(myRating);
                if (ratingLevel > 0 && ratingLevel <= 5) {
                    ViewUtil.setRightDrawable(this.mywine_rating, ratingRes[ratingLevel - 1]);
                }
                else {
                    ViewUtil.setRightDrawable(this.mywine_rating, 0);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            ViewUtil.setRightDrawable(this.mywine_rating, 0);
        }
    }

}
