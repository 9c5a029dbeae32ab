/*
 * A two-column goods block built on SangouCellBasePartent, with a "load more" text below it.
 * bindDataToView records the group id and a paging id, delegates the grid binding, then starts or
 * stops a jumping-dots animation according to the model's loading flag. A tap on the "more" text
 * passes the recorded ids to the listener set through setLoadmoreListener.
 */
package com.altanex.altanex.view.tabwine;

import android.content.Context;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.models.tabwine.SangouModel.TagsEntity;

import net.frakbot.jumpingbeans.JumpingBeans;

/**
 * =====================================================
 * <p/>
 * 描述：酒桌页面三狗商品的cell
 * <p/>
 * ====================================================
 */
public class SangouCell extends SangouCellBasePartent {

    private TextView stick_item_more;
    /**
     * The group id and the paging id are captured at bind time and read later in onClick.
     */
    private int groupId;
    private String pageId;
    private JumpingBeans mJumpingBeans;

    public SangouCell(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_sangoucell;
    }

    /**
     * super.initView must run first, so that the base class finds its TableLayout.
     */
    @Override
    protected void initView() {
        super.initView();
        stick_item_more = (TextView) findViewById(R.id.stick_item_more);
        stick_item_more.setOnClickListener(this);
    }

    @Override
    protected TableLayout getTableLayout() {
        return (TableLayout) findViewById(R.id.stick_item_tablelayout);
    }

    @Override
    protected int getCol() {
        return 2;//固定为列2
    }

    @Override
    public void onClick(View view) {
        if (view == stick_item_more) {
            if (mOnClickMoreListener != null) {
                mOnClickMoreListener.load(groupId, pageId);
            }
        }
    }


    private OnClickMoreListener mOnClickMoreListener;

    public void setLoadmoreListener(OnClickMoreListener onClickMoreListener) {
        this.mOnClickMoreListener = onClickMoreListener;
    }

    /**
     * A callback for the "more" tap; load receives the group id and the paging id from the latest
     * bind.
     */
    public abstract static class OnClickMoreListener {
        public abstract void load(int groupId, String pageId);
    }


    @Override
    public void bindDataToView(TagsEntity tagsModel) {
        groupId = tagsModel.id;
        if (!tagsModel.goods.isEmpty()) {
            // The paging id is the sortId of the last good in the list, or "0" when the list is
            // empty.
            pageId = tagsModel.goods.get(tagsModel.goods.size() - 1).sortId;
        } else {
            pageId = "0";
        }
        super.bindDataToView(tagsModel);

        // The loading flag decides whether the "more" text animates, so a rebind during a load
        // keeps the dots running.
        if (tagsModel.isDataLoading) {
            startLoadAnimation();
        } else {
            stopLoadAnimation();
        }
    }

    private void startLoadAnimation() {
        // Stopping any running animation first avoids stacking a second JumpingBeans on the same
        // text.
        stopLoadAnimation();
        stick_item_more.setText("正在加载中");
        mJumpingBeans = JumpingBeans.with(stick_item_more).appendJumpingDots().build();
    }

    private void stopLoadAnimation() {
        // The text is reset to "点击加载更多" only when an animation was running, so a cell that never
        // loaded keeps its layout text.
        if (mJumpingBeans != null) {
            stick_item_more.setText("点击加载更多");
            mJumpingBeans.stopJumping();
            mJumpingBeans = null;
        }
    }


}
