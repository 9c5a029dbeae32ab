/*
 * Lays out a list of goods as rows in a TableLayout and binds each item's picture, titles, prices,
 * discount tags and stock icon. Subclasses supply the layout, the table and the column count. The
 * TableRows are cached by index in rowMap. The first bind inflates the item views, later binds
 * rebind the views already in those rows, and each bind clears the table and re-adds the rows. A
 * tap on an item opens the product detail and reports a statistic. A tap on the stock icon adds
 * one unit of the item to the cart and broadcasts the new counts.
 */
package com.altanex.altanex.view.tabwine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.helper.CartHelper;
import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.view.listeners.LoginCheckOnClickListener;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.manager.StatisticsManager;
import com.altanex.altanex.manager.StatisticsManager.BannerParam;
import com.altanex.altanex.manager.StatisticsManager.BannerParam.BannerType;
import com.altanex.altanex.manager.StatisticsManager.ProductTabParam;
import com.altanex.altanex.manager.StatisticsManager.ProductTabParam.ProductTabType;
import com.altanex.altanex.models.tabwine.SangouModel.TagsEntity;
import com.altanex.altanex.models.tabwine.SangouModel.TagsEntity.GoodsEntity;
import com.altanex.altanex.view.BaseLinearLayout;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * =====================================================
 * <p/>
 * 描述：酒桌底部布局的基类，定制化的就是布局文件有不同，列数也不同，
 * 公用的部分则是绑定商品数据
 * <p/>
 * ====================================================
 */

public abstract class SangouCellBasePartent extends BaseLinearLayout {


    protected abstract TableLayout getTableLayout();

    private TableLayout tableLayout;
    /**
     * getCol is called while the object is being constructed, before subclass fields are set, so
     * an override must return a constant and not read subclass state.
     */
    private final int COLUMN = getCol();
    protected abstract int getCol();

    public SangouCellBasePartent(Context context) {
        super(context);
    }

    public SangouCellBasePartent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rows are cached by row index for the life of the view and reused, together with their child
     * views, on later binds.
     */
    private HashMap<Integer, TableRow> rowMap = new HashMap<>();

    @Override
    protected void initView() {
        // The table lookup needs the layout to be inflated already, since getTableLayout uses
        // findViewById.
        tableLayout = getTableLayout();
    }


    public void bindDataToView(TagsEntity tagsModel) {

        // Removing the rows only detaches them; they stay in rowMap for reuse below.
        tableLayout.removeAllViews();

        List<GoodsEntity> list = tagsModel.goods;
        if (list == null || list.isEmpty()) {
            return;
        }

        int size = list.size();
        // The row count is the number of goods halved and rounded up; for example, 5 goods give
        // 5/2 + 1 = 3 rows.
        int row = size % 2 == 0 ? (size / 2) : (size / 2 + 1);
        // count is the index of the next good to place, and it keeps running across rows.
        int count = 0; //count决定取出list中的第几个元素
        for (int i = 0; i < row; i++) {
            TableRow tableRow = null;

            // The first time a row index is used, the row is built by inflating one item view per
            // column.
            if (!rowMap.containsKey(i)) {
                tableRow = new TableRow(getContext());
                rowMap.put(i, tableRow);

                for (int j = 0; j < COLUMN; j++) {//每行COLUMN个元素
                    if (count < list.size()) {
                        GoodsEntity goodsModel = list.get(count);
                        // The group tag is copied onto each good so that the click handler can
                        // report it.
                        goodsModel.tagGroup = tagsModel.tag;
                        LinearLayout itemView = getItemView(goodsModel, tableRow);
                        itemView.setTag(goodsModel);
                        itemView.setOnClickListener(gridItemClickListener);
                        itemView.setVisibility(VISIBLE);
                        tableRow.addView(itemView);
                        count++;
                    } else {
                        //隐藏掉
                        LinearLayout child = getItemView(null, tableRow);
                        // Slots past the end of the list are filled with invisible placeholders,
                        // so the last row keeps its column widths; with 5 goods and 2 columns, row
                        // 3 gets one real item and one placeholder.
                        child.setOnClickListener(null);
                        child.setVisibility(INVISIBLE);
                        tableRow.addView(child);
                    }
                }
            } else {
                // A cached row is assumed to hold COLUMN children from its first build, and those
                // children are rebound in place.
                tableRow = rowMap.get(i);
                for (int j = 0; j < COLUMN; j++) {//每行COLUMN个元素
                    if (count < list.size()) {
                        GoodsEntity goodsModel = list.get(count);
                        goodsModel.tagGroup = tagsModel.tag;
                        LinearLayout childAt = (LinearLayout) tableRow.getChildAt(j);
                        bindItemView(goodsModel, childAt);
                        childAt.setTag(goodsModel);
                        childAt.setOnClickListener(gridItemClickListener);
                        childAt.setVisibility(VISIBLE);
                        count++;
                    } else {
                        //隐藏掉
                        ((LinearLayout) tableRow.getChildAt(j)).setVisibility(INVISIBLE);
                    }

                }
            }

            // Every row, new or cached, is added back to the table in index order.
            tableLayout.addView(tableRow);
        }



    }

