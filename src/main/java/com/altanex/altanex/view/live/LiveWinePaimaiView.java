/*
 * Lists auction items in a ListView and reports the chosen item to the host. bindDataToView passes
 * a new list to the adapter. Each row shows the first picture, title, current price, a
 * struck-through reference price, a time label and a state button whose text and colour follow the
 * item's sale state. Tapping a row or its state button both deliver that row's PaimaiModel to
 * WinePaimaiViewCallback.onStateButtonClick.
 */
package com.altanex.altanex.view.live;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.models.tabwine.PaimaiModel;
import com.altanex.altanex.view.BaseLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class LiveWinePaimaiView extends BaseLinearLayout implements AdapterView.OnItemClickListener {
    private ListView mListView;
    private PaimiAdapter mAdapter;
    private WinePaimaiViewCallback viewCallback;

    public LiveWinePaimaiView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_live_popwindow_paimaiview;
    }

    @Override
    protected void initView() {
        mListView = (ListView) findViewById(R.id.listview);
        mListView.setOnItemClickListener(this);
        //创建Adapter
        mAdapter = new PaimiAdapter(getContext(), new ArrayList<PaimaiModel>());
        // The adapter starts with an empty list until bindDataToView supplies data.
        mListView.setAdapter(mAdapter);
    }

    //捕获点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The model is read from the adapter at the tapped position.
        PaimaiModel paimi = (PaimaiModel) parent.getAdapter().getItem(position);
        if (this.viewCallback != null)
            this.viewCallback.onStateButtonClick(paimi);
    }

    public void bindDataToView(ArrayList<PaimaiModel> paimaimiles) {
        // The list must not be null, because size() is called before it reaches the adapter.
        LogUtil.log("bindDataToView update=" + paimaimiles.size());
        mAdapter.setDataSource(paimaimiles);
    }

    /**
     * Inner, not static, so the button listener can reach the outer viewCallback.
     */
    private class PaimiAdapter extends BaseModelAdapter<PaimaiModel> implements OnClickListener {

        //View.OnClickListener
        @Override
        public void onClick(View v) {
            // Only state buttons are registered with this listener; the row's model comes from the
            // button's tag set in getView.
            if (v.getId() == R.id.statebutton) {//按钮点击
                if (LiveWinePaimaiView.this.viewCallback != null)
                    LiveWinePaimaiView.this.viewCallback.onStateButtonClick((PaimaiModel) v.getTag());
            }
        }

        public PaimiAdapter(Context context, List<PaimaiModel> list) {
            super(context, list);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every view below is looked up and reset on each call, not only
            // when a new row is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_live_popwindow_paimaiview_adaptercell, parent, false);
            }
            ImageView icon = (ImageView) convertView.findViewById(R.id.img);
            TextView name = (TextView) convertView.findViewById(R.id.title);
            TextView price = (TextView) convertView.findViewById(R.id.price);
            TextView price_ck = (TextView) convertView.findViewById(R.id.price_ckj);
            // The reference price is drawn struck through.
            price_ck.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            TextView statetime = (TextView) convertView.findViewById(R.id.statetime);
            Button statebutton = (Button) convertView.findViewById(R.id.statebutton);
            // Gray is the default; only the not-started and in-progress states switch it to red,
            // so a recycled red button does not keep its colour.
            statebutton.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_gray);
            PaimaiModel paimi = (PaimaiModel) getItem(position);
            statebutton.setOnClickListener(this);
            // The tag ties the button to this row's model for the shared onClick, and it is reset
            // on each bind because the button may be recycled.
            statebutton.setTag(paimi);
            // Without pictures the icon shows the gray placeholder.
            if (!paimi.pics.isEmpty()) {
                ImageLoader.load(paimi.pics.get(0).pic, icon, R.drawable.gray);
            } else {
                ImageLoader.load(null, icon, R.drawable.gray);
            }
            name.setText(paimi.title);
            // The current price is formatted through the pay_rmb string resource.
            price.setText(ResourceUtil.getString(R.string.pay_rmb, paimi.cur_price));
            price_ck.setText(paimi.market);

            String endtime = "";
            // Drops the first five characters of the time string when it is longer than five; e.g.
            // a 16-character value keeps its last 11. Shorter or empty values leave the time part
            // blank.
            if (!StringUtils.isEmpty(paimi.end_time) && paimi.end_time.length() > 5)
                endtime = paimi.end_time.substring(5);
            // valueOfStatus maps the item's flag to a sale state; the four states handled below
            // decide label colour, label text and button text.
            PaimaiModel.ProductSaleState state = PaimaiModel.ProductSaleState.valueOfStatus(paimi.flag);
            // Not started shows the start time and in progress shows the end time; both get the
            // red button.
            if (state == PaimaiModel.ProductSaleState.Pai_UnStart || state == PaimaiModel.ProductSaleState.Pai_Ing) {
                String starttime = "";
                if (!StringUtils.isEmpty(paimi.start_time) && paimi.start_time.length() > 5)
                    starttime = paimi.start_time.substring(5);
                if (state == PaimaiModel.ProductSaleState.Pai_UnStart) {
                    statetime.setTextColor(ResourceUtil.getColor(R.color.color_e56c0f));
                    statetime.setText(starttime + "开始");
                    statebutton.setText("报名");
                    statebutton.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_red);
                } else if (state == PaimaiModel.ProductSaleState.Pai_Ing) {
                    statetime.setTextColor(ResourceUtil.getColor(R.color.color_4f68c1));
                    statetime.setText(endtime + "结束");
                    statebutton.setText("加价");
                    statebutton.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_red);
                }
            } else if (state == PaimaiModel.ProductSaleState.Pai_Over || state == PaimaiModel.ProductSaleState.Pai_LiuPai) {
                // Finished and unsold items share a gray label and the same gray button with ended
                // text.
                statetime.setTextColor(ResourceUtil.getColor(R.color.color_999999));
                // A finished item shows its end time, and an unsold one shows a fixed label
                // instead of a time.
                if (state == PaimaiModel.ProductSaleState.Pai_Over)
                    statetime.setText(endtime + "结束");
                else if (state == PaimaiModel.ProductSaleState.Pai_LiuPai)
                    statetime.setText("流拍");
                statebutton.setText("已结束");
                statebutton.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_gray);
            }
            return convertView;
        }
    }

    public void setWinePaimaiViewCallback(WinePaimaiViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    /**
     * Called with the row's model both for a row tap and for a state-button tap.
     */
    public interface WinePaimaiViewCallback {
        void onStateButtonClick(PaimaiModel paimi);
    }
}
