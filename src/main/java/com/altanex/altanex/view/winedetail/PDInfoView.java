/*
 * Shows the main info panel of a product detail page: title, prices, sales and stock texts, a
 * rotating ad text line, the delivery origin and destination, and the supplier. bindDataToView
 * stores the model, which the ad click handler and setAddress read later, so it must run before
 * either is used. Choosing a destination is left to the PDInfoViewListener. Once the caller has an
 * address, setAddress updates the destination text and posts a Peisong request whose response
 * replaces the delivery summary. onResume and onPause start and stop the ad timer.
 */
package com.altanex.altanex.view.winedetail;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.gallery.AdClickHandler;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.models.common.AdInfoModel;
import com.altanex.altanex.models.tabwine.PdAllInfoModel;
import com.altanex.altanex.view.AdBaseTextView;
import com.altanex.altanex.view.AdWineTextView;
import com.altanex.altanex.view.BaseLinearLayout;
import com.altanex.altanex.view.ViewLifeCycle;

import org.json.JSONObject;

public class PDInfoView extends BaseLinearLayout implements ViewLifeCycle {

    private TextView pd_title;
    private TextView pd_price;
    private TextView pd_lijian;
    private TextView pd_priceold;
    private TextView pd_dazhe;
    private TextView pd_zhigond;
    private TextView pd_xiaoliang;
    private TextView pd_kuchun;
    private TextView pd_backtime;
    private TextView pd_loc_start;
    private TextView pd_loc_end;
    private TextView pd_loc_summary;
    private TextView pd_supplier;


    private AdWineTextView mAdView;

    private PdAllInfoModel model;

    private PDInfoViewListener mListener;

    public PDInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.view_pd_slideriinfoview;
    }

    @Override
    protected void initView() {

        mAdView = (AdWineTextView) findViewById(R.id.pd_adview);
        mAdView.setOnAdItemClickListener(new AdBaseTextView.OnAdItemClickListener() {
            @Override
            public void onAdItemClick(int adIndex) {
                // adIndex is a position in model.ad, the same list given to setDataSource. The
                // ad's url is passed twice, with an empty string between.
                AdInfoModel ad = model.ad.get(adIndex);
                AdClickHandler.handleAdClick(getContext(),ad.url,ad.fmt,"",ad.url);

            }
        });


        pd_title = (TextView) findViewById(R.id.pd_title);
        pd_price = (TextView) findViewById(R.id.pd_price);
        pd_lijian = (TextView) findViewById(R.id.pd_lijian);
        pd_priceold = (TextView) findViewById(R.id.pd_priceold);
        pd_dazhe = (TextView) findViewById(R.id.pd_dazhe);
        pd_zhigond = (TextView) findViewById(R.id.pd_zhigond);
        pd_xiaoliang = (TextView) findViewById(R.id.pd_xiaoliang);
        pd_kuchun = (TextView) findViewById(R.id.pd_kuchun);
        pd_backtime = (TextView) findViewById(R.id.pd_backtime);
        pd_loc_start = (TextView) findViewById(R.id.pd_loc_start);
        pd_loc_end = (TextView) findViewById(R.id.pd_loc_end);
        pd_loc_summary = (TextView) findViewById(R.id.pd_loc_summary);
        pd_supplier = (TextView) findViewById(R.id.pd_supplier);


    }

    @Override
    public void onResume() {
        mAdView.startAutoSetTextTimer();
    }

    @Override
    public void onPause() {
        mAdView.stopAutoSetTextTimer();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    public void bindDataToView(PdAllInfoModel model){
        this.model = model;

        pd_title.setText(model.title);
        pd_price.setText(ResourceUtil.getString(R.string.pay_rmb,model.price+"/"+model.unit));
        pd_lijian.setText(model.fanbi);

        // market is turned into a string before being put into the pay_rmb format.
        pd_priceold.setText(ResourceUtil.getString(R.string.pay_rmb,""+model.market));
        pd_priceold.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        pd_dazhe.setText(model.dazhe);
        pd_zhigond.setText(model.saletype);
        pd_xiaoliang.setText(model.show_sold);

        pd_kuchun.setText(model.show_inventory);
        pd_backtime.setText(model.show_promotion);



        // An empty ad list hides the ad line. The timer is started here only when ads exist.
        if(!model.ad.isEmpty()){
            mAdView.setVisibility(VISIBLE);
            mAdView.setDataSource(model.ad);
            mAdView.startAutoSetTextTimer();

        }else{
            mAdView.setVisibility(View.GONE);
        }


        pd_loc_start.setText(model.fc);
        pd_loc_end.setText(model.sc);
        pd_loc_summary.setText(model.peisong);

        // The listener is looked up at tap time, so a listener set after binding still receives
        // the tap. Without one the tap does nothing.
        pd_loc_end.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.onAddressSelect();
                }
            }
        });
        pd_supplier.setText(model.supplier);

    }

    public interface PDInfoViewListener{
        void onAddressSelect();
    }

    public void setPDInfoViewListener(PDInfoViewListener listener){
        this.mListener = listener;
    }

    public void setAddress(String fcKey,String scKey,String addressKey){

        // The destination text updates at once. The delivery summary changes only when the request
        // succeeds.
        pd_loc_end.setText(scKey);

        // The model's id is sent as a string together with the three address keys.
        JsonRequest.post(ApiAction.Peisong, RequestBuilder.buildPeisongParams(fcKey,scKey,addressKey, "" + model.id), new SimpleResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                LogUtil.debug("result:"+result.toString());
                // The summary is replaced with the response's "peisong" value as read by
                // JsonUtils.getString.
                pd_loc_summary.setText(JsonUtils.getString("peisong",result));
            }
        });

    }
}
