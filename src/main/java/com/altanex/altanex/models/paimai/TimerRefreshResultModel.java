/*
 * Holds a snapshot of an auction's live data: comment text, comment and sign-up user lists, bid
 * offers, the user's own sign state, prices, tip state, order number, and server and auction
 * times. State and style reuse the auction lot model's code strings, and topflag uses
 * TipShowState; all three default to "-1", the None code of their enum.
 */
package com.altanex.altanex.models.paimai;

import com.altanex.altanex.models.PullRefreshDataModel;
import com.altanex.altanex.models.user.UserInfoModel;

import java.util.ArrayList;

/**
 * 拍卖活动的model
 */
public class TimerRefreshResultModel extends PullRefreshDataModel {

    public ArrayList<String> comments = new ArrayList<String>();
    public ArrayList<UserInfoModel> cmt2 = new ArrayList<UserInfoModel>();
    public ArrayList<OfferMode> offerList = new ArrayList<OfferMode>();
    public ArrayList<UserInfoModel> signList = new ArrayList<UserInfoModel>();
    public String tip;
    public String my_sign;
    public String offer;
    public String price;
    public String sign;
    public String state = PaimaiWineModel.ProductSaleState.None.stateCode;
    public String topflag = TipShowState.None.stateCode;
    /**
     * This default resolves to PaimaiStyle.None through valueOfStyle("-1"), while PaimaiWineModel
     * itself defaults to Normal.
     */
    public String style = PaimaiWineModel.PaimaiStyle.None.mStyleCode;
    public String order_no = "";
    public String start_time = "";
    public String end_time = "";
    public String delay_time = "";
    public String server_time = "";
    public String advance = "";//预计价格

    @Override
    public String toString() {
        // Prints only the scalar fields; the four lists are left out, whatever their size.
        return "TimerRefreshResultModel{" +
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

    public static class OfferMode extends PullRefreshDataModel {

        public String price;
        public String time;
        public String desp;
        public String name;
    }

    public enum TipShowState {
        None("-1"),
        NeedBindPhone("1"),
        NeedPay("2"),
        Payed("3"),
        NoClick("4");

        String stateCode;

        TipShowState(String code) {
            stateCode = code;
        }

        /**
         * Matches exactly, so "2" gives NeedPay, while null or an unknown code gives None.
         */
        public static TipShowState valueOfState(String code) {
            for (TipShowState state : TipShowState.values()) {
                if (state.stateCode.equals(code)) {
                    return state;
                }
            }
            return TipShowState.None;
        }
    }

}
