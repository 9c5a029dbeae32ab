/*
 * Shows one product's detail page: the activity sets a title and hosts a fragment whose network
 * provider loads the product by the id taken from the launching intent. Once loaded, the same
 * model is bound to the slider, info, intro and cart views. The cart view's add action posts the
 * chosen quantity, animates an icon toward the cart and broadcasts new counts; its buy action
 * hands the same id-to-quantity pair to the buy-now flow. The share button fetches share data from
 * the server before sharing and logs completed shares. A receiver re-queries the cart size
 * whenever a cart or detail-refresh action arrives, including the one this page sends itself.
 */
package com.altanex.altanex.controlls.tabwine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;

import com.altanex.altanex.R;
import com.altanex.altanex.order.BuyNowHelper;
import com.altanex.altanex.helper.CartHelper;
import com.altanex.altanex.gallery.AnalyticsHelper;
import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.controlls.ActionBarActivity;
import com.altanex.altanex.controlls.JPushActivity;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.manager.ShareManager;
import com.altanex.altanex.manager.StatisticsManager;
import com.altanex.altanex.models.common.ShareModel;
import com.altanex.altanex.models.tabwine.PdAllInfoModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.tabwine.SangouDetailProvider;
import com.altanex.altanex.view.Pai9ActionBar;
import com.altanex.altanex.view.animation.AnimationHelper;
import com.altanex.altanex.view.dialog.PopupWindowUtils;
import com.altanex.altanex.view.pay.PayAddressWheelView;
import com.altanex.altanex.view.winedetail.PDCartView;
import com.altanex.altanex.view.winedetail.PDInfoView;
import com.altanex.altanex.view.winedetail.PDIntroView;
import com.altanex.altanex.view.winedetail.PDSliderDanmuView;
import com.altanex.altanex.view.winedetail.ShareWindowView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import com.altanex.altanex.controlls.FragmentLoadMode;

/**
 * 商品详情页
 *
 */
public class TemaiDetailActivity extends JPushActivity {

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle("\u5546\u54c1\u8be6\u60c5");

