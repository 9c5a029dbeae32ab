/*
 * Price comparison result for a wine, holding internal offers as InternalEntity, international
 * offers as InternationalEntity, an average price, vintage, search terms and a share link. Each
 * InternalEntity groups goods entries and promotion strings under a type code from
 * InternalEntityTypeEnum, which defaults to Type_Pai9. ScoreModel holds three optional score
 * strings.
 */
package com.altanex.altanex.models.winedetail;

import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.PullRefreshDataModel;
import com.altanex.altanex.models.tabwine.SangouModel;

import java.util.ArrayList;
import java.util.List;

public class WineCompressModel extends PullRefreshDataModel {

    public List<InternalEntity> internal = new ArrayList<InternalEntity>();
    public List<InternationalEntity> international = new ArrayList<InternationalEntity>();
    public String price_average;
    /**
     * vintage is an int, unlike the string fields around it, so it reads 0 when unset.
     */
    public int vintage;
    public String en_sou;// 英文搜索
    public String cn_sou;// 中文搜索
    /**
     * shareLink starts as "" while the other string fields here start null.
     */
    public String shareLink="";//分享链接

    /**
     * 酒评分: PR / DE / WS, 没有的为空
     */
    public static class ScoreModel extends BaseDataModel {
        public String PR;
        public String DE;
        public String WS;
    }

    public static class InternalEntity extends BaseDataModel {
        public List<SangouModel.TagsEntity.GoodsEntity> wines = new ArrayList<SangouModel.TagsEntity.GoodsEntity>();
        public List<String> promotion = new ArrayList<String>();
        /**
         * Starts as "2", the Type_Pai9 code. InternalEntityTypeEnum gives "1" for Type_Other, so
         * compare against typeCode rather than the constant name.
         */
        public String type = InternalEntityTypeEnum.Type_Pai9.typeCode;
        
        public String price;
        public String mall;
        
        /**
         * Starts false; it is a plain flag on each entity, separate for every offer.
         */
        public boolean expand = false;// 文字扩充模式
    }
    
    public enum InternalEntityTypeEnum{
        Type_Pai9("2"), Type_Other("1");
        
        public String typeCode;
        private InternalEntityTypeEnum(String typeCode){
            this.typeCode = typeCode;
        }
    }

    public static class InternationalEntity extends BaseDataModel{
        public String name;
        public String year;
        public String price;
        public String bottle;
        public String url;
        public String mall;
        public String country;
    }
}
