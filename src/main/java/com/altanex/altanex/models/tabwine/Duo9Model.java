/*
 * Model for one draw item that adds draw timing, counts, state, winner and media lists to the
 * intro lists of PDIntroModel. Two nested enums map raw codes to named cases: Dou9Type for the
 * string type field and Duo9State for the int rate field. Each lookup falls back to its UnKnow
 * case when no code matches. The type field starts at the Default code, rate starts at the UnKnow
 * code, and every list and the winner start non-null. toString prints only the fields declared
 * here and none of the inherited intro lists.
 */
package com.altanex.altanex.models.tabwine;

import com.altanex.altanex.models.user.UserInfoModel;

import java.util.ArrayList;
import java.util.List;

public class Duo9Model extends PDIntroModel
{
    /**
     * Maps the string codes stored in the type field to named cases.
     */
    public enum Dou9Type
    {
        UnKnow("0"), // 未知
        Default("1"),
        WillOpen("2"); // 等待上架

        public String type;

        Dou9Type(String type)
        {
            this.type = type;
        }

        /**
         * Scans the cases and calls equals on each case's code, so a null argument matches
         * nothing; null or an unlisted code such as "9" returns UnKnow.
         */
        public static Dou9Type valueOfType(String type)
        {
            for (Dou9Type typeItem : Dou9Type.values())
            {
                if (typeItem.type.equals(type))
                {
                    return typeItem;
                }
            }
            return Dou9Type.UnKnow;
        }
    }

    /**
     * Maps the int codes stored in rate to named cases, each with a display text.
     */
    public enum Duo9State
    {
        UnKnow(0, ""), // 未知
        DuobaoPlaying(1, "正行中"), // 正行中
        WaitKaiJiang(2, "揭晓中"), // 揭晓状态,等待中.
        YiKaiJiang(3, "中奖用户"); // 已揭晓,获取中奖用户.

        public int state;
        public String text;

        Duo9State(int state, String text)
        {
            this.state = state;
            this.text = text;
        }

        /**
         * Overloads the enum's built-in valueOf(String) with an int parameter; any code other than
         * 1, 2 or 3, for example 7, ends at UnKnow.
         */
        public static Duo9State valueOf(int state)
        {
            for (Duo9State stateItem : values())
            {
                if (stateItem.state == state)
                {
                    return stateItem;
                }
            }
            return Duo9State.UnKnow;
        }
    }

    @Override
    public String toString()
    {
        return "Duo9Model{" +
                "advance=" + advance +
                ", draw_time='" + draw_time + '\'' +
                ", issue_number='" + issue_number + '\'' +
                ", end_time='" + end_time + '\'' +
                ", server_time='" + server_time + '\'' +
                ", need=" + need +
                ", total=" + total +
                ", type='" + type + '\'' +
                ", num=" + num +
                ", rate=" + rate +
                ", win_number=" + win_number +
                ", win_user=" + win_user +
                ", next_phase='" + next_phase + '\'' +
                ", rule='" + rule + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", title='" + title + '\'' +
                ", shareLink='" + shareLink + '\'' +
                ", id=" + id +
                ", quantity=" + quantity +
                ", nums=" + nums +
                ", intro=" + intro +
                ", pics=" + pics +
                ", barrages=" + barrages +
                ", city='" + city + '\'' +
                ", isShoppingCartListIsCheck=" + isShoppingCartListIsCheck +
                '}';
    }

    public int id;
    public String title; // 商品标题
    public String subtitle; // 商品副标题
    public int advance = 0;
    public String draw_time;
    public String issue_number;
    public String end_time;
    public String server_time;
    public int need;
    public int total;
    public int num; // 参与人数
    public int quantity; // 最少参与人数
    public String type = Dou9Type.Default.type; // 夺宝类型
    public int rate = Duo9State.UnKnow.state; // 夺宝状态
    public Object win_number; // 中奖结果
    public UserInfoModel win_user = new UserInfoModel(); // 中奖用户
    public List<Integer> nums = new ArrayList<>(); // 幸运号码
    public List<PaimaiModel.IntroModel> intro = new ArrayList<>(); // 图片和文本介绍
    public List<SangouModel.TagsEntity.GoodsEntity.PicsEntry> pics = new ArrayList<>(); // 顶部轮播图
    public List<UserInfoModel> barrages = new ArrayList<>();
    public String city;
    public String next_phase; // 下一期ID
    public String rule;
    public String shareLink;
    public boolean isShoppingCartListIsCheck = true;

}
