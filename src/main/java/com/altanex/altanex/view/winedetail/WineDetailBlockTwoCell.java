/*
 * Renders the wine's origin block: country, region, winery with its wine count, wine type, grape
 * varieties and review text. bindDataToView fills each label through setText, which puts "-" in
 * place of an empty value instead of hiding the row. It also starts an asynchronous request whose
 * reply may reveal the winery's wine count. The region, winery and varieties labels open other
 * screens, but the region and varieties labels only become clickable when the model has data
 * behind them.
 */
package com.altanex.altanex.view.winedetail;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.winedetail.WineInfoType;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ViewUtil;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.view.BaseLinearLayout;

import org.json.JSONObject;

/**
 * WineDetail BlockTwoCell View. include：country, origin, winery, wine type, grape varieties, wine review
 * 
 */

public class WineDetailBlockTwoCell extends BaseLinearLayout {

    private TextView blocktwo_country_text;// 所在 国家
    private TextView blocktwo_address_candi;// 产地
    private TextView blocktwo_hotel;// 酒厂
    /**
     * Hidden on every bind, and shown again only if the count request returns something other than
     * "0".
     */
    TextView blocktwo_hotel_number;
    private TextView blocktwo_type;// 酒类
    private TextView blocktwo_varieties;// 葡萄品种
    private TextView blocktwo_wine_comment;// 酒评

    /**
     * Stored by bindDataToView and read by onClick and by the count request's id.
     */
    private Pai9WineModel mPai9WineModel;

    public WineDetailBlockTwoCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_winedetail_block_two;
    }

    @Override
    protected void initView() {

        blocktwo_country_text = (TextView) findViewById(R.id.blocktwo_country_text);
        blocktwo_address_candi = (TextView) findViewById(R.id.blocktwo_address_candi);
        blocktwo_hotel = (TextView) findViewById(R.id.blocktwo_hotel);
        blocktwo_hotel_number = (TextView) findViewById(R.id.blocktwo_hotel_number);
        blocktwo_type = (TextView) findViewById(R.id.blocktwo_type);
        blocktwo_varieties = (TextView) findViewById(R.id.blocktwo_varieties);

        blocktwo_wine_comment = (TextView) findViewById(R.id.blocktwo_wine_comment);
    }

    public void bindDataToView(Pai9WineModel model) {
        mPai9WineModel = model;
        // The Chinese and English names are joined with no separator, while the winery line below
        // puts a space between them.
        setText(blocktwo_country_text, mPai9WineModel.picInfo.country+mPai9WineModel.picInfo.ecountry);
        setText(blocktwo_address_candi, mPai9WineModel.picInfo.area_cnname+mPai9WineModel.picInfo.area_engname);
        // Adds the arrow and the click listener to the region label only when objregionInfo is
        // present.
        setDrawableRight(blocktwo_address_candi, model.picInfo.objregionInfo);
        setText(blocktwo_hotel, mPai9WineModel.picInfo.winery_cnname + " " + mPai9WineModel.picInfo.winery_engname);
        blocktwo_hotel.setOnClickListener(this);
        setText(blocktwo_type, mPai9WineModel.picInfo.winetype_cnname);
        setText(blocktwo_varieties, mPai9WineModel.picInfo.grape_cnname);
        // Varieties become clickable only when the grape list is non-null and non-empty.
        if(mPai9WineModel.picInfo.grapelist!=null&&!mPai9WineModel.picInfo.grapelist.isEmpty()){
            blocktwo_varieties.setOnClickListener(this);
        }
        setText(blocktwo_wine_comment, mPai9WineModel.picInfo.overview_cn);

        // Reset before the request so that an earlier bind's count is not left visible while the
        // new reply is pending.
        blocktwo_hotel_number.setVisibility(View.GONE);
        getWineHotelCount(mPai9WineModel.picInfo.id);
    }

    private void getWineHotelCount(String wid) {
        // Posts a request for page "1" of the winery's wines and reads only the response's "count"
        // field. For example, "12" shows 12 and "0" leaves the label hidden.
        JsonRequest.post(ApiAction.WineryWines, RequestBuilder.withWinePage(wid, "1"), new SimpleResponseListener() {

            @Override
            public void onSuccess(JSONObject response) {

                String total = JsonUtils.getString("count", response);
                if (!"0".equals(total)) {
                    blocktwo_hotel_number.setVisibility(View.VISIBLE);
                    blocktwo_hotel_number.setText(total + "");
                }

            }
        });

    }

    /**
     * A null data object clears the drawable and attaches no listener, so the label stays inert.
     */
    private void setDrawableRight(TextView view, Object data) {
        if (data != null) {
            ViewUtil.setRightDrawable(view, R.drawable.png_winedetail_infomation_arrow_right);
            view.setOnClickListener(this);
        } else {
            ViewUtil.setRightDrawable(view, 0);
        }
    }

    /**
     * An empty value shows "-" and leaves the parent's visibility as it was. Only a non-empty
     * value forces the parent visible.
     */
    private void setText(TextView view, String text) {
        view.setText(text);
        if (!StringUtils.isEmpty(text)) {
            ((View) view.getParent()).setVisibility(View.VISIBLE);
        } else
            view.setText("-");
    }

    @Override
    public void onClick(View v) {
        if(v==blocktwo_address_candi){
            // The analytics event is logged before the region screen is opened.
            AnalyticsUtil.onEvent("app_analysis_product_area");
            Bundle bundle=BundleFactory.pai9WineInfoBundle(mPai9WineModel, WineInfoType.Production);
            ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_WineInformationActivity, bundle);
        }else if(v==blocktwo_hotel){
        	// The winery tap opens the winery's wine list with the whole model.
        	Bundle bundle = BundleFactory.pai9WineBundle(mPai9WineModel);
        	ActivityNavigator.startActivityClass(getContext(),ActivityAction.Action_WineHotelWineListActivity, bundle);
        }else if(v==blocktwo_varieties){
            Bundle bundle=BundleFactory.pai9WineInfoBundle(mPai9WineModel, WineInfoType.Varieties);
            ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_WineInformationActivity, bundle);
        }
    }
}
