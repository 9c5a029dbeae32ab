/*
 * Renders one cart entry with a check toggle, an image, a title, a price, a quantity box and add
 * and remove buttons, and forwards taps to a DuobaoCartCallback. initView looks up the views and
 * registers the cell as click listener for the toggle and both buttons. bindDataToCell stores the
 * model and fills the views, and onClick then reports that stored model to whatever callback
 * setCellCallback last set. The cell never changes the model itself, so the receiver has to update
 * it and bind again for the view to follow.
 */
package com.altanex.altanex.view.mine;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.models.discover.Duo9Model;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.view.BaseLinearLayout;

public class DuobaoCartCell extends BaseLinearLayout {

	private ImageButton scart_cell_state;
	private ImageView scart_cell_img;
	private TextView scart_cell_title, scart_cell_price, scart_cell_kuchun,
			scart_cell_summary, scart_cell_kc, scart_cell_no;
	private EditText scart_cell_edit_number;
	private Button scart_cell_btn_del, scart_cell_btn_add;

	public DuobaoCartCell(Context context) {
		super(context);
	}

	/**
	 * Model from the latest bind, which onClick hands to the callback.
	 */
	private Duo9Model mDuo9Model;
	private DuobaoCartCallback mShoppingCellCallback;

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

		scart_cell_state.setOnClickListener(this);
		scart_cell_btn_del.setOnClickListener(this);
		scart_cell_btn_add.setOnClickListener(this);
	}

	public void bindDataToCell(Duo9Model pm) {
		this.mDuo9Model = pm;

		scart_cell_state.setImageResource(R.drawable.transparent_background);
		scart_cell_state
				.setImageResource(pm.isShoppingCartListIsCheck ? R.drawable.png_common_circle_checked
						: R.drawable.png_common_circle_uncheck);

		// No image load is started when the model has no pictures; otherwise only the first
		// picture is shown.
		if (pm.pics.size() > 0)
			ImageLoader.displayImage(pm.pics.get(0).pic, scart_cell_img,
					R.drawable.gray);
		scart_cell_title.setText(pm.title);
		// The price text is built from the fixed value "1.0", not from any model field.
		scart_cell_price.setText(ResourceUtil.getFormattedString(
				R.string.pay_rmb, "1.0"));
		// Appending "" makes a String, because passing the int alone would select
		// TextView.setText(int), which treats the number as a string resource id.
		scart_cell_edit_number.setText(pm.quantity + "");

		// Each label is built by plain concatenation, e.g. total 100 gives 总需100人.
		scart_cell_summary.setText("总需" + pm.total + "人");
		scart_cell_kc.setText("库存:" + pm.need);
		scart_cell_no.setText("期号:" + pm.issue_number);
	}

	@Override
	public void onClick(View v) {
		if (mShoppingCellCallback != null) {
			if (v == scart_cell_state) {
				// Sends the opposite of the current flag, e.g. true yields onSelectChange(false,
				// model); the toggle icon only changes on the next bind.
				mShoppingCellCallback.onSelectChange(
						!mDuo9Model.isShoppingCartListIsCheck, mDuo9Model);
			} else if (v == scart_cell_btn_del) {
				mShoppingCellCallback.onProductDel(mDuo9Model);
			} else if (v == scart_cell_btn_add) {
				mShoppingCellCallback.onProductAdd(mDuo9Model);
			}
		}

	}

	public void setCellCallback(DuobaoCartCallback cb) {
		this.mShoppingCellCallback = cb;
	}

	public interface DuobaoCartCallback {

		public void onProductDel(Duo9Model product);

		public void onProductAdd(Duo9Model product);

		public void onSelectChange(boolean isSelected, Duo9Model product);

	}

}
