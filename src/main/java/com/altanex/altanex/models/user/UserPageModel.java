/*
 * Holds one user page's data as public fields: nested user info, many string fields, an album
 * list, recommended tags and a membership level whose rank code maps to a RankType constant.
 */
package com.altanex.altanex.models.user;

import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.tabwine.SangouModel;

import java.util.ArrayList;

public class UserPageModel extends BaseDataModel {
    private static final long serialVersionUID = 7824619917055293488L;

    /**
     * Starts as an empty UserInfoModel, so reading user gives an object rather than null until
     * something assigns null.
     */
    public UserInfoModel user = new UserInfoModel();

    public String delivery;
    public String duobao;
    public String cart;
    public String msg;
    public String ratings;
    public String receipt;
    public String paying;
    public String messages;
    public String records;
    public String friends;
    public String collection;

    public String showphotos;
    public ArrayList<UserInfoModel.Album> album = new ArrayList<UserInfoModel.Album>();
    public String recognize;
    public String coin;
    public String coin_message;

    public String fans;
    // 推荐
    public ArrayList<SangouModel.TagsEntity> recommend = new ArrayList<SangouModel.TagsEntity>();
    // 会员等级
    public LevelModel level = new LevelModel();
    public String state;

    /**
     * The level carries its rank code as a string; title and pic start null.
     */
    public static class LevelModel extends BaseDataModel{
        
        public enum RankType {
            Gold("3", "金牌会员"), Silver("2", "银牌会员"), Copper("1", "铜牌会员"), Default("0", "注册会员");

            public String rank;

            private RankType(String rank, String title) {
                this.rank = rank;
            }

            /**
             * Runs a linear search over the four constants, comparing codes with equals. Any code
             * that matches none of them, including null, gives Default: "2" gives Silver, and "5"
             * gives Default.
             */
            public static RankType valueOfRank(String rank) {
                for (RankType te : RankType.values()) {
                    if (te.rank.equals(rank)) {
                        return te;
                    }
                }
                return Default;
            }
        }
        /**
         * Starts at the Default constant's code "0", so valueOfRank(rank) yields Default until a
         * rank is set.
         */
        public String rank = RankType.Default.rank;
        public String title;
        public String pic;
    }
    
}
