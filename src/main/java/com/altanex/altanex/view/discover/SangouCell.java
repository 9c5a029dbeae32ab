/*
 * Shows one group of goods as a two-column grid with a load-more footer. bindDataToView clears the
 * table and remembers the group id and the last item's sortId as a paging cursor. It then fills
 * rows of two cells, reusing TableRows cached in rowMap by row index across binds. Each filled
 * cell carries its goods entity as a tag, which GridItemClickListener reads to open that product's
 * detail screen. A footer tap hands groupId and pageId to the OnClickMoreListener, and the model's
 * isDataLoading flag decides whether the footer shows a jumping-dots animation.
 */
package com.altanex.altanex.view.discover;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.models.discover.SangouWineModel;
import com.altanex.altanex.view.BaseLinearLayout;

import java.util.HashMap;
import java.util.List;

import net.frakbot.jumpingbeans.JumpingBeans;
import android.os.Bundle;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;

public class SangouCell extends BaseLinearLayout {

    private static final int COLUMN = 2;

    private TableLayout stick_item_tablelayout;
    private TextView stick_item_more;

    /**
     * Non-null only while the footer animation runs. stopLoadAnimation checks it to decide whether
     * there is anything to stop.
     */
    private JumpingBeans mJumpingBeans;


    /**
     * Rows keyed by their index and kept for the life of the cell, so later binds rebind existing
     * cells instead of inflating new ones. Rows beyond the current row count stay cached but are
     * not re-added.
     */
    private HashMap<Integer, TableRow> rowMap = new HashMap<>();

    public SangouCell(Context context) {
        super(context);
    }

    /**
     * Shared by every goods cell. The goods to open are read from the tapped cell's tag at click
     * time.
     */
    private View.OnClickListener gridItemClickListener = new SangouCell.GridItemClickListener(this);

