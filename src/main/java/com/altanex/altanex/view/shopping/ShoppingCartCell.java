/*
 * Renders one shopping-cart entry from a GoodsEntity: check icon, first picture, title, price,
 * stock and quantity. The cell never changes the entity itself; taps on the check icon and the del
 * and add buttons are handed, with the bound entity, to a ShoppingCellCallback, which decides what
 * to change and whether to rebind.
 */
package com.altanex.altanex.view.shopping;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.models.discover.SangouWineModel.TagsEntity.GoodsEntity;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.view.BaseLinearLayout;

public class ShoppingCartCell extends BaseLinearLayout {

    private ImageButton scart_cell_state;
    private ImageView scart_cell_img;
    private TextView scart_cell_title;
    private TextView scart_cell_price;
    private TextView scart_cell_kuchun;
    private EditText scart_cell_edit_number;

    private Button scart_cell_btn_del;
    private Button scart_cell_btn_add;

    private GoodsEntity mGoodsEntity;

    private ShoppingCellCallback mShoppingCellCallback;

    public ShoppingCartCell(Context context) {
        super(context);
    }

    /**
     * Stores the entity for later taps, so it must be called before any tap can reach onClick.
     */
    public void bindDataToCell(GoodsEntity pGoodEnty) {
        mGoodsEntity = pGoodEnty;

        scart_cell_state.setImageResource(R.drawable.transparent_background);
        // The icon follows isShoppingCartListIsCheck; a selection tap only reports the opposite of
        // this flag.
        scart_cell_state.setImageResource(pGoodEnty.isShoppingCartListIsCheck ? R.drawable.png_common_circle_checked : R.drawable.png_common_circle_uncheck);
        // Loads the first picture only when there is at least one.
        if (pGoodEnty.pics.size() > 0) {
            ImageLoader.display(pGoodEnty.pics.get(0).pic, scart_cell_img, R.drawable.gray);
        }
        scart_cell_title.setText(pGoodEnty.title);
        scart_cell_price.setText(ResourceUtil.getString(R.string.pay_rmb, Integer.valueOf(pGoodEnty.price)));
        scart_cell_kuchun.setText("库存" + pGoodEnty.inventory);
        // Concatenating with an empty string yields a CharSequence, so a numeric quantity is not
        // taken by the setText overload that expects a resource id.
        scart_cell_edit_number.setText("" + pGoodEnty.quantity);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_mine_shoppingcart_cell;
    }

    @Override
    protected void initView() {
        scart_cell_state = (ImageButton) findViewById(R.id.scart_cell_state);
        scart_cell_img = (ImageView) findViewById(R.id.scart_cell_img);

        scart_cell_title = (TextView) findViewById(R.id.scart_cell_title);
        scart_cell_price = (TextView) findViewById(R.id.scart_cell_price);
        scart_cell_kuchun = (TextView) findViewById(R.id.scart_cell_kuchun);
        scart_cell_edit_number = (EditText) findViewById(R.id.scart_cell_edit_number);

        scart_cell_btn_del = (Button) findViewById(R.id.scart_cell_btn_del);
        scart_cell_btn_add = (Button) findViewById(R.id.scart_cell_btn_add);

        scart_cell_state.setOnClickListener(this);
        scart_cell_btn_del.setOnClickListener(this);
        scart_cell_btn_add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a callback every tap is ignored.
        if (mShoppingCellCallback != null) {
            if (v == scart_cell_state) {
                // Reports the requested state, the negation of the current flag, without changing
                // it; the icon updates only when the cell is bound again.
                mShoppingCellCallback.onSelectChange(!mGoodsEntity.isShoppingCartListIsCheck, mGoodsEntity);
            } else if (v == scart_cell_btn_del) {
                mShoppingCellCallback.onProductDel(mGoodsEntity);
            } else if (v == scart_cell_btn_add) {
                mShoppingCellCallback.onProductAdd(mGoodsEntity);
            }
        }
    }

    public void setCellCallback(ShoppingCellCallback pShoppingCellCallback) {
        mShoppingCellCallback = pShoppingCellCallback;
    }

    /**
     * Add and del receive the entity as is; no count change happens in this cell.
     */
    public interface ShoppingCellCallback {
        public void onProductAdd(GoodsEntity goodsEntity);

        public void onProductDel(GoodsEntity goodsEntity);

        public void onSelectChange(boolean select, GoodsEntity goodsEntity);
    }

}
