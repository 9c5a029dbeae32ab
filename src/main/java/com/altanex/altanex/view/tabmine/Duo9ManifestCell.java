/*
 * Shows one Duo9Model item as a cart row. bindDataToCell fills the views from the model and keeps
 * it in mDuo9Model. Taps on the check button and the minus and plus buttons are forwarded with
 * that model to a DuobaoCartCallback. The cell changes no model state itself: it reports the
 * inverted check state and leaves any change to the callback's owner. A check tap reads
 * mDuo9Model, so it needs an earlier bindDataToCell.
 */
package com.altanex.altanex.view.tabmine;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.models.tabwine.Duo9Model;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.view.BaseLinearLayout;

/**
 * 夺宝购物车cell
 * 
 */
public class Duo9ManifestCell extends BaseLinearLayout {
    private ImageButton scart_cell_state;
    private ImageView scart_cell_img;
    private TextView scart_cell_title;
    private TextView scart_cell_price;
    private TextView scart_cell_kuchun;
    private EditText scart_cell_edit_number;
    private Button scart_cell_btn_del;
    private Button scart_cell_btn_add;
    private TextView scart_cell_summary;
    private TextView scart_cell_kc;
    private TextView scart_cell_no;
    private TextView scart_cell_states;

    /**
     * Optional; while it is null, every click is ignored.
     */
    private DuobaoCartCallback mShoppingCellCallback;
    private Duo9Model mDuo9Model;

    public Duo9ManifestCell(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_mine_duobaocart_cell;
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
        scart_cell_summary = (TextView) findViewById(R.id.scart_cell_summary);
        scart_cell_kc = (TextView) findViewById(R.id.scart_cell_kc);
        scart_cell_no = (TextView) findViewById(R.id.scart_cell_no);
        scart_cell_states = (TextView) findViewById(R.id.scart_cell_states);
        // The cell handles all three clicks itself and tells them apart by identity in onClick.
        scart_cell_state.setOnClickListener(this);
        scart_cell_btn_del.setOnClickListener(this);
        scart_cell_btn_add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (null != mShoppingCellCallback) {
            if (v == scart_cell_state) {
                // Passes the requested new state, the opposite of the model's current flag; for
                // example, a checked item reports false.
                mShoppingCellCallback.onSelectChange(!mDuo9Model.isShoppingCartListIsCheck, mDuo9Model);
            } else if (v == scart_cell_btn_del) {
                mShoppingCellCallback.onProductDel(mDuo9Model);
            } else if (v == scart_cell_btn_add) {
                mShoppingCellCallback.onProductAdd(mDuo9Model);
            }
        }
    }

    /**
     * 填充dataSource到cell
     */
    public void bindDataToCell(Duo9Model dataSource) {
        mDuo9Model = dataSource;
        scart_cell_state.setImageResource(R.drawable.transparent_background);
        scart_cell_state.setImageResource(dataSource.isShoppingCartListIsCheck ? R.drawable.png_common_circle_checked : R.drawable.png_common_circle_uncheck);
        // The image loads only when at least one picture exists; with none, the image view is left
        // unchanged.
        if (dataSource.pics.size() > 0)
            ImageLoader.display(dataSource.pics.get(0).pic, scart_cell_img, R.drawable.gray);
        scart_cell_title.setText(dataSource.title);
        // The price text uses a fixed amount, not a field of the model.
        scart_cell_price.setText(ResourceUtil.getString(R.string.pay_rmb, "1.0"));
        // Quantity is written as plain text; this cell never reads back what is typed into the
        // box.
        scart_cell_edit_number.setText(dataSource.quantity + "");
        scart_cell_summary.setText("总需" + dataSource.total + "人");
        scart_cell_kc.setText("库存:" + dataSource.need);
        scart_cell_no.setText("期号:" + dataSource.issue_number);
        // The state label comes from Duo9State.valueOf applied to rate.
        scart_cell_states.setText(Duo9Model.Duo9State.valueOf(dataSource.rate).text);
    }

    /**
     * 设置购物车item回调接口
     */
    public void setCellCallback(DuobaoCartCallback cellCallback) {
        this.mShoppingCellCallback = cellCallback;
    }

    /**
     * 购物车条目回调接口
     * 
     */
    public interface DuobaoCartCallback {
        /**
         * 条目选中状态发生变化时候回调
         */
        public void onSelectChange(boolean currentIsSelect, Duo9Model duo9Model);

        /**
         * 减少产品
         */
        public void onProductDel(Duo9Model duo9Model);

        /**
         * 增加产品
         */
        public void onProductAdd(Duo9Model duo9Model);
    }

}
