/*
 * Shows a list of goods loaded for an anchor and lets the viewer raise or lower each item's cart
 * quantity through server calls. Taps on buy-now, taps on a row, and empty or failed loads are
 * reported to an optional callback. startGetRecommendWine loads the list and swaps the loading
 * view for the list container. The inner adapter draws each row, and on +/- it posts the change
 * and updates the local count only after the server succeeds. goodsEntitys is shared by the
 * loader, the row buttons and getBuyParam. The control style decides whether rows show cart counts
 * with +/- or read-only want-buy counts.
 */
package com.altanex.altanex.view.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import com.altanex.altanex.helper.CartHelper;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.ImageLoader.ImageSize;
import com.altanex.altanex.manager.StatisticsManager.ProductTabParam;
import com.altanex.altanex.manager.StatisticsManager.ProductTabParam.ProductTabType;
import com.altanex.altanex.models.tabwine.SangouModel;
import com.altanex.altanex.view.BaseLinearLayout;
import com.altanex.altanex.view.CommonLoadingView;
import com.altanex.altanex.view.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LiveWineTemaiView extends BaseLinearLayout implements AdapterView.OnItemClickListener {

    /**
     * Backing list for the adapter. startGetRecommendWine replaces this reference with the parsed
     * list, so row buttons and getBuyParam read whatever was loaded last.
     */
    private List<SangouModel.TagsEntity.GoodsEntity> goodsEntitys = new ArrayList<>();
    private CommonLoadingView loadingView;
    private RecomAdapter adapter;
    private ListView listView;
    private View recomwineView;
    private Button buynowView;
    /**
     * Null until setLiveControlStyle runs. Any value other than LiveRecorder, null included, gives
     * the shopping layout with +/- buttons.
     */
    private ControlWidgetBase.LiveControlStyle liveControlStyle;
    /**
     * Optional; every use checks it for null first.
     */
    private LiveRecomViewCallback callback;

    public LiveWineTemaiView(Context context) {
        super(context);
    }

    protected int getLayoutResID() {
        return R.layout.view_live_popwindow_temaiview;
    }

    /**
     * Needs buynowView to be bound by initView first. LiveRecorder hides buy-now, and rows pick up
     * the style the next time the adapter draws them.
     */
    public void setLiveControlStyle(ControlWidgetBase.LiveControlStyle style) {
        liveControlStyle = style;
        if (liveControlStyle == ControlWidgetBase.LiveControlStyle.LiveRecorder) {
            buynowView.setVisibility(View.GONE);
        } else {
            buynowView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The list container starts hidden behind the loading view, so no goods show until
     * startGetRecommendWine reports back.
     */
    protected void initView() {
        recomwineView = findViewById(R.id.recomm);// 推荐酒容器
        recomwineView.setVisibility(View.GONE);
        loadingView = (CommonLoadingView) findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);

        buynowView = (Button) findViewById(R.id.buynow);
        // The view itself listens; onClick forwards only taps on this button.
        buynowView.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        // The adapter starts with the empty initial list; loaded data arrives later through
        // setDataSource.
        adapter = new RecomAdapter(getContext(), goodsEntitys);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (callback != null) {
            // Reads the item from the adapter, so the callback gets the goods entry drawn at that
            // row.
            SangouModel.TagsEntity.GoodsEntity entity = (SangouModel.TagsEntity.GoodsEntity) parent.getAdapter().getItem(position);
            callback.onItemClick(entity);
        }
    }

    /**
     * Maps each goods id, turned into a string key, to its cart value; with ids 7 and 9 at cart 2
     * and 0, the keys are "7" and "9" and zero counts stay in. A repeated id keeps the later
     * value. An exception is only printed, and the entries put so far are returned.
     */
    public JSONObject getBuyParam() {
        JSONObject jsonObject = new JSONObject();
        try {
            for (SangouModel.TagsEntity.GoodsEntity entity : goodsEntitys) {
                jsonObject.put(entity.id + "", entity.cart);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            if (v == buynowView) {
                callback.onBuynow();
            }
        }
    }

    public void setLiveRecomViewCallback(LiveRecomViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Draws the rows and also listens to every row's +/- buttons. Each button carries its row
     * position as a tag, so one listener serves all rows.
     */
    private class RecomAdapter extends BaseModelAdapter<SangouModel.TagsEntity.GoodsEntity> implements View.OnClickListener {

        public RecomAdapter(Context context, List<SangouModel.TagsEntity.GoodsEntity> workEntities) {
            super(context, workEntities);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Reuses the recycled row when one is given. Children are looked up on each bind and
            // every field is set again below.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.view_live_popwindow_temaiview_adaptercell,
                        parent, false);
            }
            ImageView imageview = (ImageView) view.findViewById(R.id.img);
            TextView title = (TextView) view.findViewById(R.id.title);
            TextView kuchun = (TextView) view.findViewById(R.id.kuchun);
            TextView yishou = (TextView) view.findViewById(R.id.yisou);
            TextView numsize = (TextView) view.findViewById(R.id.numsize);
            TextView del = (TextView) view.findViewById(R.id.del);
            TextView add = (TextView) view.findViewById(R.id.add);
            TextView price = (TextView) view.findViewById(R.id.price);

            // Recorder mode hides +/-. Otherwise the tags are written on each bind, because a
            // recycled view may have shown another position before.
            if (liveControlStyle == ControlWidgetBase.LiveControlStyle.LiveRecorder) {
                del.setVisibility(View.GONE);
                add.setVisibility(View.GONE);
            } else {
                del.setVisibility(View.VISIBLE);
                add.setVisibility(View.VISIBLE);
                del.setOnClickListener(this);
                add.setOnClickListener(this);
                del.setTag(position);
                add.setTag(position);
            }

            final SangouModel.TagsEntity.GoodsEntity goodsEntity = (SangouModel.TagsEntity.GoodsEntity) getItem(position);
            // Only the first picture is loaded, at a square a quarter of the screen width wide; a
            // 1080-pixel screen gives 270x270.
            if (!goodsEntity.pics.isEmpty()) {
                int width = ScreenUtil.getScreenWidth() / 4;
                ImageLoader.display(goodsEntity.pics.get(0).pic, imageview, new ImageSize(width, width));
            }
            title.setText(goodsEntity.title);
            kuchun.setText("库存" + goodsEntity.inventory);
            yishou.setText("已售" + goodsEntity.sold);
            // Recorder mode shows wantBuy; the shopping layout shows the viewer's own cart count.
            if (liveControlStyle == ControlWidgetBase.LiveControlStyle.LiveRecorder) {
                numsize.setText("" + goodsEntity.wantBuy);
            } else {
                numsize.setText("" + goodsEntity.cart);
            }

            price.setText(ResourceUtil.getString(R.string.pay_rmb, "" + goodsEntity.price));

            return view;
        }

        @Override
        public void onClick(View view) {
            // The position comes from the tag set in getView and indexes goodsEntitys directly.
            int position = (int) view.getTag();

            if (R.id.del == view.getId()) {
                final SangouModel.TagsEntity.GoodsEntity goodsEntity = goodsEntitys.get(position);
                // A decrease has three cases: cart 0 refuses with a toast, cart 1 removes the item
                // from the cart, and a larger count posts the new count (cart 3 posts 2).
                if (goodsEntity.cart == 0) {
                    ToastUtil.show("不能小于0件商品");
                } else if (goodsEntity.cart == 1) {
                    JsonRequest.post(ApiAction.DeleteProductFromCartList,
                            RequestBuilder.withGid(goodsEntity.id), new SimpleResponseListener() {
                                private Dialog mDialog;

                                public void onStart() {
                                    mDialog = DialogUtils.showLoadingDialog(mContext, "删除中,请稍候...");
                                };

                                @Override
                                public void onSuccess(JSONObject jsonObject) {
                                    dismissDialog();
                                    // The local count changes only after the server confirms, and
                                    // setDataSource redraws the rows.
                                    goodsEntity.cart = 0;
                                    adapter.setDataSource(goodsEntitys);
                                }

                                @Override
                                public void onFailure(String errorType, JSONObject jsonObject,
                                        FailureType apiError) {
                                    dismissDialog();
                                    ToastUtil.show(errorType);
                                }

                                public void dismissDialog() {
                                    if (mDialog != null) {
                                        mDialog.dismiss();
                                        mDialog = null;
                                    }
                                }

                            });
                } else {
                    // cart - 1 is worked out before the string append, so cart 3 gives "2".
                    String paramDel = goodsEntity.cart - 1 + "";
                    LogUtil.d("paramDel=" + paramDel);
                    JSONObject param = RequestBuilder.withQuantityForGoods("" + goodsEntity.id, "" + paramDel);
                    JsonRequest.post(ApiAction.UpdateCartProductNumber, param, new SimpleResponseListener() {
                        private Dialog mDialog;

                        @Override
                        public void onStart() {
                            mDialog = DialogUtils.showLoadingDialog(mContext, "操作中,请稍候...", false, false);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            dismissDialog();
                            // Subtracts from the count held when the response arrives rather than
                            // writing paramDel back.
                            goodsEntity.cart = goodsEntity.cart - 1;
                            adapter.setDataSource(goodsEntitys);
                        }

                        @Override
                        public void onFailure(String errorType, JSONObject response, FailureType error) {
                            dismissDialog();
                            ToastUtil.show(errorType);
                        }

                        public void dismissDialog() {
                            if (mDialog != null) {
                                mDialog.dismiss();
                                mDialog = null;
                            }
                        }

                    });
                }
            } else if (R.id.add == view.getId()) {
                final SangouModel.TagsEntity.GoodsEntity goodsEntity = goodsEntitys.get(position);
                // cart + 1 is added before the string append, so cart 0 gives "1".
                String paramAdd = goodsEntity.cart + 1 + "";
                LogUtil.d("paramAdd=" + paramAdd);
                // The first add goes through CartHelper with a statistics record; later adds only
                // update the quantity.
                if (goodsEntity.cart == 0) {// 首次添加
                    // CartHelper needs an Activity; from any other context this tap does nothing.
                    if (LiveWineTemaiView.this.getContext() instanceof Activity) {
                        JSONObject param = RequestBuilder.withGoodsQuantity("" + goodsEntity.id, "" + paramAdd);
                        ProductTabParam productTabParam = new ProductTabParam(ProductTabType.Live);
                        // Turns the item's type code into its display name for the statistics
                        // record.
                        productTabParam.typeName = SangouModel.TagsEntity.GoodsEntity.GoodType.valueOfType(goodsEntity.JSON_TYPE).cnName;
                        productTabParam.num = paramAdd;
                        productTabParam.market = goodsEntity.market;
                        productTabParam.title = goodsEntity.title;
                        productTabParam.price = goodsEntity.price;
                        productTabParam.id = goodsEntity.id;
                        // Only onSuccess is overridden here, so the count moves from 0 to 1 only
                        // after the add succeeds.
                        CartHelper.addToCart(((Activity) LiveWineTemaiView.this.getContext()), param, productTabParam, new SimpleResponseListener() {

                            @Override
                            public void onSuccess(JSONObject response) {
                                goodsEntity.cart = goodsEntity.cart + 1;
                                adapter.setDataSource(goodsEntitys);
                            }
                        });
                    }
                } else {// 更新添加
                    JSONObject param = RequestBuilder.withQuantityForGoods("" + goodsEntity.id, "" + paramAdd);
                    JsonRequest.post(ApiAction.UpdateCartProductNumber, param, new SimpleResponseListener() {
                        private Dialog mDialog;

                        @Override
                        public void onStart() {
                            mDialog = DialogUtils.showLoadingDialog(mContext, "操作中,请稍候...", false, false);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            dismissDialog();
                            goodsEntity.cart = goodsEntity.cart + 1;
                            adapter.setDataSource(goodsEntitys);
                        }

                        @Override
                        public void onFailure(String errorType, JSONObject response, FailureType error) {
                            dismissDialog();
                            ToastUtil.show(errorType);
                        }

                        public void dismissDialog() {
                            if (mDialog != null) {
                                mDialog.dismiss();
                                mDialog = null;
                            }
                        }

                    });
                }
            }
        }
    }

    /**
     * Posts the anchor id with an empty second value. While the request runs, the list is hidden
     * behind the loading animation.
     */
    public void startGetRecommendWine(String anchorId) {
        JSONObject param = RequestBuilder.buildLimitParams(anchorId, "");
        JsonRequest.post(ApiAction.getTeMaiLimitData, param, new SimpleResponseListener() {

            @Override
            public void onStart() {
                recomwineView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                loadingView.setLoadingString("酒款获取中,请稍候...");
                loadingView.startPlayLoadAnimation();
            }

            @Override
            public void onSuccess(JSONObject response) {
                loadingView.stopPlayLoadAnimation();
                loadingView.setVisibility(View.GONE);
                recomwineView.setVisibility(View.VISIBLE);
                // Parses the response's "tag" object into a TagsEntity and takes its goods as the
                // new backing list.
                SangouModel.TagsEntity tagsEntity = JsonModelParser.parseObject("tag", response,
                        SangouModel.TagsEntity.class);
                goodsEntitys = tagsEntity.goods;
                adapter.setDataSource(goodsEntitys);
                // An empty list and a failed request both end in onWineNull, so the callback
                // treats both the same way.
                if (goodsEntitys.isEmpty() && callback != null) {
                    callback.onWineNull();
                }
            }

            @Override
            public void onFailure(String errorType, JSONObject response, FailureType error) {
                loadingView.stopPlayLoadAnimation();
                loadingView.setVisibility(View.GONE);
                recomwineView.setVisibility(View.VISIBLE);
                if (callback != null) {
                    callback.onWineNull();
                }
            }
        });
    }

    /**
     * Events this view raises: buy-now, a row tap with its goods item, and a load that brought no
     * goods or failed.
     */
    public interface LiveRecomViewCallback {
        void onBuynow();

        void onItemClick(SangouModel.TagsEntity.GoodsEntity goodsEntity);

        void onWineNull();
    }
}