        // The fragment does all loading and binding; the activity supplies the title and the
        // action bar that the fragment later adds its share button to.
        setContentFragment(new TemaiDetailFragment());
    }

    /**
     * 商品详情
     */
    public static class TemaiDetailFragment extends PageDataFragment {
        /**
         * Filled by handleIntent from the "temai.product.id" extra; also used for click tracking
         * and in the cart broadcast bundle.
         */
        private String productId;
        /**
         * Created with the fragment and returned by both createDataProvider and
         * getNetworkProvider, so setupDataView and every click handler read the model this one
         * provider last loaded.
         */
        private SangouDetailProvider detailProvider = new SangouDetailProvider();

        /*UI*/
        private PDSliderDanmuView sliderDanmuView;
        private PDInfoView infoView;
        private PDIntroView introView;
        private PDCartView cartView;

        private ImageButton shareButton;
        private ImageView animView;

        /*Popups*/
        private PopupWindow sharePopup;
        /**
         * Built on the first address tap and then reused, so the wheel view and its listener are
         * created only once.
         */
        private PopupWindow addressPopup;

        @Override
        protected PageDataProvider createDataProvider() {
            return getNetworkProvider();
        }

        protected PageDataNetworkProvider getNetworkProvider() {
            return detailProvider;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The request id is fixed here from productId, so handleIntent must already have set
            // it for the load to target the right product.
            detailProvider.setReqProductId(productId);
        }

        @Override
        public void onResume() {
            super.onResume();
            // Each of the four lifecycle callbacks forwards the matching call to the info and
            // slider views, keeping them in step with the fragment.
            infoView.onResume();
            sliderDanmuView.onResume();
        }

        @Override
        public void onPause() {
            super.onPause();
            infoView.onPause();
            sliderDanmuView.onPause();
        }

        @Override
        public void onStop() {
            super.onStop();
            infoView.onStop();
            sliderDanmuView.onStop();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Both views get onDestroy when the fragment's view goes away, not when the fragment
            // object itself is destroyed.
            infoView.onDestroy();
            sliderDanmuView.onDestroy();
        }

        @Override
        protected void handleIntent(Intent arguments) {
            productId = arguments.getStringExtra("temai.product.id");
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            return FragmentLoadMode.OnFragmentStart;
        }

        @Override
        protected void setupDataView() {
            // Runs after the provider has loaded; the intro view takes six separate fields while
            // the other three views take the whole model.
            PdAllInfoModel productInfo = detailProvider.getSangouDetailModel();
            sliderDanmuView.bindDataToView(productInfo);
            infoView.bindDataToView(productInfo);
            introView.bindDataToView(productInfo.jp, productInfo.ld,
                    productInfo.hj, productInfo.di, productInfo.area,
                    productInfo.winery);
            cartView.bindDataToView(productInfo);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_sangou_detail;
        }

        @Override
        protected void initViews(ViewGroup containerView, Bundle savedInstanceState) {
            sliderDanmuView = (PDSliderDanmuView) rootView.findViewById(R.id.PDSliderDanmuView);
            infoView = (PDInfoView) rootView.findViewById(R.id.PDInfoView);
            infoView.setPDInfoViewListener(new PDInfoView.PDInfoViewListener() {

                @Override
                public void onAddressSelect() {
                    // The wheel's callbacks read addressPopup, which is assigned on the next
                    // statements before the popup is ever shown, so they never see it unset.
                    if (addressPopup == null) {
                        PayAddressWheelView addWheelView = new PayAddressWheelView(getActivity());
                        addWheelView.setCallbackListener(new PayAddressWheelView.ChoiceCallbackListener() {
                            @Override
                            public void onSelected(String provinceSelected, String citySelected, String countySelected) {
                                // Dismiss first, then push the chosen province, city and county
                                // into the info view.
                                addressPopup.dismiss();
                                infoView.setAddress(provinceSelected, citySelected, countySelected);
                            }

                            @Override
                            public void onCancel() {
                                addressPopup.dismiss();
                            }
                        });
                        addressPopup = PopupWindowUtils.configPopupWindow(addWheelView);
                    }
                    addressPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                }
            });

            introView = (PDIntroView) rootView.findViewById(R.id.PDIntroView);
            cartView = (PDCartView) rootView.findViewById(R.id.PDCartView);
            cartView.setPDCartViewListener(new PDCartView.PDCartViewListener() {

                @Override
                public void onShopAdd() {
                    // Reads the model at tap time, so the id and tracking data match the latest
                    // load.
                    PdAllInfoModel productInfo = detailProvider.getSangouDetailModel();
                    StatisticsManager.ProductTabParam tabParam = StatisticsManager.ProductTabParam
                            .of(StatisticsManager.ProductTabParam.ProductTabType.ProductDetail, productInfo);
                    // Id and quantity are sent as strings; for example id 42 with 2 in the editor
                    // sends "42" and "2".
                    CartHelper.addToCart(getActivity(), RequestBuilder.withGoodsQuantity("" + productInfo.id, ""
                            + cartView.getEditNumber()), tabParam, new SimpleResponseListener() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            AnimationHelper.iconMoveWithAnim(getActivity(), animView, cartView.getCartShopCartIcon());
                            int newCount = cartView.getEditNumber();
                            // Both totals add the quantity just added: with 2 in the editor, 3 on
                            // the cart icon and a model quantity of 4, the broadcast carries a
                            // cart count of 5 and a product total of 6.
                            int curCartCount = cartView.getCartIconCount() + newCount;
                            int productTotalCount = newCount + detailProvider.getSangouDetailModel().quantity;
                            // This action is also in getActions, so this page's own receiver hears
                            // it and re-queries the cart size from the server.
                            LocalBroadcasts.send("action.shopping.cart.option",
                                    BundleFactory.shoppingProductBundle(productId, productTotalCount, curCartCount));
                        }
                    });
                }

                @Override
                public void onShopBuy() {


                    try {
                        JSONObject jsonObject = new JSONObject();
                        // The goods object maps the product id string to the quantity string, such
                        // as {"42":"2"}, one entry for this single product.
                        jsonObject.put("" + detailProvider.getSangouDetailModel().id, "" + cartView.getEditNumber());
                        JSONObject params = RequestBuilder.withGoods(jsonObject);
                        BuyNowHelper.buyNow(getActivity(), params, new StatisticsManager.OrderSource(
                                StatisticsManager.OrderSource.SourceType.ProductDetail));
                    } catch (JSONException e) {
                        // On a JSON error only the trace is printed and no purchase is started.
                        e.printStackTrace();
                    }
                }
            });

            // Created in code and placed on the right of the host's action bar; the cast requires
            // the host activity to be an ActionBarActivity.
            shareButton = new ImageButton(getActivity());
            shareButton.setImageResource(R.drawable.png_common_actionbar_share);
            shareButton.setBackgroundResource(R.drawable.transparent_background);
            shareButton.setOnClickListener(clickListener);
            ((ActionBarActivity) getActivity()).getPai9ActionBar().addViewToActonBarRight(new View[]{shareButton});

            animView = (ImageView) rootView.findViewById(R.id.PDAnim);
            // Tracked with the intent's product id each time the view is created.
            AnalyticsHelper.trackTemaiClick(productId);
            // The cart count is fetched on view creation, independently of the product load.
            refreshCartCount();
        }

        @Override
        protected void onClickView(View view) {
            if (view == shareButton) {
                // Held final so the nested callbacks use the model as it stood when share was
                // tapped.
                final PdAllInfoModel productInfo = detailProvider.getSangouDetailModel();
                ShareWindowView.SimpleShareViewCallbackListener shareCallbackListener = new ShareWindowView.SimpleShareViewCallbackListener() {
                    @Override
                    public void onCancel() {
                        super.onCancel();
                        // sharePopup is replaced on every tap, so dismiss acts on the popup from
                        // the latest tap.
                        sharePopup.dismiss();
                    }

                    @Override
                    public void onShare(final ShareWindowView.ShareType type) {
                        super.onShare(type);
                        sharePopup.dismiss();
                        // Share content comes from the server: only the product id and a fixed
                        // page-type label are sent, and the response's "share" object becomes the
                        // ShareModel.
                        JsonRequest.post(
                                ApiAction.ShareInfo,
                                RequestBuilder.withIdAndType("" + productInfo.id,
                                        "\u5546\u54c1\u8be6\u60c5\u9875"), new SimpleResponseListener() {
                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                LogUtil.d("shareObject=" + jsonObject.toString());
                                final ShareModel model = JsonModelParser.parseModel("share", jsonObject,
                                        ShareModel.class);
                                ShareManager.getInstance().share(type, model, new ShareManager.ShareListener() {
                                    @Override
                                    public void onComplete(Platform platform, int i,
                                            HashMap<String, Object> hashMap) {
                                        super.onComplete(platform, i, hashMap);
                                        // Completion is logged only while the activity is alive;
                                        // the log request is posted from a runnable on the
                                        // activity's UI thread.
                                        if (isActivityAlive()) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The log carries the server's share id and type
                                                    // plus the chosen platform's display text.
                                                    JSONObject shareLogParams = RequestBuilder
                                                            .shareLogParams(model.id, model.type,
                                                                    ResourceUtil.getString(type.getTextRes()));
                                                    LogUtil.d("shareLog=" + shareLogParams.toString());
                                                    JsonRequest.post(ApiAction.InvLog, shareLogParams);
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        });
                    }
                };
                // A fresh popup is built on each tap and dropped down below the host's action bar.
                sharePopup = ShareManager.getInstance().createSharePopupWindow(getActivity(), shareCallbackListener);
                Pai9ActionBar actionBar = ((ActionBarActivity) getActivity()).getPai9ActionBar();
                sharePopup.showAsDropDown(actionBar);
            }
        }

        private void refreshCartCount() {
            // 刷新购物车图标的数量显示
            JsonRequest.post(ApiAction.CarListSize, new SimpleResponseListener() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // The raw string from the response's "count" field is passed straight to the
                    // cart icon.
                    cartView.setCartIconCount(JsonUtils.getString("count", jsonObject));
                }
            });
        }

        @Override
        protected BroadcastReceiver createReceiver() {
            return new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Matches the two actions listed in getActions; both lead to the same
                    // cart-size query.
                    if (intent.getAction().equals("action.shopping.cart.option")
                            || intent.getAction().equals("action.refrsh.temai.shop.detail")) {
                        refreshCartCount();
                    }
                }
            };
        }

        @Override
        protected String[] getActions() {
            // These strings must equal those the receiver compares against, and the first must
            // equal the action onShopAdd sends.
            return new String[] { "action.shopping.cart.option",
                    "action.refrsh.temai.shop.detail" };
        }
    }

}
