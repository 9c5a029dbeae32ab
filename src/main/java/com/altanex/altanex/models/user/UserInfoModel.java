/*
 * Models a user profile as string fields with empty-string defaults, plus an album list.
 * parserUser takes the object nested under a key ("user" by default) and hands it to
 * JsonModelParser. resetAlbumList replaces the album contents in place and then sends a local
 * broadcast. Two enums turn the stored userType and friend code strings into constants, and each
 * falls back to a default for unknown codes. clear resets only some of the fields.
 */
package com.altanex.altanex.models.user;

import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.PullRefreshDataModel;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfoModel extends PullRefreshDataModel {
    private static final long serialVersionUID = 3400106970152847682L;
    public static final String DEFAULT_JSON_KEY = "user";

    /**
     * Codes do not follow declaration order: TencentQQ is "1" and SinaWeiBo is "2".
     */
    public enum Pai9UserType {
        SinaWeiBo("2"),
        TencentQQ("1"),
        PaiKe("3"),
        YouKe("4"),
        WeChat("5"),
        WeChatPublic("11");

        private String mUserTypeCode;

        private Pai9UserType(String usertype) {
            mUserTypeCode = usertype;
        }

        public String getUserTypeCode() {
            return mUserTypeCode;
        }

        /**
         * Scans values() for a matching code. For example, "5" gives WeChat, while null or an
         * unknown code such as "9" gives YouKe.
         */
        public static Pai9UserType valueOfType(String code) {
            for (Pai9UserType type : values()) {
                if (type.getUserTypeCode().equals(code)) {
                    return type;
                }
            }
            return YouKe;
        }
    }

    public enum FollowType {
        Followed("1"),//被关注
        UnFollow("0"),//未关注
        AllFollow("2");//相互关注


        private String mFollowCode;

        private FollowType(String code) {
            mFollowCode = code;
        }

        public String getFollowCode() {
            return mFollowCode;
        }

        /**
         * Same scan as in Pai9UserType; any unmatched code, including null, gives UnFollow.
         */
        public static FollowType valueOfType(String code) {
            for (FollowType type : values()) {
                if (type.getFollowCode().equals(code)) {
                    return type;
                }
            }
            return UnFollow;
        }
    }

    /**
     * 用户的头像地址
     */
    public String headPic = "";
    /**
     * 用户的ID
     */
    public String userId = "";
    /**
     * 用户的性别，1：男；0：女；
     */
    public String sex = "";
    /**
     * 徽章标识；1：已认领；0：未认领；
     */
    public String flag = "";
    /**
     * 直播的大V标识；
     */
    public String bigV = "";
    /**
     * 会员标记，非空即为会员；
     */
    public String vip = "";
    /**
     * 用户的简介；
     */
    public String intro = "";
    /**
     * 昵称；
     */
    public String nickname = "";
    /**
     * 该用户的共享数目人品值；
     */
    public String num = "";
    /**
     * 极光推送ID
     */
    public String deviceToken = "";
    /**
     * 用户自身积分
     */
    public String score = "";
    /**
     * 手机号码
     */
    public String mp = "";
    /**
     * 收货地址
     */
    public String address = "";
    /**
     * 收货发票抬头
     */
    public String name = "";
    /**
     * 省
     */
    public String addr_p = "";
    /**
     * 市
     */
    public String addr_c = "";
    /**
     * 区
     */
    public String addr_d = "";

    /**
     * userType#用户注册类型(识别用户注册类型用的)
     */
    public String userType = Pai9UserType.YouKe.getUserTypeCode();
    /**
     * "0"/"1"(是否有关注该用户)
     */
    public String friend = FollowType.UnFollow.getFollowCode();


    /**
     * 相册图片
     */
    public ArrayList<Album> album = new ArrayList<Album>();
    /**
     * 评论数量
     */
    public String comment;

    /**
     * 从封装的JSON对象解析得到实体对象
     */
    public static UserInfoModel parserUser(JSONObject jsonObject) {
        // Delegates with DEFAULT_JSON_KEY, so the payload must nest the user under "user".
        return parserUser(jsonObject, DEFAULT_JSON_KEY);
    }

    /**
     * 从封装的JSON对象中按 key 取出并解析得到实体对象
     */
    public static UserInfoModel parserUser(JSONObject jsonObject, String key) {
        // JsonUtils.getJSONObject pulls out the object stored under key, and parseModel then
        // builds the model from it using UserInfoModel.class.
        JSONObject JsonUser = JsonUtils.getJSONObject(key, jsonObject);
        return JsonModelParser.parseModel(JsonUser, UserInfoModel.class);
    }

    /**
     * 清空数据
     */
    public void clear() {
        // Resets headPic, userId, sex, flag, intro, nickname, deviceToken, the album and userType.
        // bigV, vip, num, score, mp, address, name, the addr_ fields, friend and comment keep
        // their values.
        this.headPic = "";
        this.userId = "";
        this.sex = "";
        this.flag = "";
        this.intro = "";
        this.nickname = "";
        this.deviceToken = "";
        this.album.clear();
        // userType returns to YouKe's code "4", which is also the field's initial value.
        this.userType = Pai9UserType.YouKe.getUserTypeCode();
    }

    public void resetAlbumList(JSONArray jsonArray) {
        // The whole array is parsed first, so the current album is cleared only once the new list
        // exists.
        List<UserInfoModel.Album> album1 = JsonModelParser.parseList(jsonArray, UserInfoModel.Album.class);
        // Clears and refills the same list object instead of assigning a new one, so anything
        // holding the album reference sees the new items.
        this.album.clear();
        this.album.addAll(album1);

        // The action is sent only after the list is updated, so receivers read the new contents.
        LocalBroadcasts.sendAction("action.album.change");
    }

    @Override
    public String toString() {
        // Leaves out bigV, vip, num, the addr_ fields and comment.
        return "UserInfoModel{" +
                "headPic='" + headPic + '\'' +
                ", userId='" + userId + '\'' +
                ", sex='" + sex + '\'' +
                ", flag='" + flag + '\'' +
                ", intro='" + intro + '\'' +
                ", nickname='" + nickname + '\'' +
                ", deviceToken='" + deviceToken + '\'' +
                ", score='" + score + '\'' +
                ", mp='" + mp + '\'' +
                ", address='" + address + '\'' +
                ", name='" + name + '\'' +
                ", userType='" + userType + '\'' +
                ", friend='" + friend + '\'' +
                ", album=" + album +
                '}';
    }

    /**
     * One album picture, made of an id and a url.
     */
    public static class Album extends BaseDataModel {
        private static final long serialVersionUID = 7745704145717078513L;
        public String id;
        public String url;//图片地址
    }
}
