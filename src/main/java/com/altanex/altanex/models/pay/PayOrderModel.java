/*
 * Carries one order: its state code, receipt address, goods list, totals, express fee and
 * logistics entries. The state field keeps a raw code string, and PayStateEnum.valueOfPayState
 * maps it back to a constant, falling back to UnPay for unknown codes.
 * ReceiptEntity.isOkayReceiptEntity decides whether an address is complete, and ExpressInfoEntity
 * holds logistics rows. Both lists are initialised empty.
 */
package com.altanex.altanex.models.pay;

import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.PullRefreshDataModel;
import com.altanex.altanex.models.discover.SangouWineModel;
import com.altanex.altanex.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PayOrderModel extends PullRefreshDataModel {
    /**
     * 交易状态枚举类型
     */
    public static enum PayStateEnum {
        /**
         * Each constant holds its state code, the state label and the label for the action offered
         * in that state; the codes run from "1" to "4".
         */
        UnPay("1", "待付款", "去付款"),
        DaiFaHuo("2", "待发货", "提醒发货"),
        DaiShouHuo("3", "待收货", "查看物流"),
        PayOver("4", "交易结束", "交易成功");
        public String payCode;
        public String payStateString;
        public String executeStateString;

        private PayStateEnum(String payCode, String payStateString, String executeStateString) {
            this.payCode = payCode;
            this.payStateString = payStateString;
            this.executeStateString = executeStateString;
        }

        /**
         * Scans values() and compares each payCode with the argument. For example, "3" returns
         * DaiShouHuo, while "5" or any other unmatched code returns UnPay. The comparison calls
         * equals on the constant's code, so a null argument just fails to match and also returns
         * UnPay.
         */
        public static PayStateEnum valueOfPayState(String payState) {
            for (PayStateEnum payCode : values()) {
                if (payCode.payCode.equals(payState)) {
                    return payCode;
                }
            }
            return UnPay;
        }
    }

    /**
     * 订单ID；
     */
    public String order_no;
    public int id;
    /**
     * 收货地址；
     */
    public ReceiptEntity receipt = new ReceiptEntity();
    /**
     * 交易状态，取值见 PayStateEnum；
     */
    public String state = PayStateEnum.UnPay.payCode;
    /**
     * 备注；
     */
    public String tip;
    /**
     * 付款方式标识；
     */
    public String channel;
    /**
     * 交易创建日期；
     */
    public String date;
    /**
     * Reuses the goods entry type nested in SangouWineModel.
     */
    public List<SangouWineModel.TagsEntity.GoodsEntity> goods = new ArrayList<SangouWineModel.TagsEntity.GoodsEntity>();
    /**
     * 总金额；
     */
    public float amount;
    /**
     * 商品数；
     */
    public int count;
    /**
     * 交易用户邮箱；
     */
    public String remarks;
    /**
     * 快递费；
     */
    public int express;
    /**
     * 免邮提示；
     */
    public String discount;
    /**
     * 支付情况；
     * 条件不足，说明应该支付快递费用；
     */
    public String expressLimit;
    /**
     * 物流信息；
     */
    public List<ExpressInfoEntity> expressInfo = new ArrayList<ExpressInfoEntity>();
    /**
     * 地址确认提示；
     */
    public String addr_confirm;


    /**
     * 收货地址信息
     */
    public static class ReceiptEntity extends BaseDataModel {
        /** 省 */
        public String addr_p;
        /** 市 */
        public String addr_c;
        /** 区 */
        public String addr_d;
        /** 详细地址 */
        public String address;
        /** 手机号 */
        public String mp;
        /** 姓名 */
        public String name;


        /**
         * 检查收货地址信息是否完整
         */
        public static boolean isOkayReceiptEntity(ReceiptEntity entity) {
            // The entity's fields are read directly, so entity must not be null; each part is
            // tested with StringUtils.isEmpty.
            boolean txt1 = !StringUtils.isEmpty(entity.addr_p);
            boolean txt2 = !StringUtils.isEmpty(entity.addr_c);
            boolean txt3 = !StringUtils.isEmpty(entity.addr_d);
            boolean txt4 = !StringUtils.isEmpty(entity.address);
            boolean txt5 = !StringUtils.isEmpty(entity.mp);
            boolean txt6 = !StringUtils.isEmpty(entity.name);
            // True only when all six parts are non-empty; a single empty part, such as a missing
            // district, makes the address incomplete.
            if (txt1 && txt2 && txt3 && txt4 && txt5 && txt6) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public String toString() {
            return "ReceiptEntity{" +
                    "addr_c='" + addr_c + '\'' +
                    ", addr_d='" + addr_d + '\'' +
                    ", addr_p='" + addr_p + '\'' +
                    ", address='" + address + '\'' +
                    ", mp='" + mp + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * 物流信息
     */
    public static class ExpressInfoEntity extends BaseDataModel {
        public int flag;
        public String ex;
        public String exno;
        public String url;
    }
}
