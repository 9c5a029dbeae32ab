/*
 * Sale home page data: a header BannerEntity, a notice list and a list of TagsEntity tabs. Each
 * tab holds its goods list, its banner ads and a loading flag. GoodsEntity is one goods record
 * whose JSON_TYPE holds a GoodType code, and GoodType.valueOfType turns that code back into a
 * case. TagsEntityParent groups goods under one supplier, with a checked flag. Constructors create
 * the lists they own empty, but the outer banner field stays null until it is set.
 */
package com.altanex.altanex.models.tabwine;

import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.ImageSliderModel;
import com.altanex.altanex.models.PullRefreshDataModel;
import com.altanex.altanex.models.common.AdInfoModel;
import com.altanex.altanex.models.user.UserInfoModel;

import java.util.ArrayList;
import java.util.List;

public class SangouModel extends PullRefreshDataModel
{
    public static class TagsEntity extends BaseDataModel
    {

        /*
        安卓端特卖列表传递的商品列表其实是Goods的对面格式,但是因为商品的分类的不同动态改变
        Goods商品兼容了其他类型的商品字段,例如会有type,name,advance 等等......
        换一个说话的说,其实现在的Goods 是 特卖/拍卖/夺宝 商品接口统一
        * */
        public static class GoodsEntity extends PullRefreshDataModel
        {
            public List<AdInfoModel> ad; //轮播图片
            public String id; // 特卖ID
            public int cart; // 购物车的标记
            public String name; // 标题
            public String title;
            public String subtitle; // 副标题
            public String JSON_TYPE; // 描述类型的
            public String goods_type;
            public String issue_number;
            public List<PaimaiModel.IntroModel> intro;
            public String price; // 价格
            public String cur_price; // 价格
            public String pic;
            public int quantity; // 总数量

            /**
             * Each case pairs a type code with a Chinese display name.
             */
            public static enum GoodType
            {
                UnKnow("-1", "未知"),
                Paimai("1", "拍卖"),
                Temai("2", "特卖"),
                Duobao("3", "夺酒");

                GoodType(String type, String cnName)
                {
                    this.type = type;
                    this.cnName = cnName;
                }

                public String cnName;
                public String type;

                /**
                 * Exact match on the code; null or an unlisted code such as "4" returns UnKnow.
                 */
                public static GoodType valueOfType(String type)
                {
                    for (GoodType item : values())
                    {
                        if (item.type.equals(type))
                        {
                            return item;
                        }
                    }
                    return GoodType.UnKnow;
                }
            }


            public int inventory; // 库存
            public int sold; // 销售量
            public int minNum; // 最小购买量
            public String market; // 市场价
            /**
             * member_price and vip_price are floats, while price and market are Strings in this
             * record.
             */
            public float member_price; // 会员价
            public float vip_price; // Vip价格
            public String shortage; // 缺货时间
            public String fanbi; // 返币
            public String discount; // 清仓钜惠
            public String dazhe; // 折数
            public String shareLink; // 分享链接
            public String limit; // 限购
            public String unit; // 单位 件,瓶
            public String advance; //是否是预约,1,是预约
            public String express; //物流说明
            public String wantBuy; // 想买,参加特卖的人数
            public String profit; // 获得盈利
            /**
             * The leading underscore is needed because package is a Java keyword.
             */
            public String _package; // 打包,

            //夺宝字段
            public String vip; // 特卖会优先购买
            public String buyRight;
            public String kf_word; // 客服的欢迎语
            public String show_inventory; // 是否显示库存
            public List<PicsEntry> pics; // 显示图片

            public boolean payChecked = true;

            public String tagGroup; // 商品的标签 Tab
            public String url;

            public static class PicsEntry extends ImageSliderModel
            {
                public int width;
                public int height;
            }

            public UserInfoModel kf; //店家详情

            /**
             * Creates ad, intro and pics as empty lists and kf as an empty user. JSON_TYPE is set
             * to the UnKnow code "-1", so valueOfType yields UnKnow until a real code is assigned.
             */
            public GoodsEntity()
            {
                super();
                ad = new ArrayList<AdInfoModel>();
                intro = new ArrayList<PaimaiModel.IntroModel>();
                pics = new ArrayList<PicsEntry>();
                JSON_TYPE = GoodType.UnKnow.type; // 描述类型的
                kf = new UserInfoModel();
            }
        }

        /**
         * isDataLoading starts false, and goods and banner start empty; id, tag and pic keep their
         * defaults.
         */
        public TagsEntity()
        {
            super();
            isDataLoading = false;
            goods = new ArrayList<GoodsEntity>();
            banner = new ArrayList<AdInfoModel>();

        }

        public boolean isDataLoading;
        public int id; // 标签的id
        public String tag; // 一级标题
        public String pic;

        public List<GoodsEntity> goods;
        public List<AdInfoModel> banner;
    }

    /**
     * items starts empty and isChecked starts true on each new group.
     */
    public static class TagsEntityParent extends PullRefreshDataModel
    {
        public String express;
        public String supplier;
        public String supplierId;
        public boolean isChecked = true;
        public List<TagsEntity.GoodsEntity> items = new ArrayList<>();
    }

    /**
     * notices and tags are created empty. banner, msg and state keep their defaults, so banner is
     * null until assigned.
     */
    public SangouModel()
    {
        super();
        notices = new ArrayList<AdInfoModel>();
        tags = new ArrayList<TagsEntity>();
    }


    /**
     * Banner block with header text and color, a link, type and style codes, and an items list
     * created empty.
     */
    public static class BannerEntity extends BaseDataModel
    {
        /**
         * Reuses DiscoveryModel.DiscoveryItem and adds a String id.
         */
        public static class ItemsEntity extends com.altanex.altanex.models.discover.DiscoveryModel.DiscoveryItem
        {
            public String id;
        }

        public String header; // 标题
        public String color; //标题颜色
        public String title; // 下面动画的那一职
        public String more; // 第一级Tag
        public String url; // 打开的URL
        public String type; // 是Live直播的banner
        public String style; // 1:表示需要跳转URL
        public String favType; // 如果是Live的收藏状态
        public ArrayList<ItemsEntity> items = new ArrayList<>();
    }

    /*
    notices = 跑马灯模型(AdInfoModel,也是广告模型)
    tags    = 第二部分,混合数据集(这部分包含了Tab ,Banner ,具体的SangouViewMode,)
    */

    public BannerEntity banner; // 头部的轮播图
    public List<AdInfoModel> notices; // 走马灯广告
    public List<SangouModel.TagsEntity> tags;

    public String msg;
    public int state;
}