    private LinearLayout bindItemView(SangouWineModel.TagsEntity.GoodsEntity goods, LinearLayout view) {
        RelativeLayout stick_item_layout = (RelativeLayout) view.findViewById(R.id.stick_item_layout);
        // The image area is half the screen width tall.
        stick_item_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenWidth() / 2));
        ImageView stick_item_image = (ImageView) view.findViewById(R.id.stick_item_image);
        TextView stick_item_shenyu = (TextView) view.findViewById(R.id.stick_item_shenyu);
        TextView stick_item_tip = (TextView) view.findViewById(R.id.stick_item_tip);
        TextView stick_item_title = (TextView) view.findViewById(R.id.stick_item_title);
        TextView stick_item_summary = (TextView) view.findViewById(R.id.stick_item_summary);
        TextView stick_item_price = (TextView) view.findViewById(R.id.stick_item_price);
        TextView stick_item_numbersize = (TextView) view.findViewById(R.id.stick_item_numbersize);
        TextView stick_item_price_old = (TextView) view.findViewById(R.id.stick_item_price_old);
        // Strike-through for the old price
        stick_item_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // A null goods, used for placeholder cells, leaves only the size and strike-through
        // settings applied.
        if (goods != null) {
            // The tip is hidden first and shown only when a discount exists, so reused items drop
            // an old tip. The remaining-stock label follows the same pattern.
            stick_item_tip.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(goods.discount)) {
                stick_item_tip.setVisibility(View.VISIBLE);
                stick_item_tip.setText(goods.discount);
            }
            if (!goods.pics.isEmpty()) {
                ImageLoader.displayImage(goods.pics.get(0).pic, stick_item_image, R.drawable.gray);
            } else {
                ImageLoader.displayImage(null, stick_item_image, R.drawable.gray);
            }
            stick_item_title.setText(goods.subtitle);
            stick_item_summary.setText(goods.title);
            // The current price and the market price go through the same pay_rmb format string.
            stick_item_price.setText(ResourceUtil.getString(R.string.pay_rmb, Integer.valueOf(goods.price)));
            stick_item_price_old.setText(ResourceUtil.getString(R.string.pay_rmb, Integer.valueOf(goods.market)));
            stick_item_numbersize.setText(goods.limit);
            stick_item_shenyu.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(goods.shortage)) {
                stick_item_shenyu.setVisibility(View.VISIBLE);
                stick_item_shenyu.setText(goods.shortage);
            }
        }
        return view;
    }

    private LinearLayout getItemView(SangouWineModel.TagsEntity.GoodsEntity goods, TableRow row) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_sangou_cell_sticklist_item, row, false);
        // Width 0 with weight 1 makes the two cells of a row split its width equally, and -1 is
        // MATCH_PARENT for the height.
        view.setLayoutParams(new TableRow.LayoutParams(0, -1, 1.0f));
        return bindItemView(goods, view);
    }

    private void startLoadAnimation()
    {
        // Stopping first means at most one JumpingBeans instance animates the footer at a time.
        stopLoadAnimation();
        stick_item_more.setText("正在加载中");
        mJumpingBeans = JumpingBeans.with(stick_item_more)
                .appendJumpingDots()
                .build();
    }

    private void stopLoadAnimation()
    {

        // When nothing is animating this does nothing, so the footer text is reset only after a
        // running animation is stopped.
        if(mJumpingBeans!=null)
        {
            stick_item_more.setText("点击加载更多");
            mJumpingBeans.stopJumping();
            mJumpingBeans = null;

        }
    }
    public void bindDataToView(SangouWineModel.TagsEntity tagsEntity) {
        // Rows are detached here before being re-added below, so a cached row has no parent when
        // it is added to the table again.
        this.stick_item_tablelayout.removeAllViews();
        groupId = tagsEntity.id;
        if(!tagsEntity.goods.isEmpty())
        {
            // The last item's sortId becomes the cursor sent on the next load-more tap. With no
            // goods it is "0".
            pageId =  tagsEntity.goods.get(tagsEntity.goods.size()-1).sortId;
        }
        else
        {
            pageId = "0";
        }
        List<SangouWineModel.TagsEntity.GoodsEntity> goodsDatas = tagsEntity.goods;
        if (goodsDatas == null || goodsDatas.isEmpty()) {
            // With no goods the table stays empty, and the method returns before the footer
            // animation state is changed.
            return;
        }
        // Ceiling of size over two: 5 goods give 3 rows, and the last row's second cell is hidden.
        int rowCount = goodsDatas.size() % 2 == 0 ? goodsDatas.size() / 2 : (goodsDatas.size() / 2) + 1;
        TableRow row;
        int count = 0;
        // Rows are cached and reused; missing cells in the last row are kept invisible
        for (int i = 0; i < rowCount; i++) {
            // A reused row already holds two children, so only their data, tag and visibility
            // change. INVISIBLE keeps a half-filled row at its column width.
            if (this.rowMap.containsKey(i)) {
                int j;
                row = (TableRow) this.rowMap.get(i);
                for (j = 0; j < 2; j++) {
                    if (count < goodsDatas.size()) {
                        SangouWineModel.TagsEntity.GoodsEntity item = goodsDatas.get(count);
                        // A cached row holds two children, because the branch below builds every
                        // new row with exactly two.
                        LinearLayout childView = (LinearLayout) row.getChildAt(j);
                        bindItemView(item, childView);
                        childView.setTag(item);
                        childView.setOnClickListener(this.gridItemClickListener);
                        childView.setVisibility(View.VISIBLE);
                        count++;
                    } else {
                        ((LinearLayout) row.getChildAt(j)).setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                row = new TableRow(getContext());
                this.rowMap.put(Integer.valueOf(i), row);
                for (int j = 0; j < 2; j++) {
                    LinearLayout item;
                    if (count < goodsDatas.size()) {
                        SangouWineModel.TagsEntity.GoodsEntity goodsEntity = goodsDatas.get(count);
                       item = getItemView(goodsEntity, row);
                        item.setTag(goodsEntity);
                        item.setOnClickListener(this.gridItemClickListener);
                        item.setVisibility(View.VISIBLE);
                        row.addView(item);
                        count++;
                    } else {

                        // Placeholder cells are inflated without data or a listener, only to fill
                        // the second column.
                        item = getItemView(null, row);
                        item.setOnClickListener(null);
                        item.setVisibility(View.INVISIBLE);
                        row.addView(item);
                    }
                }
            }
            this.stick_item_tablelayout.addView(row);
        }

        // The footer animation follows the model's loading flag on every non-empty bind, so a
        // reused cell drops an animation left from earlier data.
        if(tagsEntity.isDataLoading)
            startLoadAnimation();
        else
            stopLoadAnimation();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_sangou_cell_sticklist;
    }

    @Override
    protected void initView() {
        this.stick_item_tablelayout = (TableLayout) findViewById(R.id.stick_item_tablelayout);
        this.stick_item_more = (TextView) findViewById(R.id.stick_item_more);
        this.stick_item_more.setOnClickListener(this);
    }

    private SangouCell.OnClickMoreListener mOnClickMoreListener;
    private int groupId;
    private String pageId;
    @Override
    public void onClick(View v) {
        // Footer taps report the group and cursor saved by the last bindDataToView. Without a
        // listener they are ignored.
        if(v==this.stick_item_more)
        {
            if(mOnClickMoreListener!=null)
                mOnClickMoreListener.load(groupId,pageId);
        }
    }

    public void setLoadmoreListener(SangouCell.OnClickMoreListener l)
    {
        this.mOnClickMoreListener = l;
    }

static class GridItemClickListener implements View.OnClickListener {
    final SangouCell this$0;

    GridItemClickListener(final SangouCell sangouCell) {
        this.this$0 = sangouCell;
    }

    @Override
    public void onClick(View v) {
        // Casts the tag straight to a goods entity and turns its id into a string for the product
        // bundle.
        Bundle bundle = BundleFactory.temaiProductBundle("" + ((SangouWineModel.TagsEntity.GoodsEntity) v.getTag()).id);
        ActivityNavigator.startActivityClass(this.this$0.getContext(), ActivityAction.Action_TemaiDetailActivity, bundle);
    }
}

/**
 * Subclasses implement load to receive the group id and the sortId cursor from a footer tap.
 */
public static abstract class OnClickMoreListener
    {
        public abstract void load(int groupid,String pageid);
    }
}
