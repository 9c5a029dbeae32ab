/*
 * Groups price comparison results into two lists, domestic (internal) and international, and both
 * start empty. Each domestic entry has a mall, a price and an expand flag that starts false. It
 * can also carry a list of split-package wines, each with its own name, price and link.
 * International entries add country, year, bottle and name.
 */
package com.altanex.altanex.models.winedetal;

import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.PullRefreshDataModel;

import java.util.ArrayList;
import java.util.List;

public class WineCompressModel extends PullRefreshDataModel {

    public List<InternalEntity> internal = new ArrayList<>();
    public List<InternationalEntity> international = new ArrayList<>();


    /**
     * 国内比价
     */
    public static class InternalEntity extends BaseDataModel {
        /**
         * 商家
         */
        public String mall;
        /**
         * 价格
         */
        public String price;
        /**
         * 是否展开
         */
        public boolean expand = false;
        /**
         * 拆分包装后的信息
         */
        public List<WinesEntity> wines;


        /**
         * Element type of InternalEntity.wines; unlike internal and international, the wines list
         * has no initial value.
         */
        public static class WinesEntity extends BaseDataModel {
            public String name;
            public String price;
            public String url;
        }

    }


    /**
     * 国际比价
     */
    public static class InternationalEntity extends BaseDataModel {
        /**
         * 商家
         */
        public String mall;
        /**
         * 价格
         */
        public String price;
        /**
         * 商品地址
         */
        public String url;
        /**
         * 国家
         */
        public String country;
        /**
         * year and bottle are kept as strings, like the price fields.
         */
        public String year;
        public String bottle;
        public String name;
    }
}
