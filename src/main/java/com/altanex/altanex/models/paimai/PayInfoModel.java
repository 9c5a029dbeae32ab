/*
 * Models a payment order: the order number, the goods being paid for, the delivery receipt, and
 * price, count, amount, state and express strings. The goods reuse the intro and picture item
 * types of the auction lot model.
 */
package com.altanex.altanex.models.paimai;

import com.altanex.altanex.models.BaseDataModel;

import java.util.ArrayList;

/**
 * 支付 的 Model
 *
 */
public class PayInfoModel extends BaseDataModel {

    /**
     * Starts empty, and goods and receipt are created eagerly, so these three are never null
     * unless reassigned.
     */
    public String order_no = "";
    public PayGoodsModel goods = new PayGoodsModel();
    public PayReceipt receipt = new PayReceipt();
    public String price;
    public String count;
    public String amount;
    public String state;
    public String express;
    public String expressLimit;

    public static class PayGoodsModel extends BaseDataModel {
        public String id;
        public String sortId;
        public String flag;
        public String advance;      //预计价格
        public String start_time;
        public String end_time;
        public String cur_price;
        public String offer;
        public String visitor;
        public String title;

        public ArrayList<PaimaiWineModel.IntroModel> intro = new ArrayList<PaimaiWineModel.IntroModel>();
        public ArrayList<PaimaiWineModel.PaimaiPicModel> pics = new ArrayList<PaimaiWineModel.PaimaiPicModel>();
    }

    public static class PayReceipt extends BaseDataModel {

        public String addr_c;
        public String addr_d;
        public String addr_p;
        public String address;
        public String name;
        public String mp;
    }
}
