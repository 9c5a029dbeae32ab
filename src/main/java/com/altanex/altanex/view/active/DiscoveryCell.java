/*
 * Shows one discovery item as a rounded image in a row. initView sizes the image to a height of
 * half the screen width less the action bar height. bindDataToCell then loads the item's picture
 * into it, passing a gray drawable as the default.
 */
package com.altanex.altanex.view.active;

import android.content.Context;
import android.widget.LinearLayout;

import com.joooonho.SelectableRoundedImageView;
import com.altanex.altanex.R;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.models.discover.DiscoveryModel;
import com.altanex.altanex.view.BaseLinearLayout;

public class DiscoveryCell extends BaseLinearLayout {
    private SelectableRoundedImageView mDiscoveryImage;
    private LinearLayout.LayoutParams layoutParams;

    public DiscoveryCell(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_discovery_cell;
    }

    @Override
    protected void initView() {
        mDiscoveryImage = (SelectableRoundedImageView) findViewById(R.id.discovery_image);
        // layoutParams is an instance field, so this null check only saves work if initView runs
        // more than once on the same cell.
        if (layoutParams == null) {
            // Example: a 1080 px screen with a 168 px action bar height gives width 912 and a cell
            // height of 456. The params use MATCH_PARENT width, so this width only sets the
            // height.
            int width = ScreenUtil.getScreenWidth(getContext()) - ResourceUtil.getDimensionPixelSize(R.dimen.action_bar_height);
            int cellHeight = width / 2;
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cellHeight);
            // These margins are raw pixels, not scaled by screen density.
            layoutParams.topMargin = 15;
            layoutParams.leftMargin = 25;
            layoutParams.rightMargin = 25;
            layoutParams.bottomMargin = 15;
        }
        mDiscoveryImage.setLayoutParams(layoutParams);
        LogUtil.log("layoutParams=" + layoutParams.height + ",width=" + layoutParams.width);
    }

    public void bindDataToCell(DiscoveryModel model) {
        ImageLoader.displayImage(model.pic, mDiscoveryImage, R.drawable.gray);
    }
}
