/*
 * Feed item model that can stand for a wine post, an ad entry or a third kind, chosen by
 * json_type. JsonModelType.valueOfJsonType turns that code into a constant. Ad entries carry fmt,
 * which AdModelType.valueOfType reads to choose a click action. The nested comment, pic info,
 * like, location and user objects and the list fields all start as empty instances.
 */
package com.altanex.altanex.models.winedetail;

import com.altanex.altanex.models.PullRefreshDataModel;
import com.altanex.altanex.models.common.AdInfoModel;
import com.altanex.altanex.models.common.PicEntryModel;
import com.altanex.altanex.models.user.UserInfoModel;

import java.util.ArrayList;

public class Pai9WineModel extends PullRefreshDataModel {
    private static final long serialVersionUID = -4913839253227919469L;
    /**
     * Maps the json_type codes "0", "1" and "2" to the three constants.
     */
    public enum JsonModelType {
        JsonType_WineModel("0"),
        JsonType_AdModel("1"),
        JsonType_SaiYiSai("2");
        
        private String mJsonTye;
        JsonModelType(String jsonType){
            this.mJsonTye = jsonType;
        }
        
        public String getJsonType(){
            return mJsonTye;
        }
        
        /**
         * Compares codes with case-sensitive equals. An unknown code or null yields
         * JsonType_WineModel: "1" gives JsonType_AdModel, and "7" gives JsonType_WineModel.
         */
        public static JsonModelType valueOfJsonType(String jsonType){
            for(JsonModelType te : JsonModelType.values()){
                if(te.getJsonType().equals(jsonType)) return te;
            }
            return JsonType_WineModel;
        }
    }
    
    /**
     * 用于业务逻辑判断
     */
    public enum AdModelType{
        NoClick("0"),ToPaimaiList("1"),ToPaimaiDetail("2"),ToSaituDetail("3")
        ,ToTemaiHomeTab("4"),ToTemaiGroup("5"),ToTemaiDetail("6"),ToUrl("9");

        public String mType;
        AdModelType(String type){
            this.mType = type;
        }
        
        /**
         * Matches codes ignoring case and falls back to NoClick for an unmatched code or null. For
         * example, "9" gives ToUrl, while "7", which has no constant, gives NoClick.
         */
        public static AdModelType valueOfType(String typeValue){
            for(AdModelType te: AdModelType.values()){
                if(te.mType.equalsIgnoreCase(typeValue)){
                    return te;
                }
            }
            return NoClick;
        }
    }
    
    /**
     * Defaults to "0", so valueOfJsonType gives JsonType_WineModel until json_type is set.
     */
    public String json_type = JsonModelType.JsonType_WineModel.getJsonType();// 0是普通json,1是末尾有广告json2赛艺赛
    public String title;
    public Pai9CommentModel myComment = new Pai9CommentModel();
    public Pai9CommentModel ownerComment = new Pai9CommentModel();
    public Pai9PicInfo picInfo = new Pai9PicInfo();
    public String commentCount = "0";
    public String pid = "";
    /**
     * ad holds the ad entries. The fmt field below defaults to "0", which AdModelType.valueOfType
     * maps to NoClick.
     */
    public ArrayList<AdInfoModel> ad = new ArrayList<AdInfoModel>();
    // 广告类型的点击事件
   
    public String fmt = AdModelType.NoClick.mType;
    /**
     * comment is an int kept separately from the string commentCount, which defaults to "0".
     */
    public int comment = 0;
    public Pai9LikeModel like = new Pai9LikeModel();

    /**
     * selected and complete are plain flags that start false.
     */
    public boolean selected;
    public boolean complete;// 展开完成

    public String type;
    public String rating;// 评分
    public String pic;
    public String time;
    public String name;
    public String discount;// 折扣
    public ArrayList<PicEntryModel> pics = new ArrayList<PicEntryModel>();
    public String url;
    public String icon;
    public String picUrl;
    public String intervalTime;
    public String bjjx;
    public String shareLink;
    public String id = "";
    public String collect;// 是否收藏
    public String voice;// 是否可以播放语音
    public String message;// 评论内容；（调查语音）
    public String content;
    public String createTime;// 拍酒创建时间

    public Pai9LocationModel location = new Pai9LocationModel();
    public UserInfoModel user = new UserInfoModel();







}
