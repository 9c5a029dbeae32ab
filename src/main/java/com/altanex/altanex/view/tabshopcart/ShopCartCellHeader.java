/*
 * Header row for one supplier group in the cart. bindDataToCell shows the group's supplier and
 * express text and keeps the group. A tap on the supplier text hands that group to the callback
 * for select-all or deselect-all. No other part of the row reacts to taps.
 */
package com.altanex.altanex.view.tabshopcart;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.models.tabwine.SangouModel.TagsEntityParent;
import com.altanex.altanex.view.BaseLinearLayout;

/**
 * 购物车cell的头部view
 */
public class ShopCartCellHeader extends BaseLinearLayout {
    private TextView               header_supplier; // 供应商
    private TextView               header_express;  // 物流

    private ShoppingCellHeaderCallback callback;    // 回调接口
    /**
     * Holds the group from the last bind; a tap before any bind passes null to the callback.
     */
    private TagsEntityParent parent;                // 父实体

    public interface ShoppingCellHeaderCallback {
        /**
         * 全选、取消全选接口
         */
        public void onSelectChange(TagsEntityParent parent);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_mine_shoppingcart_cell_header;
    }

    @Override
    protected void initView() {
        this.header_supplier = (TextView) this.findViewById(R.id.header_supplier);
        this.header_express = (TextView) this.findViewById(R.id.header_express);
        //事件
        this.header_supplier.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //点击选择供应商全选
        if (v == this.header_supplier && callback != null) {
            // The header only reports the tap; deciding whether to select or clear the group is
            // left to the callback.
            this.callback.onSelectChange(this.parent);
        }
    }

    /**
     * 设置数据
     */
    public void bindDataToCell(TagsEntityParent parent) {
        this.parent = parent;
        this.header_supplier.setText(parent.supplier);
        this.header_express.setText(parent.express);
    }

    public void setCellCallback(ShoppingCellHeaderCallback callback) {
        this.callback = callback;
    }

    public ShopCartCellHeader(Context context) {
        super(context);
    }

}
