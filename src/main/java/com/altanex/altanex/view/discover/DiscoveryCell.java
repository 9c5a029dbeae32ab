/*
 * Renders one section of the discovery list: a coloured marker, a header title, an optional "more"
 * link, and a content area whose child views depend on the section's style. bindDataToCell stores
 * the model, fills the header, and hands the items to setChildView, which clears the content area
 * and dispatches to one of the bind*Layout methods. Each item view gets a click listener that
 * first records a statistic through dicoverTongJi, which reads the stored model, and then opens a
 * web view, a wine detail screen fetched by id, or another screen. The banner slider is created
 * once per cell and kept in a field, so setReloadBanner can later swap its data.
 */
package com.altanex.altanex.view.discover;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.manager.LocationInfo;
import com.altanex.altanex.manager.LocationManager;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.controlls.webview.WebViewType;
import com.altanex.altanex.util.DensityUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.util.ViewUtil;
import com.altanex.altanex.helper.DiscoveryStatistics;
import com.altanex.altanex.helper.Pai9WineCallback;
import com.altanex.altanex.gallery.SaiYiSaiInfoLoader;
import com.altanex.altanex.helper.SimpleWineCallback;
import com.altanex.altanex.gallery.Pai9InfoLoader;
import com.altanex.altanex.models.discover.DiscoveryModel;
import com.altanex.altanex.models.discover.DiscoveryModel.DiscoveryItem;
import com.altanex.altanex.models.discover.DiscoveryModel.DiscoveryItem.SliderModelType;
import com.altanex.altanex.models.discover.DiscoveryModel.ModelStyle;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.view.BaseLinearLayout;
import com.altanex.altanex.view.ImageSliderView;
import com.altanex.altanex.view.ImageSliderView.OnSliderItemClickListener;

import java.util.ArrayList;

/**
 * Description: 发现页面的cell
 */

public class DiscoveryCell extends BaseLinearLayout {

    /**
     * Model last passed to bindDataToCell. Its style is read by every statistics call, so item
     * clicks rely on a bind having happened first.
     */
    private DiscoveryModel mExtraDiscoveryModel;

    /**
     * Created on the first Banner-style bind and reused afterwards. It stays null until then, and
     * while it is null setReloadBanner does nothing.
     */
    private ImageSliderView imageSliderView;
    /**
     * Star background drawables indexed by the whole rating minus one, so a rating of 1 maps to
     * index 0 and a rating of 5 to index 4.
     */
    private int[] ratingRes = new int[]{R.drawable.png_hometab_block_star1,R.drawable.png_hometab_block_star2,R.drawable.png_hometab_block_star3,R.drawable.png_hometab_block_star4,R.drawable.png_hometab_block_star5};

    private TextView discovery_cell_color;
    private TextView discovery_cell_title;
    private TextView discovery_cell_more;
    private LinearLayout discovery_cell_content;
    private RelativeLayout discovery_cell_itemheader;

    public DiscoveryCell(Context context) {
        super(context);
    }

    /**
     * Inflates one active-style row per item, fills its city, time, source, fee, title, subtitle
     * and view count, and appends it to the content area in list order; an empty list adds
     * nothing.
     */
    private void bindActiveLayout(ArrayList<DiscoveryModel.DiscoveryItem> items) {
        for (final DiscoveryModel.DiscoveryItem item : items) {
            // The row is inflated against this cell only to resolve layout params. attachToRoot is
            // false, so the row is attached solely by the addView at the end of the loop.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_discovery_cell_active, this, false);
            bindWebViewCellClickListener(itemView, item);
            ImageView iv = (ImageView) itemView.findViewById(R.id.discovery_active_image);
            TextView titleTv = (TextView) itemView.findViewById(R.id.discovery_active_title);
            TextView subtitleTv = (TextView) itemView.findViewById(R.id.discovery_active_subtitle);
            TextView liulanTv = (TextView) itemView.findViewById(R.id.discovery_active_liulan);
            TextView cityTv = (TextView) itemView.findViewById(R.id.discovery_active_tip_city);
            TextView timeTv = (TextView) itemView.findViewById(R.id.discovery_active_tip_time);
            TextView hotelTv = (TextView) itemView.findViewById(R.id.discovery_active_tip_hotel);
            TextView moneyTv = (TextView) itemView.findViewById(R.id.discovery_active_tip_free);
            cityTv.setText(item.city);
            timeTv.setText(item.time);
            hotelTv.setText(item.source);
            moneyTv.setText(item.fee);
            LogUtil.d("bindActiveLayout pic=" + item.pic);
            ImageLoader.load(item.pic, iv, R.drawable.gray);
            titleTv.setText(item.title);
            subtitleTv.setText(item.subtitle);
            liulanTv.setText("阅读:" + item.viewer);
            discovery_cell_content.addView(itemView);
        }
    }