    private OnClickListener gridItemClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag holds the good bound to this item, so the detail screen is opened with its
            // id turned into a string.
            GoodsEntity itemModel = (GoodsEntity) view.getTag();
            Bundle bundle = BundleFactory.temaiProductBundle("" + itemModel.id);
            ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_TemaiDetailActivity, bundle);
            // The statistic uses the group tag stored on the good during binding.
            BannerParam param = BannerParam.create(BannerType.Banner, itemModel, itemModel.tagGroup);//统计 统计点击 三狗
            StatisticsManager.getInstance().report(param);

        }
    };


    /**
     * 构建子view
     */
    private LinearLayout bindItemView(GoodsEntity itemModel, LinearLayout itemView) {


        RelativeLayout stick_item_layout = (RelativeLayout) itemView.findViewById(R.id.stick_item_layout);
        // Each item's picture area is full width and half the screen width tall.
        stick_item_layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtil.getScreenWidth() / 2 * 1.0f)));

        View stick_item_auth_success = itemView.findViewById(R.id.stick_item_auth_success);
        ImageView stick_item_image = (ImageView) itemView.findViewById(R.id.stick_item_image);
        TextView stick_item_shenyu = (TextView) itemView.findViewById(R.id.stick_item_shenyu);

        TextView stick_item_tip = (TextView) itemView.findViewById(R.id.stick_item_tip);
        TextView stick_item_title = (TextView) itemView.findViewById(R.id.stick_item_title);
        TextView stick_item_summary = (TextView) itemView.findViewById(R.id.stick_item_summary);
        TextView stick_item_price = (TextView) itemView.findViewById(R.id.stick_item_price);
        TextView stick_item_dazhe = (TextView) itemView.findViewById(R.id.stick_item_dazhe);
        TextView stick_item_lijian = (TextView) itemView.findViewById(R.id.stick_item_lijian);
        TextView stick_item_numbersize = (TextView) itemView.findViewById(R.id.stick_item_numbersize);
        TextView stick_item_price_old = (TextView) itemView.findViewById(R.id.stick_item_price_old);
        ImageView stick_item_inventory_state = (ImageView) itemView.findViewById(R.id.stick_item_inventory_state);

        //设置点击效果
        stick_item_inventory_state.setOnClickListener(inventorClickListener);
        // The stock icon gets the listener and the good as its tag even for a placeholder, whose
        // tag is then null.
        stick_item_inventory_state.setTag(itemModel);//设置参数

        stick_item_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线


        // For a placeholder (null good) the text and images keep whatever the inflated layout or
        // an earlier bind left.
        if (itemModel != null) {

            // The authenticity mark shows only when buyRight is true according to
            // StringUtils.isTrue.
            if (StringUtils.isTrue(itemModel.buyRight)) {//正品
                stick_item_auth_success.setVisibility(VISIBLE);
            } else {
                stick_item_auth_success.setVisibility(GONE);
            }

            stick_item_tip.setVisibility(GONE);
            if (!StringUtils.isEmpty(itemModel.discount)) {
                stick_item_tip.setVisibility(VISIBLE);
                stick_item_tip.setText(itemModel.discount);
            }

            if (!itemModel.pics.isEmpty()) {
                ImageLoader.loadImage(itemModel.pics.get(0).pic, stick_item_image, R.drawable.gray);
            }

            stick_item_title.setVisibility(GONE);
            if (!StringUtils.isEmpty(itemModel.subtitle)) {
                stick_item_title.setVisibility(VISIBLE);
                stick_item_title.setText(itemModel.subtitle);
            }

            stick_item_summary.setText(itemModel.title);

            // The price is shown as price "/" unit inside the pay_rmb format.
            stick_item_price.setText(ResourceUtil.getString(R.string.pay_rmb, itemModel.price + "/" + itemModel.unit));
            stick_item_dazhe.setText(itemModel.dazhe);

            //判断是否显示 立减
            stick_item_lijian.setVisibility(GONE);
            // The price string is parsed and the member price subtracted, and the result is cut to
            // an int; for example, "99.5" and 80 give 19, shown as "立减19". A gap under 1 gives 0
            // and hides the tag, and a non-numeric price makes parseFloat throw
            // NumberFormatException.
            int diffPrice = (int) (Float.parseFloat(itemModel.price) - itemModel.member_price);
            if (diffPrice > 0) {
                stick_item_lijian.setVisibility(VISIBLE);
                stick_item_lijian.setText("立减" + diffPrice);
            } else {
                stick_item_lijian.setVisibility(GONE);
            }


            stick_item_price_old.setText(ResourceUtil.getString(R.string.pay_rmb, itemModel.market));
            stick_item_numbersize.setText(itemModel.limit);

            stick_item_shenyu.setVisibility(GONE);
            if (!StringUtils.isEmpty(itemModel.shortage)) {
                stick_item_shenyu.setVisibility(VISIBLE);
                stick_item_shenyu.setText(itemModel.shortage);
            }

            //抢购通知
            stick_item_inventory_state.setImageResource(R.drawable.white);
            // Stock of 10 or less shows the png_sangou_qiang icon; more stock shows
            // png_sangou_shop.
            if (itemModel.inventory <= 10) {
                stick_item_inventory_state.setImageResource(R.drawable.png_sangou_qiang);
            } else {
                stick_item_inventory_state.setImageResource(R.drawable.png_sangou_shop);
            }
        }


        return itemView;


    }


    /**
     * 构造子View
     */
    private LinearLayout getItemView(GoodsEntity itemModel, TableRow childTable) {
        // Inflating against the row with attach set to false gives the item the row's layout
        // parameters without adding it yet.
        LinearLayout view = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_sangoucell_item, childTable, false);
        // Width 0 with weight 1 makes every column in a row share the width equally.
        TableRow.LayoutParams lp = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1);
        view.setLayoutParams(lp);
        return bindItemView(itemModel, view);
    }


    private LoginCheckOnClickListener inventorClickListener = new LoginCheckOnClickListener(getContext()) {
        @Override
        public void onClickExecute(View widgets) {
            // The icon's tag is the good set in bindItemView.
            final GoodsEntity goodsItemModel = (GoodsEntity) widgets.getTag();//库存图标对应的itemModel

            //这里加入统计 统计点击 三狗
            ProductTabParam param = ProductTabParam.create(ProductTabType.ProductTab, goodsItemModel);
            // One unit of the good is requested, with a product-tab statistic attached; the
            // context is cast to Activity, so this view must live in an Activity.
            CartHelper.addToCart((Activity) SangouCellBasePartent.this.getContext(), RequestBuilder.withGoodsQuantity(goodsItemModel.id, "1"), param, new SimpleResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    // On success, one is added to the good's cart and quantity counts, and the
                    // results are broadcast; the good's own fields are not changed here.
                    int cartCount = goodsItemModel.cart + 1;
                    int quantity = 1 + goodsItemModel.quantity;
                    LocalBroadcasts.send("action.shopping.cart.option", BundleFactory.shoppingProductBundle(goodsItemModel.id, quantity, cartCount));
                }

            });

        }
    };



    //添加宝商品认证
    private LoginCheckOnClickListener baoClickListener = new LoginCheckOnClickListener(getContext()) {
        @Override
        public void onClickExecute(View widgets) {
            // Opens the business certification screen.
            ActivityNavigator.startActivityClass(SangouCellBasePartent.this.getContext(), ActivityAction.Action_BusinessCertActivity);


        }
    };


}
