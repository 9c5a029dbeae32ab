/*
 * Shows a paged grid of gifts for a live stream, the gift-coin balance, and send and pay buttons.
 * startGetGift requests the gift list and balance, drives the loading view, and passes the result
 * to updateGiftAdapter. updateGiftAdapter splits the list into pages of eight cells, each a
 * four-column RecyclerView whose adapter shows a slice of the same list. Tapping a cell marks one
 * gift as checked and clears the rest; the send button then finds that gift and posts it with
 * liveId through startSendGift. Every balance change goes through updateGiftCoin, and the host
 * learns of an empty list or a pay tap through LiveGiftViewCallback.
 */
package com.altanex.altanex.view.live;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseModelRecycleAdapter;
import com.altanex.altanex.adapter.ViewsPagerAdapter;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.models.live.LivePlaybackModel;
import com.altanex.altanex.view.BaseLinearLayout;
import com.altanex.altanex.view.CommonLoadingView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveGiftView extends BaseLinearLayout {
    /**
     * Grid column count; a page holds twice this many gifts, so every page-size calculation below
     * uses RecyclerViewCol * 2 = 8.
     */
    private static final int RecyclerViewCol = 4;

    private ViewPager mViewpager;
    private CirclePageIndicator mIndicator;
    private CommonLoadingView mLoadingView;

    private View gift_payment;
    private TextView gift_coin, gift_pay, gift_send;

    private String liveId;
    /**
     * Starts empty so giftListIsEmpty and the send scan work before any load; updateGiftAdapter
     * replaces it with the parsed list, whose isChecked flags carry the selection.
     */
    private List<LivePlaybackModel.BarragesEntity.GiftEntity> giftList = new ArrayList<>();
    /**
     * Last balance shown in gift_coin; it is handed to the host on a pay tap and is the base that
     * addGiftCoin adds to.
     */
    private int giftCoin = 0;

    public LiveGiftView(Context context, String liveId) {
        super(context);
        this.liveId = liveId;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_live_gift;
    }

    @Override
    protected void initView() {
        gift_payment = findViewById(R.id.gift_payment);
        gift_payment.setOnClickListener(this);
        gift_coin = (TextView) findViewById(R.id.gift_coin);
        gift_pay = (TextView) findViewById(R.id.gift_pay);
        gift_pay.setOnClickListener(this);
        gift_send = (TextView) findViewById(R.id.gift_send);
        gift_send.setOnClickListener(this);

        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mLoadingView = (CommonLoadingView) findViewById(R.id.loading);
        mLoadingView.setLoadingString("礼物加载中，请稍候...");
    }

    @Override
    public void onClick(View v) {
        // Send takes the first gift with isChecked set; because a cell tap clears all flags before
        // setting one, at most one is set.
        if (v == gift_send) {
            LivePlaybackModel.BarragesEntity.GiftEntity selectedGift = null;
            for (LivePlaybackModel.BarragesEntity.GiftEntity gift : giftList) {
                if (gift.isChecked) {
                    selectedGift = gift;
                    break;
                }
            }
            // Before any cell tap, or with an empty list, nothing is checked and only a toast is
            // shown.
            if (selectedGift == null) {
                ToastUtil.show("你还没有选择礼物");
            } else {
                startSendGift(selectedGift);
            }
        } else if (v == gift_pay || v == gift_payment) {
            // Both the pay text and the payment area hand the current balance to the host; with no
            // callback registered the tap does nothing.
            if (this.callback != null){
                this.callback.onGiftPay(giftCoin);
            }
        }
    }

    //请求并更新礼包币
    public void refreshBitcoin(){
        // Balance-only refresh that reads "point" from the response and shows it; this listener
        // does not override onFailure.
        JsonRequest.post(ApiAction.GiftCoinNum, new SimpleResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                int point = JsonUtils.getInt("point", response);
                updateGiftCoin(point);
            }
        });
    }

    private void startSendGift(LivePlaybackModel.BarragesEntity.GiftEntity gift) {
        // Posts the live id and the selected gift's id; the response carries the new balance.
        JsonRequest.post(ApiAction.GiftSend, RequestBuilder.giftSendParams(liveId, gift.id), new SimpleResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // The balance is updated before the result check, so it is refreshed even when the
                // send is refused.
                int point = JsonUtils.getInt("point", response);
                updateGiftCoin(point);
                int result = JsonUtils.getInt("result", response);
                // A result of 0 shows a toast; any other value shows nothing.
                if (result == 0) {
                    ToastUtil.show("点数不够，请前去充值!");
                }
            }

            @Override
            public void onFailure(String errorMsg, JSONObject response, FailureType error) {
                ToastUtil.show(errorMsg);
            }
        });
    }

    public boolean giftListIsEmpty(){
        return giftList.isEmpty();
    }

    //请求礼物数据
    public void startGetGift() {
        // onStart shows the loading animation, onSuccess hides it and builds the pages, and
        // onFailure leaves the loading view in its failure state with a retry.
        JsonRequest.post(ApiAction.GiftList, new SimpleResponseListener() {

            @Override
            public void onStart() {
                showLoadingUI();
            }

            @Override
            public void onSuccess(JSONObject response) {
                hideLoadingUI(false);
                JSONArray giftArray = JsonUtils.getJSONArray("gifts", response);
                // These locals shadow the fields of the same names; updateGiftAdapter is what
                // stores them.
                List<LivePlaybackModel.BarragesEntity.GiftEntity> giftList = JsonModelParser.parseList(giftArray, LivePlaybackModel.BarragesEntity.GiftEntity.class);
                int giftCoin = JsonUtils.getInt("point", response);
                updateGiftAdapter(giftList, giftCoin);
            }

            @Override
            public void onFailure(String errorMsg, JSONObject response, FailureType error) {
                hideLoadingUI(true);
            }

            private void showLoadingUI() {
                LiveGiftView.this.mLoadingView.setVisibility(View.VISIBLE);
                LiveGiftView.this.mLoadingView.startPlayLoadAnimation();
            }

            private void hideLoadingUI(boolean isfail) {
                LiveGiftView.this.mLoadingView.stopPlayLoadAnimation();
                if (isfail) {
                    LiveGiftView.this.mLoadingView.showOnFailUI();
                    // The retry button reruns the whole request, which shows the loading UI again
                    // through onStart.
                    LiveGiftView.this.mLoadingView.setViewsClickCallBack(new CommonLoadingView.OnViewClickCallBack() {
                        @Override
                        public void onReadButtonClick() {
                            LogUtil.log("onReadButtonClick");
                            startGetGift();
                        }
                    });
                } else
                    LiveGiftView.this.mLoadingView.setVisibility(GONE);
            }
        });
    }

    private void updateGiftCoin(int giftCoin) {
        this.giftCoin = giftCoin;
        // Concatenating with "" passes a String; TextView.setText(int) would treat the number as a
        // string resource id.
        gift_coin.setText(giftCoin + "");
    }

    //增加礼物币
    public void addGiftCoin(int addNum) {
        // Changes the shown balance locally without a server request; e.g. a balance of 50 plus 20
        // shows 70.
        this.giftCoin += addNum;
        this.updateGiftCoin(this.giftCoin);
    }

    /**
     * Stores balance and list first, then either reports an empty list to the host and returns, or
     * rebuilds all pages.
     */
    private void updateGiftAdapter(final List<LivePlaybackModel.BarragesEntity.GiftEntity> giftList, int giftCoin) {
        this.updateGiftCoin(giftCoin);
        this.giftList = giftList;
        if (this.giftList.isEmpty()) {
            if (this.callback != null)
                this.callback.onGiftEmpty();
            return;
        }
        //--点
        int vpNum;
        // Ceiling division by the page size: 10 gifts give 10 / 8 = 1 with remainder 2, so 2
        // pages; 16 gifts divide evenly into 2 pages.
        if (giftList.size() % (RecyclerViewCol * 2) == 0)
            vpNum = giftList.size() / (RecyclerViewCol * 2);
        else
            vpNum = giftList.size() / (RecyclerViewCol * 2) + 1;

        // A single page needs no paging, so the indicator is hidden but keeps its space
        // (INVISIBLE, not GONE).
        if (vpNum == 1)
            mIndicator.setVisibility(INVISIBLE);
        else
            mIndicator.setVisibility(VISIBLE);
        //--------------------------------------------------------加载礼物列表
        final ArrayList<View> views = new ArrayList<View>();
        for (int i = 0; i < vpNum; i++) {
            RecyclerView giftsRecyclerView = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.view_live_giftviewpagercell, mViewpager, false);
            giftsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), RecyclerViewCol));
            giftsRecyclerView.addItemDecoration(new BaseModelRecycleAdapter.DividerGridItemDecoration(getContext()));
            // Each page has its own listener; position is relative to that page, so the list index
            // is rebuilt from the pager's current page.
            giftsRecyclerView.addOnItemTouchListener(new BaseModelRecycleAdapter.RecyclerItemClickListener(getContext(), new BaseModelRecycleAdapter.RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Clearing every flag first keeps the single-selection rule the send button
                    // depends on.
                    for (LivePlaybackModel.BarragesEntity.GiftEntity gift : giftList)
                        gift.isChecked = false;
                    // Example: position 2 on page 1 selects giftList.get(1 * 8 + 2) =
                    // giftList.get(10).
                    LivePlaybackModel.BarragesEntity.GiftEntity selectedGift = giftList.get(mViewpager.getCurrentItem() * (RecyclerViewCol * 2) + position);
                    selectedGift.isChecked = true;
                    // Every page is refreshed, not only the current one, so a checkmark on a page
                    // that lost the selection is removed too.
                    for (View vpView : views) {
                        RecyclerView rview = (RecyclerView) vpView;
                        ((GiftsAdapter) rview.getAdapter()).notifyDataSetChanged();
                    }
                }
            }));
            // Page i covers indices [i*8, i*8+8), clamped to the list size; with 10 gifts page 1
            // is [8, 10).
            int fromIndex = i * (RecyclerViewCol * 2), endIndex = fromIndex + (RecyclerViewCol * 2);
            if (endIndex > giftList.size())
                endIndex = giftList.size();
            // subList is a view of giftList, so the adapter sees the same GiftEntity objects whose
            // isChecked the click listener changes.
            GiftsAdapter adapter = new GiftsAdapter(getContext(), giftList.subList(fromIndex, endIndex));
            giftsRecyclerView.setAdapter(adapter);
            views.add(giftsRecyclerView);
        }
        ViewsPagerAdapter vpAdapter = new ViewsPagerAdapter(views);
        mViewpager.setAdapter(vpAdapter);
        mIndicator.setViewPager(mViewpager);
    }

    /**
     * Binds one page's slice of gifts to grid cells showing picture, name, price and a checkmark.
     */
    private static class GiftsAdapter extends BaseModelRecycleAdapter<LivePlaybackModel.BarragesEntity.GiftEntity, GiftsAdapter.GiftRecycle> {
        public GiftsAdapter(Context context, List<LivePlaybackModel.BarragesEntity.GiftEntity> list) {
            super(context, list);
        }

        @Override
        public GiftRecycle onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GiftRecycle(LayoutInflater.from(mContext).inflate(R.layout.view_live_gift_cell, parent, false));
        }

        @Override
        public void onBindViewHolder(GiftRecycle holder, int position) {
            LivePlaybackModel.BarragesEntity.GiftEntity gift = getItem(position);
            ImageLoader.load(gift.pic, holder.giftcell_icon, R.drawable.gray);
            holder.giftcell_name.setText(gift.name);
            holder.giftcell_coin.setText(gift.point);
            // Holders are recycled, so the checkmark visibility is set from isChecked on every
            // bind.
            holder.giftcell_check.setVisibility(GONE);
            if (gift.isChecked)
                holder.giftcell_check.setVisibility(VISIBLE);
            else
                holder.giftcell_check.setVisibility(GONE);

        }

        public static class GiftRecycle extends BaseModelRecycleAdapter.RecycleBaseViewHolder {
            ImageView giftcell_check;
            ImageView giftcell_icon;
            TextView giftcell_name, giftcell_coin;

            public GiftRecycle(View itemView) {
                super(itemView);
                giftcell_check = (ImageView) itemView.findViewById(R.id.giftcell_check);
                giftcell_icon = (ImageView) itemView.findViewById(R.id.giftcell_icon);
                giftcell_name = (TextView) itemView.findViewById(R.id.giftcell_name);
                giftcell_coin = (TextView) itemView.findViewById(R.id.giftcell_coin);
            }
        }
    }

    /**
     * Null until setLiveGiftViewCallback is called; every use checks for null first.
     */
    private LiveGiftViewCallback callback;

    public void setLiveGiftViewCallback(LiveGiftViewCallback callback) {
        this.callback = callback;
    }

    /**
     * onGiftEmpty fires when a loaded list has no gifts; onGiftPay receives the balance shown at
     * the time of a pay tap.
     */
    public interface LiveGiftViewCallback {
        void onGiftEmpty();

        void onGiftPay(int giftCoin);
    }
}
