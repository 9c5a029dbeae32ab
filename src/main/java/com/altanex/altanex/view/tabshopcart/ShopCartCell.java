/*
 * Shows one shopping-cart goods row and turns its taps into callback calls. bindDataToCell stores
 * the GoodsEntity and paints the check icon, first picture, title, price with unit, stock text,
 * quantity and discount. onClick then passes that stored entity to the ShoppingCellCallback method
 * that matches the tapped view. The cell changes no entity data itself: selection and quantity
 * changes are left to the callback, and the row shows them only when bindDataToCell runs again.
 * Taps are ignored while no callback is set.
 */
package com.altanex.altanex.view.tabshopcart;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.models.tabwine.SangouModel.TagsEntity.GoodsEntity;
import com.altanex.altanex.view.BaseLinearLayout;

/**
 * 购物车cell
 */
public class ShopCartCell extends BaseLinearLayout {
    private ImageButton          scart_cell_state;  // 状态(选中,取消)
    private ImageView            scart_cell_img;    // 酒水图标
    private TextView             scart_cell_title;  // 酒水名称
    private TextView             scart_cell_price;  // 酒水价格
    private TextView             scart_cell_kuchun; // 酒水库存
    private TextView             scart_cell_discount; // 酒优惠
    private Button               scart_cell_btn_del; // 减
    private Button               scart_cell_btn_add; // 加
    private EditText             scart_cell_edit_number; // 数量

    /**
     * Holds the entity from the last bindDataToCell; onClick reads it, so the cell needs a bind
     * before taps arrive.
     */
    private GoodsEntity          mGoodsEntity;

    private ShoppingCellCallback mShoppingCellCallback;

    /**
     * Receives cart actions from a cell; each method gets the entity bound to the tapped cell.
     */
    public interface ShoppingCellCallback {
        /**
         * 选中酒水
         */
        public void onSelectItem(GoodsEntity entity);

        /**
         * 改变酒水选中状态
         */
        public void onSelectChange(boolean selected, GoodsEntity entity);

        /**
         * 添加数量
         */
        public void onProductAdd(GoodsEntity entity);

        /**
         * 减数量
         */
        public void onProductDel(GoodsEntity entity);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_mine_shoppingcart_cell;
    }

    @Override
    protected void initView() {
        scart_cell_state = (ImageButton) this.findViewById(R.id.scart_cell_state);
        scart_cell_img = (ImageView) this.findViewById(R.id.scart_cell_img);
        scart_cell_title = (TextView) this.findViewById(R.id.scart_cell_title);
        scart_cell_price = (TextView) this.findViewById(R.id.scart_cell_price);
        scart_cell_kuchun =  (TextView) this.findViewById(R.id.scart_cell_kuchun);
        scart_cell_discount = (TextView) this.findViewById(R.id.scart_cell_discount);
        scart_cell_edit_number = (EditText) this.findViewById(R.id.scart_cell_edit_number);
        scart_cell_btn_del = (Button) this.findViewById(R.id.scart_cell_btn_del);
        scart_cell_btn_add = (Button) this.findViewById(R.id.scart_cell_btn_add);
        // 事件
        this.scart_cell_img.setOnClickListener(this);
        this.scart_cell_state.setOnClickListener(this);
        this.scart_cell_btn_del.setOnClickListener(this);
        this.scart_cell_btn_add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mShoppingCellCallback != null) {
            if (v == this.scart_cell_img) {
                // 选中该条目
                this.mShoppingCellCallback.onSelectItem(mGoodsEntity);
            } else if (v == this.scart_cell_state) {
                // 改变选中该条目状态
                this.mShoppingCellCallback.onSelectChange(!mGoodsEntity.payChecked, mGoodsEntity);
            } else if (v == this.scart_cell_btn_del) {
                // 减数量
                this.mShoppingCellCallback.onProductDel(mGoodsEntity);
            } else if (v == this.scart_cell_btn_add) {
                // 加数量
                this.mShoppingCellCallback.onProductAdd(mGoodsEntity);
            }
        }
    }

    /**
     * 设置数据
     */
    public void bindDataToCell(GoodsEntity shoppingModel) {
        this.mGoodsEntity = shoppingModel;
        // 改变cell状态显示
        this.scart_cell_state.setImageResource(R.drawable.transparent_background);
        // The icon follows payChecked: the checked circle when true, the unchecked circle
        // otherwise.
        this.scart_cell_state.setImageResource(shoppingModel.payChecked ? R.drawable.png_common_circle_checked
                : R.drawable.png_common_circle_uncheck);
        // 加载图片
        if (shoppingModel.pics.size() > 0) {
            ImageLoader.loadImage(shoppingModel.pics.get(0).pic, this.scart_cell_img, R.drawable.gray);
        }
        this.scart_cell_title.setText(shoppingModel.title);
        // 加上后台返回的价格单位
        this.scart_cell_price.setText(ResourceUtil.getString(R.string.pay_rmb, shoppingModel.price + "/" + shoppingModel.unit));
        this.scart_cell_kuchun.setText(shoppingModel.show_inventory);
        // Concatenating with "" turns a numeric quantity into a String, so setText does not treat
        // the number as a resource id.
        this.scart_cell_edit_number.setText(shoppingModel.quantity + "");
        this.scart_cell_discount.setText(shoppingModel.discount);
    }

    /**
     * 设置回调接口
     */
    public void setCellCallback(ShoppingCellCallback shoppingCellCallback) {
        // Replaces any earlier callback; null turns off tap handling.
        this.mShoppingCellCallback = shoppingCellCallback;
    }

    public ShopCartCell(Context context) {
        super(context);
    }

}
