/*
 * Auction status snapshot holding the current price, bid step, sign-up data, state, style and tip
 * codes, time texts and four record lists. state and style reuse the ProductSaleState and
 * PaimaiStyle codes from PaimaiModel, and topflag uses the nested TipShowState; all three start at
 * their None code "-1". The order number and every time text start empty rather than null, and
 * every list starts empty.
 */
package com.altanex.altanex.models.tabwine;

import com.altanex.altanex.models.PullRefreshDataModel;
import com.altanex.altanex.models.user.UserInfoModel;

import java.util.ArrayList;

public class PaimaiTimerRefreshModel extends PullRefreshDataModel
{

    public enum TipShowState
    {
        None("-1"),
        NeedBindPhone("1"), // 需要绑定手机
        NeedPay("2"), // 需要付费
        Payed("3"), // 已付费
        NoClick("4"); // 不可点击

        TipShowState(String stateCode)
        {
            this.stateCode = stateCode;
        }

        String stateCode;

        /**
         * stateCode has package access, so code outside this package can turn a topflag code into
         * a case only through this lookup. Null or an unknown code returns None.
         */
        public static TipShowState valueOfState(String stateCode)
        {
            for (TipShowState item : values())
            {
                if (item.stateCode.equals(stateCode))
                {
                    return item;
                }
            }
            return None;
        }
    }

    @Override
    public String toString()
    {
        return "PaimaiTimerRefreshModel{" +
                "my_sign='" + my_sign + '\'' +
                ", offer='" + offer + '\'' +
                ", price='" + price + '\'' +
                ", sign='" + sign + '\'' +
                ", state='" + state + '\'' +
                ", topflag='" + topflag + '\'' +
                ", style='" + style + '\'' +
                ", tip='" + tip + '\'' +
                ", order_no='" + order_no + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", delay_time='" + delay_time + '\'' +
                ", server_time='" + server_time + '\'' +
                ", advance='" + advance + '\'' +
                '}';
    }

    /**
     * One bid record with name, description, time and price text, extending PullRefreshDataModel
     * like the outer model.
     */
    public static class OfferMode extends PullRefreshDataModel
    {
        public String name;
        public String desp;
        public String time;
        public String price;
    }

    public PaimaiTimerRefreshModel()
    {
        // These assignments repeat the field initializers, which have already run. To change a
        // default, update both places, or the constructor value wins.
        super();
        comments = new ArrayList<String>();
        cmt2 = new ArrayList<UserInfoModel>();
        offerList = new ArrayList<OfferMode>();
        signList = new ArrayList<UserInfoModel>();
        state = PaimaiModel.ProductSaleState.None.stateCode;
        topflag = TipShowState.None.stateCode;
        style = PaimaiModel.PaimaiStyle.None.mStyleCode;
        order_no = "";//拍卖品 订单名称
        start_time = ""; // 开始时间戳
        end_time = ""; // 结束时间戳
        delay_time = ""; //延时结束
        server_time = ""; //当前服务器的时间
        advance = "";
    }

    public String my_sign; //我的报名信息
    public String offer;//加价幅度
    public String price;//当前价格
    public String sign;//报名总人数
    public String state = PaimaiModel.ProductSaleState.None.stateCode;
    public String topflag = TipShowState.None.stateCode;
    public String style = PaimaiModel.PaimaiStyle.None.mStyleCode;
    public String tip; // 保证金的提醒语句
    public String order_no = "";//拍卖品 订单名称
    public String start_time = ""; // 开始时间戳
    public String end_time = ""; // 结束时间戳
    public String delay_time = ""; //延时结束
    public String server_time = ""; //当前服务器的时间
    public String advance = "";

    public ArrayList<String> comments; //  圈子
    public ArrayList<UserInfoModel> cmt2; // 留言
    public ArrayList<OfferMode> offerList; // 加价的记录
    public ArrayList<UserInfoModel> signList; // 报名记录
}
