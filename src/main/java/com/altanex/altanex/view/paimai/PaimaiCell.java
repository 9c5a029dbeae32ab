/*
 * Fills one auction list cell from a PaimaiWineModel: cover image, name and subtitle lines, price,
 * bid and view counts, a style badge and a status label. The view fields are looked up once in
 * initView, and bindDataToCell only writes to them. Binding first resets colors and status text to
 * defaults. It then picks the badge from the model's style and the status text and colors from its
 * flag. Live auctions keep a red price and show a start or end time, while finished and failed
 * ones turn every text grey.
 */
package com.altanex.altanex.view.paimai;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.models.paimai.PaimaiWineModel;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.view.BaseLinearLayout;

/**
 * 拍卖Cell
 */
public class PaimaiCell extends BaseLinearLayout {

    private RelativeLayout paimai_wine_image_layout;
    private ImageView paimai_wine_image;

    private ImageView paimai_wine_style;

    private TextView paimai_wine_name;
    private TextView paimai_wine_subtitle;
    private TextView paimai_price;
    private TextView paimai_time_state;

    private TextView paimai_price_count;
    private TextView paimai_weiguan_count;


    public PaimaiCell(Context context) {
        super(context);
    }

    public void bindDataToCell(PaimaiWineModel paimaiWineModel){

        // The image area spans the cell width and is half the screen width tall, set again on
        // every bind.
        paimai_wine_image_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenWidth()/2));

        String imageUrl = "";

        // Only the first picture is shown; with no pictures an empty url is passed, with the gray
        // drawable as placeholder.
        if(!paimaiWineModel.pics.isEmpty()){
            imageUrl = paimaiWineModel.pics.get(0).pic;
        }
        LogUtil.log("picUrl=" + imageUrl);
        ImageLoader.loadImage(imageUrl, paimai_wine_image, R.drawable.gray);

        // The name line shows the model's subtitle and is GONE without one, so the layout closes
        // up.
        paimai_wine_name.setVisibility(View.GONE);
        if(!StringUtils.isEmpty(paimaiWineModel.subtitle)){
            paimai_wine_name.setVisibility(VISIBLE);
            paimai_wine_name.setText(paimaiWineModel.subtitle);
        }

        // The second line prefers title and falls back to subtitle, so with only a subtitle both
        // lines show the same text; with neither it is INVISIBLE, which keeps its height.
        paimai_wine_subtitle.setVisibility(View.INVISIBLE);
        if(!StringUtils.isEmpty(paimaiWineModel.title)){
            paimai_wine_subtitle.setVisibility(View.VISIBLE);
            paimai_wine_subtitle.setText(paimaiWineModel.title);
        }else if(!StringUtils.isEmpty(paimaiWineModel.subtitle)){
            paimai_wine_subtitle.setVisibility(View.VISIBLE);
            paimai_wine_subtitle.setText(paimaiWineModel.subtitle);
        }else{
            paimai_wine_subtitle.setVisibility(View.INVISIBLE);
        }

        // Price text comes from the pay_rmb string resource with cur_price as its format argument.
        paimai_price.setText(ResourceUtil.getString(R.string.pay_rmb, paimaiWineModel.cur_price));
        paimai_price_count.setText(paimaiWineModel.offer + "次出价");
        paimai_weiguan_count.setText(paimaiWineModel.visitor + "次围观");
        //图标
        paimai_wine_style.setImageResource(R.drawable.transparent_background);
        // DijiaPaimai and DaoPai each get their own icon; any other result of valueOfStyle gets
        // the pai_zero icon.
        if (PaimaiWineModel.PaimaiStyle.valueOfStyle(paimaiWineModel.style) == PaimaiWineModel.PaimaiStyle.DijiaPaimai) {

            paimai_wine_style.setImageResource(R.drawable.png_discovery_pai_minprice);

        }else if(PaimaiWineModel.PaimaiStyle.valueOfStyle(paimaiWineModel.style) == PaimaiWineModel.PaimaiStyle.DaoPai){

            paimai_wine_style.setImageResource(R.drawable.png_discovery_pai_backup);

        }else{
            paimai_wine_style.setImageResource(R.drawable.png_discovery_pai_zero);

        }

        // Colors and status text are reset on each bind, so nothing from an earlier model remains
        // when the flag matches none of the branches below.
        paimai_price.setTextColor(ResourceUtil.getColor(R.color.color_red));
        paimai_price_count.setTextColor(ResourceUtil.getColor(R.color.color_333333));
        paimai_weiguan_count.setTextColor(ResourceUtil.getColor(R.color.color_333333));
        paimai_time_state.setTextColor(ResourceUtil.getColor(R.color.color_333333));
        paimai_time_state.setText("");

        String endTime = "";
        // Times keep everything after their first five characters, for example "abcdefgh" becomes
        // "fgh"; a value of five characters or fewer leaves an empty string.
        if(StringUtils.isEmpty(paimaiWineModel.end_time)){
            endTime = "";
        }else if(paimaiWineModel.end_time.length()>5){
            endTime = paimaiWineModel.end_time.substring(5);
        }

        LogUtil.log("paimaiWineModel.flag=" + paimaiWineModel.flag);

        PaimaiWineModel.ProductSaleState productSaleState = PaimaiWineModel.ProductSaleState.valueOfStatus(paimaiWineModel.flag);

        // Unstarted and running auctions keep active colors; unstarted shows the shortened start
        // time with "开始", running shows the shortened end time with "结束", each with its own
        // background and text color.
        if(productSaleState == PaimaiWineModel.ProductSaleState.Pai_UnStart || productSaleState == PaimaiWineModel.ProductSaleState.Pai_Ing){
            paimai_price.setTextColor(ResourceUtil.getColor(R.color.color_red));
            paimai_price_count.setTextColor(ResourceUtil.getColor(R.color.color_333333));
            paimai_weiguan_count.setTextColor(ResourceUtil.getColor(R.color.color_333333));


            String startTime = "";
            if(StringUtils.isEmpty(paimaiWineModel.start_time)){
                startTime = "";
            }else if(paimaiWineModel.start_time.length()>5){
                startTime = paimaiWineModel.start_time.substring(5);
            }

            if(productSaleState == PaimaiWineModel.ProductSaleState.Pai_UnStart){

                paimai_time_state.setBackgroundResource(R.drawable.patch9_paimai_cell_state_unstart);
                paimai_time_state.setTextColor(ResourceUtil.getColor(R.color.color_e56c0f));

                paimai_time_state.setText(startTime+"开始");

            }else if(productSaleState == PaimaiWineModel.ProductSaleState.Pai_Ing){
                paimai_time_state.setBackgroundResource(R.drawable.patch9_paimai_cell_state_ing);
                paimai_time_state.setTextColor(ResourceUtil.getColor(R.color.color_4f68c1));

                paimai_time_state.setText(endTime + "结束");
            }


        }else if(productSaleState == PaimaiWineModel.ProductSaleState.Pai_Over
                || productSaleState == PaimaiWineModel.ProductSaleState.Pai_LiuPai){

            // Finished and failed auctions grey out price, counts and status; finished shows the
            // end time with "结束" and failed shows "流拍", while any other flag leaves the status
            // text empty.
            paimai_price.setTextColor(ResourceUtil.getColor(R.color.color_999999));
            paimai_price_count.setTextColor(ResourceUtil.getColor(R.color.color_999999));
            paimai_weiguan_count.setTextColor(ResourceUtil.getColor(R.color.color_999999));
            paimai_time_state.setTextColor(ResourceUtil.getColor(R.color.color_999999));

            if(productSaleState == PaimaiWineModel.ProductSaleState.Pai_Over){
                paimai_time_state.setText(endTime+"结束");
            }else if( productSaleState == PaimaiWineModel.ProductSaleState.Pai_LiuPai){
                paimai_time_state.setText("流拍");
            }

        }

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_paimai_cell;
    }

    @Override
    protected void initView() {
        paimai_wine_image_layout = (RelativeLayout) findViewById(R.id.paimai_wine_image_layout);
        paimai_wine_image = (ImageView) findViewById(R.id.paimai_wine_image);
        paimai_wine_style = (ImageView) findViewById(R.id.paimai_wine_style);
        paimai_wine_name = (TextView) findViewById(R.id.paimai_wine_name);
        paimai_wine_subtitle = (TextView) findViewById(R.id.paimai_wine_subtitle);
        paimai_price = (TextView) findViewById(R.id.paimai_price);

        paimai_time_state = (TextView) findViewById(R.id.paimai_time_state);
        paimai_price_count = (TextView) findViewById(R.id.paimai_price_count);
        paimai_weiguan_count = (TextView) findViewById(R.id.paimai_weiguan_count);
    }

}
