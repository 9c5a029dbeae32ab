/*
 * Turns click and order-source events into analytics reports. Each StatParam subclass builds its
 * event name from a fixed prefix plus an enum constant's name, and its label by joining its fields
 * with "|". report passes both to AnalyticsUtil.onEventWithLabel and ignores a null param; record
 * is a second name for it. Factory methods fill the params from SangouModel goods or
 * PdAllInfoModel products, with idOf supplying the id.
 */
package com.altanex.altanex.manager;

import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.tabwine.PdAllInfoModel;
import com.altanex.altanex.models.tabwine.SangouModel;
import com.altanex.altanex.util.AnalyticsUtil;

/**
 * 点击与下单来源统计：每个统计参数归为一个事件名和标签，交给AnalyticsUtil上报
 */
public class StatisticsManager {
    private static StatisticsManager instance;

    public static synchronized StatisticsManager getInstance() {
        if (instance == null) {
            instance = new StatisticsManager();
        }
        return instance;
    }

    /**
     * 上报一次统计
     */
    public void report(StatParam param) {
        if (param != null) {
            AnalyticsUtil.onEventWithLabel(param.getEvent(), param.getLabel());
        }
    }

    public void record(StatParam param) {
        report(param);
    }

    /** 取模型的id作为统计标签 */
    static String idOf(BaseDataModel model) {
        // Goods ids are already strings, while PdAllInfoModel ids are converted with
        // String.valueOf. Any other model gives an empty string, and so does null, because
        // instanceof is false for null.
        if (model instanceof SangouModel.TagsEntity.GoodsEntity) {
            return ((SangouModel.TagsEntity.GoodsEntity) model).id;
        } else if (model instanceof PdAllInfoModel) {
            return String.valueOf(((PdAllInfoModel) model).id);
        }
        return "";
    }

    /**
     * 统计参数：事件名与标签
     */
    public static abstract class StatParam {
        protected abstract String getEvent();

        protected abstract String getLabel();
    }

    /**
     * 单个商品/广告位的点击
     */
    public static class BannerParam extends StatParam {
        public BannerType bannerType;
        public String id;
        public String tag;

        public static BannerParam create(BannerType bannerType, BaseDataModel model, String tag) {
            BannerParam param = new BannerParam();
            param.bannerType = bannerType;
            // A model of an unsupported type leaves id as an empty string rather than null.
            param.id = idOf(model);
            param.tag = tag;
            return param;
        }

        @Override
        protected String getEvent() {
            // Example: BannerType.Push gives the event "banner_Push". A null bannerType throws
            // NullPointerException here when the event is built.
            return "banner_" + bannerType.name();
        }

        @Override
        protected String getLabel() {
            // Unset fields appear as the text "null" through string concatenation. For example, id
            // "12" with no tag gives "12|null".
            return id + "|" + tag;
        }

        public enum BannerType {
            Banner, Push, SearchIntent
        }
    }

    /**
     * 轮播组里的一项被点击
     */
    public static class BannerGroupParam extends StatParam {
        public BannerGroupType groupType;
        public String url;
        public String id;
        public String title;
        public String type;

        /**
         * Only the group type is set here. The caller fills in url, id, title and type; any left
         * unset print as "null" in the label.
         */
        public BannerGroupParam(BannerGroupType groupType) {
            this.groupType = groupType;
        }

        @Override
        protected String getEvent() {
            return "bannergroup_" + groupType.name();
        }

        @Override
        protected String getLabel() {
            // Example: id "5", type "url", title "Sale" and url "x" give "5|url|Sale|x".
            return id + "|" + type + "|" + title + "|" + url;
        }

        public enum BannerGroupType {
            Banner, BannerGroup
        }
    }

    /**
     * 加入购物车时所在的位置与商品
     */
    public static class ProductTabParam extends StatParam {
        public ProductTabType tabType;
        public String typeName;
        public String num;
        public String market;
        public String title;
        public String price;
        public String id;

        public ProductTabParam(ProductTabType tabType) {
            this.tabType = tabType;
        }

        /**
         * This factory never sets num, so the label carries "null" in that slot unless the caller
         * assigns it.
         */
        public static ProductTabParam create(ProductTabType tabType, SangouModel.TagsEntity.GoodsEntity goods) {
            ProductTabParam param = new ProductTabParam(tabType);
            param.id = goods.id;
            param.title = goods.title;
            param.price = goods.price;
            return param;
        }

        /**
         * Unlike create, this sets neither price nor num, so both print as "null" in the label.
         */
        public static ProductTabParam of(ProductTabType tabType, PdAllInfoModel product) {
            ProductTabParam param = new ProductTabParam(tabType);
            param.id = String.valueOf(product.id);
            param.title = product.title;
            return param;
        }

        @Override
        protected String getEvent() {
            return "producttab_" + tabType.name();
        }

        @Override
        protected String getLabel() {
            // Example: id "7", title "Red", price "99" and no num give "7|Red|99|null".
            return id + "|" + title + "|" + price + "|" + num;
        }

        public enum ProductTabType {
            ProductTab, ProductDetail, Live
        }
    }

    /**
     * 下单来源
     */
    public static class OrderSource extends StatParam {
        public SourceType sourceType;

        public OrderSource(SourceType sourceType) {
            this.sourceType = sourceType;
        }

        @Override
        protected String getEvent() {
            // Every source shares one event name; the SourceType name in the label tells them
            // apart.
            return "order_source";
        }

        @Override
        protected String getLabel() {
            return sourceType.name();
        }

        public enum SourceType {
            Cart, ProductDetail, Live
        }
    }
}