    private void bindBannerLayout(ArrayList<DiscoveryModel.DiscoveryItem> items) {
        // The slider is built and given data only on first use. A later bind reattaches the
        // existing slider without changing its data or click targets; setReloadBanner is the path
        // that updates both.
        if(imageSliderView == null){
            //no create ,first to user and create it.
            imageSliderView = new ImageSliderView<DiscoveryModel.DiscoveryItem>(getContext());
            setImageSliderItemClickListener(items);
            imageSliderView.setDataSource(items);
        }

        // setChildView's removeAllViews has already detached the slider from the content area, so
        // adding it again does not fail for already having a parent.
        discovery_cell_content.addView(imageSliderView);
    }

    /**
     * Builds one horizontally scrolling strip with a tile per item, sized three to a screen width,
     * and adds the whole strip to the content area as a single child.
     */
    private void bindHotelWineLayout(ArrayList<DiscoveryModel.DiscoveryItem> items) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_discovery_cell_horscrollview, this, false);
        HorizontalScrollView hsv = (HorizontalScrollView) itemView;
        // The scroll view's first child is the LinearLayout that receives the tiles; the layout
        // must declare it as that first child or this cast fails.
        LinearLayout childContents = (LinearLayout) hsv.getChildAt(0);
        for (final DiscoveryModel.DiscoveryItem item : items) {
            View childView = LayoutInflater.from(getContext()).inflate(R.layout.view_discovery_cell_jingxuan_scrollview_item, childContents, false);
            bindWineCellClickListener(childView, item);
            ImageView iv = (ImageView) childView.findViewById(R.id.discovery_jingxuan_image);
            TextView starTv = (TextView) childView.findViewById(R.id.discovery_jingxuan_sart);
            TextView priceTv = (TextView) childView.findViewById(R.id.discovery_jingxuan_price);
            LogUtil.d("bindHotelWineLayout pic=" + item.pic);
            ImageLoader.load(item.pic, iv, R.drawable.gray);
            // A missing price shows a fixed placeholder text instead of an empty label.
            if (!StringUtils.isEmpty(item.price)) {
                priceTv.setText(item.price);
            } else {
                priceTv.setText("暂无报价");
            }

            if(!StringUtils.isEmpty(item.rating)){
                try {
                    // Rating text is truncated toward zero. "4.7" gives 4 and ratingRes[3]; "0.5"
                    // gives 0 and clears the background. Unparsable text throws, is caught, and
                    // leaves the background as it was.
                    float f = Float.parseFloat(item.rating);
                    int rate = (int) f;
                    if(rate > 0 && rate <= 5){
                        starTv.setBackgroundResource(ratingRes[rate - 1]);
                    }else{
                        starTv.setBackgroundResource(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The raw rating text is shown in every case, even when it could not be parsed.
            starTv.setText(item.rating);
            // These are LinearLayout params because the tile was inflated against childContents,
            // which is a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childView.getLayoutParams();
            // Three tiles share the screen width less 20dp. On a 1080px screen at density 3 this
            // gives (1080 - 60) / 3 = 340px wide and 340 * 1.2 = 408px tall.
            layoutParams.width = (ScreenUtil.getScreenWidth() - DensityUtil.dp2px(20)) / 3;
            layoutParams.height = (int) (layoutParams.width * 1.2f);
            childView.setLayoutParams(layoutParams);
            childContents.addView(childView);
        }
        discovery_cell_content.addView(itemView);
    }

    /**
     * One info row per item, showing title, summary, view count, source, time and picture, each
     * opening the item's url in the web view when tapped.
     */
    private void bindInfoLayout(ArrayList<DiscoveryModel.DiscoveryItem> items) {
        for (final DiscoveryModel.DiscoveryItem item : items) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_discovery_cell_info, this, false);
            bindWebViewCellClickListener(itemView, item);
            TextView infoTitle = (TextView) itemView.findViewById(R.id.discovery_info_text);
            TextView summaryTv = (TextView) itemView.findViewById(R.id.discovery_info_summary);
            TextView liulanTv = (TextView) itemView.findViewById(R.id.discovery_info_liulan);
            TextView zhinanTv = (TextView) itemView.findViewById(R.id.discovery_info_zhinan);
            TextView timeTv = (TextView) itemView.findViewById(R.id.discovery_info_time);
            ImageView iv = (ImageView) itemView.findViewById(R.id.discovery_info_image);
            infoTitle.setText(item.title);
            summaryTv.setText(item.subtitle);
            liulanTv.setText("阅读:" + item.viewer);
            zhinanTv.setText(item.source);
            timeTv.setText(item.time);
            LogUtil.d("bindInfoLayout pic=" + item.pic);
            ImageLoader.load(item.pic, iv, R.drawable.gray);
            discovery_cell_content.addView(itemView);
        }
    }

    /**
     * One shop row per item, showing picture, title, summary, price, shop and view count. Unlike
     * the wine tiles, the price is set as is, with no placeholder when empty.
     */
    private void bindJinXuanQiTaLayout(ArrayList<DiscoveryModel.DiscoveryItem> items) {
        for (final DiscoveryModel.DiscoveryItem item : items) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_discovery_cell_jingxuan_qita, this, false);
            bindWebViewCellClickListener(itemView, item);
            ImageView iv = (ImageView) itemView.findViewById(R.id.discovery_wine_image);
            TextView titleTv = (TextView) itemView.findViewById(R.id.discovery_wine_text);
            TextView summaryTv = (TextView) itemView.findViewById(R.id.discovery_wine_summary);
            TextView moneyTv = (TextView) itemView.findViewById(R.id.discovery_wine_money);
            TextView shopTv = (TextView) itemView.findViewById(R.id.discovery_wine_shop);
            TextView liulanTv = (TextView) itemView.findViewById(R.id.discovery_wine_liulan);
            LogUtil.d("bindJinXuanQiTaLayout pic=" + item.pic);
            ImageLoader.load(item.pic, iv, R.drawable.gray);
            titleTv.setText(item.title);
            summaryTv.setText(item.subtitle);
            moneyTv.setText(item.price);
            shopTv.setText(item.shop);
            liulanTv.setText("阅读:" + item.viewer);
            discovery_cell_content.addView(itemView);
        }
    }

    /**
     * Every tap records a statistic, then opens the web view screen with the item's title and url
     * and passes the item along in the bundle.
     */
    private void bindWebViewCellClickListener(View view, final DiscoveryModel.DiscoveryItem item) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dicoverTongJi(item);
                Bundle bundleData = BundleFactory.webViewBundle(item.title, item.url, item, WebViewType.DiscoveryTab);
                ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_WebViewActivity, bundleData);
            }
        });
    }

    /**
     * Tiles with a pid fetch the wine asynchronously and open the detail screen only on success,
     * showing a toast on failure. Tiles without a pid open the item's url in the web view instead.
     */
    private void bindWineCellClickListener(View view, final DiscoveryModel.DiscoveryItem item) {
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dicoverTongJi(item);
                if (!StringUtils.isEmpty(item.pid)) {
                    //pid网络获取酒款信息.
                    Pai9InfoLoader.requestWine(item.pid, new Pai9WineCallback() {
                        @Override
                        public void onSuccess(Pai9WineModel pai9WineModel) {
                            Bundle bundle = BundleFactory.pai9WineBundle(pai9WineModel);
                            ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_WineDetailActivity, bundle);
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            //错误提示
                            ToastUtil.show("获取失败，请重试");
                        }
                    });
                }else{
                    Bundle bundleData = BundleFactory.webViewBundle(item.title, item.url, item, WebViewType.DiscoveryTab);
                    ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_WebViewActivity, bundleData);
                }
            }

        });
    }

    /**
     * Records a click with the section style from the last bound model plus the item's url, type
     * and pid. bindDataToCell sets that model before setChildView creates any listener that calls
     * this.
     */
    final void dicoverTongJi(final DiscoveryModel.DiscoveryItem item) {
        DiscoveryStatistics.record(mExtraDiscoveryModel.style, item.url, item.type, item.pid);
    }

    /**
     * Appends user identity, location and screen width as query parameters to a non-empty url;
     * empty input returns an empty string. Each missing location field becomes x, so a url "base"
     * with no location known becomes
     * "base?userId=…&userType=…&lng=x&lat=x&province=x&city=x&sublocal=x&road=x&width=…".
     */
    private String encoderExtraUrl(String url) {
        String result = "";
        if (!StringUtils.isEmpty(url)) {
            StringBuilder sb = new StringBuilder(url);
            sb.append("?userId=").append(UserManager.getInstance().getUserInfo().userId);
            sb.append("&userType=" + UserManager.getInstance().getUserInfo().userType);
            LocationInfo locationInfo = LocationManager.getInstance().getCity();
            sb.append("&lng=" + (StringUtils.isEmpty(locationInfo.lng) ? "x" : locationInfo.lng));
            sb.append("&lat=" + (StringUtils.isEmpty(locationInfo.lat) ? "x" : locationInfo.lat));
            sb.append("&province=" + (StringUtils.isEmpty(locationInfo.province) ? "x" : locationInfo.province));
            sb.append("&city=" + (StringUtils.isEmpty(locationInfo.city) ? "x" : locationInfo.city));
            sb.append("&sublocal=" + "x");
            sb.append("&road=" + (StringUtils.isEmpty(locationInfo.road) ? "x" : locationInfo.road));
            // Width is reported in density-independent units: 1080px at density 3 gives 360.
            sb.append("&width=" + ScreenUtil.getScreenWidth() / DensityUtil.getDensity());
            result = sb.toString();
        }
        return result;
    }

    /**
     * 动态创建子view
     *
     * @param style 根据style显示相应的子view
     */
    private void setChildView(ModelStyle style, ArrayList<DiscoveryItem> items) {
        // Clearing first keeps rows from a previous bind from piling up when the cell is rebound
        // with a new model.
        discovery_cell_content.removeAllViews();
        if (style == ModelStyle.Banner) {
            // Banners hide the section header and every other style shows it. A style that matches
            // none of the branches leaves the content area empty with the header still visible.
            discovery_cell_itemheader.setVisibility(View.GONE);
            bindBannerLayout(items);
        } else {
            discovery_cell_itemheader.setVisibility(View.VISIBLE);
            if (style == ModelStyle.Info) {
                bindInfoLayout(items);
            } else if (style == ModelStyle.Shop) {
                bindJinXuanQiTaLayout(items);
            } else if (style == ModelStyle.Active) {
                bindActiveLayout(items);
            } else if (style == ModelStyle.Wine || style == ModelStyle.Horizontal) {
                bindHotelWineLayout(items);
            }
        }
    }

    /**
     * Maps a slider tap to the item at that index in items and routes on the item's type. The tap
     * is recorded even for an unknown type, which then does nothing. Question, Url, Wine and
     * ShowPhoto pass item.url to their target, while PaimaiDetail opens its list screen without
     * any data.
     */
    private void setImageSliderItemClickListener(final ArrayList<DiscoveryModel.DiscoveryItem> items) {
        imageSliderView.setOnImageSliderItemClickListener(new OnSliderItemClickListener() {
            @Override
            public void onSliderItemClick(int position) {
                final DiscoveryItem item = items.get(position);
                SliderModelType type = SliderModelType.valueOfType(item.type);
                dicoverTongJi(item);
                if (type == SliderModelType.UnKnow) {
                    return;
                } else if (type == SliderModelType.Question) {
                    //问题详情
                    Bundle bundle = BundleFactory.questionDetailBundle(item.url);
                    ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_QuestionDetailActivity, bundle);
                } else if (type == SliderModelType.Url) {
                    //H5详情页
                    Bundle bundleData = BundleFactory.webViewBundle(item.title, item.url, item, WebViewType.DiscoveryTab);
                    ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_WebViewActivity, bundleData);
                } else if (type == SliderModelType.Wine) {
                    //酒水详情页
                    Pai9InfoLoader.requestWine(item.url, new Pai9WineCallback() {
                        @Override
                        public void onSuccess(Pai9WineModel pai9WineModel) {
                            Bundle bundle = BundleFactory.pai9WineBundle(pai9WineModel);
                            ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_WineDetailActivity, bundle);
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            //错误提示
                            ToastUtil.show("酒款获取失败,请稍后重试!");
                        }
                    });
                } else if (type == SliderModelType.ShowPhoto) {
                    //优秀作品详情页
                    SaiYiSaiInfoLoader.requestShowPhoto(item.url, new SimpleWineCallback() {

                        @Override
                        public void onSuccess(Pai9WineModel pai9WineModel) {
                            Bundle bundle = BundleFactory.pai9WineBundle(pai9WineModel);
                            ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_SaiYiSaiDetailActivity, bundle);
                        }
                    });
                } else if (type == DiscoveryItem.SliderModelType.PaimaiDetail) {
                    //拍卖列表详情页
                    ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_PaimaiListActivity);
                }
            }
        });
    }

    /**
     * 绑定数据到cell上
     */
    public void bindDataToCell(DiscoveryModel model) {
        // Stored before any child views are built, because the click listeners those views get
        // read it for statistics.
        this.mExtraDiscoveryModel = model;
        // color holds hex digits without the leading #, for example "FF8800". When it is empty the
        // marker keeps whatever colour it already had.
        if (!StringUtils.isEmpty(model.color)) {
            discovery_cell_color.setBackgroundColor(Color.parseColor("#" + model.color));
        }
        discovery_cell_title.setText(model.header);
        discovery_cell_more.setText(model.more);
        // The tag carries the model to onClick. When there is no more text the listener is
        // removed, so a tag left from an earlier bind is never read.
        if (!StringUtils.isEmpty(model.more)) {
            discovery_cell_more.setOnClickListener(this);
            discovery_cell_more.setTag(model);
        } else {
            discovery_cell_more.setOnClickListener(null);
        }
        // The style string is turned into a ModelStyle first; setChildView then picks the layout
        // from that value.
        setChildView(DiscoveryModel.ModelStyle.valueOfStyle(model.style), model.items);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_discovery_cell;
    }

    @Override
    protected void initView() {
        // Caches the header and content views that every bind method writes to. These fields have
        // to be set before bindDataToCell runs.
        discovery_cell_color = (TextView) findViewById(R.id.discovery_cell_color);
        discovery_cell_title = (TextView) findViewById(R.id.discovery_cell_title);
        discovery_cell_more = (TextView) findViewById(R.id.discovery_cell_more);
        discovery_cell_content = (LinearLayout) findViewById(R.id.discovery_cell_content);
        discovery_cell_itemheader = (RelativeLayout) findViewById(R.id.discovery_cell_itemheader);
    }

    @Override
    public void onClick(View v) {
        // Only the more link is handled here. Wine-style sections open the hot wine list screen;
        // any other style opens the section url, extended by encoderExtraUrl, in the web view with
        // the header as title.
        if (v == discovery_cell_more) {
            DiscoveryModel model = (DiscoveryModel) discovery_cell_more.getTag();
            if (DiscoveryModel.ModelStyle.valueOfStyle(model.style) == ModelStyle.Wine) {
                ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_WineHotActivity);
            } else {
                String url = encoderExtraUrl(model.url);
                Bundle bundleData = BundleFactory.webViewBundle(model.header, url, model, WebViewType.DiscoveryTab);
                ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_WebViewActivity, bundleData);
            }
        }
    }

    /**
     * Replaces the slider data and rebinds the click listener to the same new list, so tap
     * positions index the items being displayed. If no banner has been bound yet, the call has no
     * effect.
     */
    public void setReloadBanner(ArrayList<DiscoveryItem> items) {
        if(imageSliderView != null){
            imageSliderView.setDataSource(items);
            setImageSliderItemClickListener(items);
        }
        
    }
}
