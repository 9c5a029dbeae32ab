/*
 * Describes an order being paid or tracked: totals, state, receiver, express entries, goods and
 * payment channels. Every list and nested object is created at construction, so callers can
 * iterate or read them without null checks unless something assigns null. The state field holds a
 * PayStateEnum code string and starts at the unpaid code "1". valueOfPayState maps a code back to
 * its enum, so an unknown code reads as unpaid. getGoodsIds joins the goods' ids into one string,
 * and ReceiptEntity.isOkayReceiptEntity checks that every receiver field is filled.
 */
package com.altanex.altanex.models.pay;

import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.PullRefreshDataModel;
import com.altanex.altanex.models.tabwine.SangouModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单支付的model
 *
 */
public class PaymentOrderModel extends PullRefreshDataModel {
	public int id;
	/**
	 * 订单编号
	 */
	public String order_no;
	/**
	 * 订单总价
	 */
	public float amount;
	/**
	 * 商品数量
	 */
	public int count;
	/**
	 * 商品单位
	 */
	public String unit;
	/**
	 * 支付状态
	 */
	public String state = PayStateEnum.UnPay.payCode;
	/**
	 * 邮费
	 */
	public float express;
	/**
	 * 订单日期
	 */
	public String date;

	/**
	 * 使用折扣
	 */
	public float discount;

	/**
	 * 粉币
	 */
	public float coin;

	/**
	 * 购买留言
	 */
	public String remarks;

	public String channel;
	public String tip;
	public String addr_confirm;
	public boolean invoice;
	public String invoice_info;

	/**
	 * 物流信息
	 */
	public List<ExpressInfoEntity> expressInfo=new ArrayList<ExpressInfoEntity>();

	/**
	 * 商品列表
	 */
	public List<SangouModel.TagsEntity.GoodsEntity> goods=new ArrayList<SangouModel.TagsEntity.GoodsEntity>();

	/**
	 * 商品ids
	 */
	public String getGoodsIds(){
		// Builds "id,id,..." from the goods in list order; for example, goods with ids 3 and 7
		// give "3,7", and an empty goods list gives "".
		StringBuilder ids=new StringBuilder();
		for (SangouModel.TagsEntity.GoodsEntity goodsEntity:goods)
		{
			ids.append(goodsEntity.id).append(",");
		}
		// Drops the comma left after the last id; the length check skips this when goods is empty,
		// where deleteCharAt(-1) would throw.
		if(ids.length()>0){
			ids.deleteCharAt(ids.length()-1);
		}
		return ids.toString();
	}

	/**
	 * Starts as an empty receipt, so isOkayReceiptEntity(receipt) returns false until its fields
	 * are filled rather than failing on null.
	 */
	public ReceiptEntity receipt=new ReceiptEntity();
	/**
	 * Each channel entry is created empty, so a channel absent from a response still reads as an
	 * object with null url and state.
	 */
	public Ch_ListModel ch_list=new Ch_ListModel();

	public String expressMsg;
	public String expressLimit;
	public float fanbi;

	public static class  ReceiptEntity extends BaseDataModel{
		/** 收货人地址 */
		public String address;
		/** 收货人地址中的省份 */
		public String addr_p;
		/** 收货人地址中的城市 */
		public String addr_c;
		/** 收货人地址中的区域 */
		public String addr_d;
		/** 收货人电话 */
		public String mp;
		/** 收货人姓名 */
		public String name;

		/**
		 * Returns false when any of the three region parts, the street address, the phone or the
		 * name is empty per StringUtils.isEmpty; the argument itself must not be null.
		 */
		public static boolean isOkayReceiptEntity(ReceiptEntity receiptEntity){
			if(StringUtils.isEmpty(receiptEntity.addr_p)||StringUtils.isEmpty(receiptEntity.addr_c)||StringUtils.isEmpty(receiptEntity.addr_d)||StringUtils.isEmpty(receiptEntity.address))return false;
			if(StringUtils.isEmpty(receiptEntity.mp)||StringUtils.isEmpty(receiptEntity.name))return false;
			return true;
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
	 * 物流
	 */
	public static class ExpressInfoEntity extends PayOrderModel.ExpressInfoEntity{
		public String station;
		public String time;
		public String name;
	}

	/**
	 * 通道
	 */
	public static class Ch_ListModel extends BaseDataModel{
		public PayChanelModel wx=new PayChanelModel();
		public PayChanelModel cmb_wallet=new PayChanelModel();
		public PayChanelModel alipay=new PayChanelModel();
		public PayChanelModel upacp=new PayChanelModel();

		public static class PayChanelModel extends BaseDataModel{
			public String url;
			public String state;
			public String ra;
		}
	}


	public enum PayStateEnum {
		/**
		 * 待付款/去付款
		 */
		UnPay("1", "待付款", "去付款"),
		/**
		 * 待发货/提醒发货
		 */
		DaiFaHuo("2", "待发货", "提醒发货"),
		/**
		 * 待收货/确认收货
		 */
		DaiShouHuo("3", "待收货", "确认收货"),
		/**
		 * 交易结束/交易成功
		 */
		PayOver("4", "交易结束", "交易成功");
		public String payCode;
		public String payStateString;
		public String executeStateString;
		/**
		 * Every constant ties a numeric code string to two labels, a state text and an action
		 * text.
		 */
		PayStateEnum(String payCode, String payStateString, String executeStateString) {
			this.payCode = payCode;
			this.payStateString = payStateString;
			this.executeStateString = executeStateString;
		}
		/**
		 * Linear search on payCode; a null or unknown code such as "9" matches nothing and falls
		 * back to UnPay instead of returning null.
		 */
		public static PayStateEnum valueOfPayState(String payState){
			for (PayStateEnum e : values()) {
				if (e.payCode.equals(payState))
					return e;
			}
			return PayStateEnum.UnPay;
		}
	}
}
