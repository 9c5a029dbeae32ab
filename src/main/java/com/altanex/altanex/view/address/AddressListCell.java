/*
 * One row of an address list. bindDataToCell copies an AddressModel's name, phone and joined
 * address parts into the text views, shows a mark when the model's flag is true, and shows the
 * edit/delete bar only when isShowOption is set. Taps on edit or delete hand the currently bound
 * model to the registered listener. A cell can be rebound to another model, and clicks always
 * report the model stored by the latest bind.
 */
package com.altanex.altanex.view.address;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.models.common.AddressModel;
import com.altanex.altanex.view.BaseLinearLayout;

public class AddressListCell extends BaseLinearLayout {

    ImageButton checkbox;
    TextView nick;
    TextView phone;
    TextView addrdetail;
    TextView edit;
    TextView delete;
    View optionlayout;
    /**
     * The model from the latest bindDataToCell call; if a button is tapped before any bind, the
     * listener receives null.
     */
    AddressModel model;
    private AddressCellClickListener listener;

    public AddressListCell(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_address_listcell;
    }

    @Override
    protected void initView() {

        checkbox = (ImageButton) findViewById(R.id.checkbox);
        nick = (TextView) findViewById(R.id.nick);
        phone = (TextView) findViewById(R.id.phone);
        addrdetail = (TextView) findViewById(R.id.addrdetail);
        edit = (TextView) findViewById(R.id.edit);
        delete = (TextView) findViewById(R.id.delete);
        optionlayout = findViewById(R.id.optionlayout);
        // Only edit and delete get click handling; the checkbox is display-only in this cell.
        edit.setOnClickListener(this);
        delete.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            if (v == edit) {
                listener.onEdit(model);
            } else if (v == delete) {
                listener.onDel(model);
            }
        }
    }


    public void bindDataToCell(AddressModel model) {
        this.model = model;
        // The checkbox visibility is set more than once before the branch below; that branch alone
        // decides the final state.
        checkbox.setVisibility(View.GONE);
        nick.setText(model.name);
        phone.setText(model.mp);
        checkbox.setVisibility(View.INVISIBLE);
        // When StringUtils.isTrue accepts the flag, the checkbox is VISIBLE; otherwise it is
        // INVISIBLE, which still reserves its space so rows keep the same layout.
        if (StringUtils.isTrue(model.flag)) {
            checkbox.setVisibility(View.VISIBLE);
        } else {
            checkbox.setVisibility(View.INVISIBLE);
        }
        // The four address parts are joined in order with no separator; by Java string
        // concatenation, a null part prints as "null".
        addrdetail.setText(model.addr_p + model.addr_c + model.addr_d + model.address);

        optionlayout.setVisibility(View.GONE);
        // The option bar uses GONE, so in rows without options it takes no space.
        if (model.isShowOption) {
            optionlayout.setVisibility(View.VISIBLE);
        } else {
            optionlayout.setVisibility(View.GONE);
        }
    }

    public interface AddressCellClickListener {
        void onEdit(AddressModel model);

        void onDel(AddressModel model);
    }

    public void setAddressCellClickListener(AddressCellClickListener listener) {
        this.listener = listener;
    }


}
