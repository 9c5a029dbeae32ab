/*
 * Shows an order and lets the user pay for it. The fragment's provider loads the order by id. Once
 * loaded, setupDataView fills in the receipt address, the product rows, the remark, the default
 * pay channel and the confirm amounts. Intent extras decide whether the order is editable and
 * payable, or read-only with a remind-delivery or view-logistics action. Address changes arrive as
 * a broadcast and are posted to the server. A successful payment closes this screen and opens the
 * success screen. The right action-bar button opens a chat about the order.
 */
package com.altanex.altanex.controlls.pay;

import android.widget.TextView;

import com.altanex.altanex.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.altanex.altanex.controlls.main.discover.AddressEntry;
import com.altanex.altanex.controlls.main.discover.DiscoverCategory;
import com.altanex.altanex.controlls.main.message.chat.ChatWithType;
import com.altanex.altanex.controlls.main.mine.OrderStatus;
import com.altanex.altanex.gallery.AssetDataLoader;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.discover.SangouWineModel;
import com.altanex.altanex.models.pay.PayOrderModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.pay.PayInfosProvider;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.pay.PayAddrssView;
import com.altanex.altanex.view.pay.PayBankView;
import com.altanex.altanex.view.pay.PayConfirmView;
import com.altanex.altanex.view.pay.PayExtraView;
import org.json.JSONObject;

public class TemaiPayActivity extends PayActivity {

	/**
	 * One fragment instance is created with the activity. createPayFragment returns it and the
	 * right menu calls it, so both act on the fragment that is shown.
	 */
	private TemaiPayActivity.PayFragment payFragment = new TemaiPayActivity.PayFragment();

	@Override
	public int getRightMenuText() {
		return R.string.actionbar_right_kefu;
	}

	@Override
	public void onRightMenuClick(TextView rightmenuText) {
		// 客服按钮点击,打开私聊
		payFragment.onKefuClick();
	}

	@Override
	protected PayActivity.PayBaseFragment createPayFragment() {
		return payFragment;
	}

/**
 * Fragment that loads and shows the order, and drives its editable or read-only mode.
 */
public static class PayFragment extends PayActivity.PayBaseFragment {

	private TextView orderIdText;
	private TextView orderTimeText;
	private TextView stateText;
	private TextView productCountText;
	private TextView remindDeliveryButton;
	private TextView viewLogisticsButton;
	private TextView trackingCountText;

	private LinearLayout productListLayout;
	private View discountRootView;

	private RelativeLayout remindDeliveryLayout;
	private RelativeLayout viewLogisticsLayout;
	private LinearLayout deliveryStatusLayout;

	PayAddrssView addressView;
	PayBankView bankView;
	private PayConfirmView confirmView;
	private PayExtraView extraView;
	EditText remarkEdit;

	/**
	 * Comes from the intent. It is null when the extra is missing, and then neither status action
	 * is set up.
	 */
	private OrderStatus orderActionType;

	/**
	 * Stays false unless the intent asks for editing. False hides every paying control.
	 */
	private boolean canEdit = false;

	/**
	 * Loads the order, and setupDataView reads the loaded model from it.
	 */
	protected PayInfosProvider payInfosProvider = new PayInfosProvider();

	@Override
	protected PageDataProvider createDataProvider() {
		return payInfosProvider;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The provider needs the order id before loading, so orderId must already be set when
		// super.onCreate returns.
		payInfosProvider.setReqOrderId(orderId);
	}

	@Override
	public void handleIntent(Intent intent) {
		super.handleIntent(intent);
		// Both extras are read each time an intent is handled, so a later intent can switch modes.
		canEdit = intent.getBooleanExtra("pay.order.should.edit", false);
		orderActionType = (OrderStatus) intent.getSerializableExtra("pay.order.intent.action.type");
		LogUtil.log("extraOrderId=" + orderId);
		LogUtil.log("extraOrderCanEditOption=" + canEdit);
		LogUtil.log("extraTabActionType=" + orderActionType);
	}

	@Override
	public void initViews(ViewGroup content, Bundle savedInstanceState) {
		// Views are found under rootView, not under the content parameter.
		addressView = (PayAddrssView) rootView.findViewById(R.id.pay_address_view);
		bankView = (PayBankView) rootView.findViewById(R.id.pay_bank_view);
		confirmView = (PayConfirmView) rootView.findViewById(R.id.pay_confirm_view);
		// The confirm view's pay button goes through TemaiGoPayCallback with this fragment.
		confirmView.setPayViewCallback(new TemaiGoPayCallback(this));
		deliveryStatusLayout = (LinearLayout) rootView.findViewById(R.id.pay_daifahuo_daisouhuo);
		discountRootView = rootView.findViewById(R.id.pay_product_youhui_root);
		extraView = (PayExtraView) rootView.findViewById(R.id.pay_extra_view);
		remindDeliveryLayout = (RelativeLayout) rootView.findViewById(R.id.pay_style_tixingfahuo);
		viewLogisticsLayout = (RelativeLayout) rootView.findViewById(R.id.pay_style_chakanwuliu);
		remindDeliveryButton = (TextView) rootView.findViewById(R.id.pay_style_tixingfahuo_kanfahuo);
		trackingCountText = (TextView) rootView.findViewById(R.id.pay_style_chakanwuliu_count);
		viewLogisticsButton = (TextView) rootView.findViewById(R.id.pay_style_chakanwuliu_kanwuliu);
		orderIdText = (TextView) rootView.findViewById(R.id.pay_orderid);
		orderTimeText = (TextView) rootView.findViewById(R.id.pay_order_time);
		stateText = (TextView) rootView.findViewById(R.id.pay_state);
		productCountText = (TextView) rootView.findViewById(R.id.pay_product_count);
		productListLayout = (LinearLayout) rootView.findViewById(R.id.pay_product_list_layout);
		remarkEdit = (EditText) rootView.findViewById(R.id.pay_remark);

		// In editable mode the delivery-status rows are hidden. In read-only mode the remark, bank
		// and confirm views are hidden, so the order cannot be paid here.
		addressView.setCanEdit(canEdit);
		if (canEdit) {
			deliveryStatusLayout.setVisibility(View.GONE);
			remindDeliveryLayout.setVisibility(View.GONE);
			viewLogisticsLayout.setVisibility(View.GONE);
		} else {
			remarkEdit.setVisibility(View.GONE);
			bankView.setVisibility(View.GONE);
			confirmView.setVisibility(View.GONE);

			// With DaiFaHuo, only the remind layout shows, with its button listener. With
			// DaiShouHuo, only the logistics layout shows. Any other value leaves both layouts as
			// the layout file sets them.
			if (this.orderActionType == OrderStatus.DaiFaHuo) {
				remindDeliveryLayout.setVisibility(View.VISIBLE);
				viewLogisticsLayout.setVisibility(View.GONE);
				remindDeliveryButton.setOnClickListener(new ShipReminderClickListener(this));
			} else if (this.orderActionType == OrderStatus.DaiShouHuo) {
				remindDeliveryLayout.setVisibility(View.GONE);
				viewLogisticsLayout.setVisibility(View.VISIBLE);
				viewLogisticsButton.setOnClickListener(new ExpressInfoClickListener(this));
			}
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_pay_temai;
	}

	@Override
	protected void showPayError(String payErrorString) {
		ToastUtil.show("付款失败，请重试!" + payErrorString);
	}

	@Override
	public void setupDataView() {
		// Runs after the provider has loaded the order, and binds every section from that one
		// model.
		PayOrderModel payOrderModel = payInfosProvider.getTemaiOrderInfoModel();

		extraView.bindDataToView(payOrderModel);
		// This count is the number of goods entries, while productCountText shows the order's
		// count field. For example, two entries with quantities 1 and 3 show 共2件 here.
		trackingCountText.setText("共" + payOrderModel.goods.size() + "件");
		orderIdText.setText(payOrderModel.order_no);
		orderTimeText.setText(payOrderModel.date);
		// The numeric state is mapped to an enum to get its display text.
		stateText.setText(PayOrderModel.PayStateEnum.valueOfPayState(payOrderModel.state).payStateString);

		// The receipt fields are copied into an AddressEntry, which is the type the address view
		// binds.
		AddressEntry addressInfo = new AddressEntry();
		addressInfo.province = payOrderModel.receipt.addr_p;
		addressInfo.city = payOrderModel.receipt.addr_c;
		addressInfo.district = payOrderModel.receipt.addr_d;
		addressInfo.detail = payOrderModel.receipt.address;
		addressInfo.name = payOrderModel.receipt.name;
		addressInfo.phone = payOrderModel.receipt.mp;
		addressView.bindDataToView(addressInfo);

		productCountText.setText("共" + payOrderModel.count + "件");

		// Old rows are cleared first, so a repeated setupDataView does not add duplicate product
		// rows.
		productListLayout.removeAllViews();
		for (int i = 0; i < payOrderModel.goods.size(); i++) {
			SangouWineModel.TagsEntity.GoodsEntity goods = payOrderModel.goods.get(i);
			View productView = LayoutInflater.from(getActivity()).inflate(R.layout.view_temai_pay_product_cell,
					productListLayout, false);
			ImageView productImage = (ImageView) productView.findViewById(R.id.pay_wine_img);
			TextView productTitle = (TextView) productView.findViewById(R.id.pay_wine_title);
			TextView productPrice = (TextView) productView.findViewById(R.id.pay_wine_price);
			TextView productPriceNumber = (TextView) productView.findViewById(R.id.pay_wine_price_count);
			// Only the first picture is loaded, with a gray placeholder. A goods entry with no
			// pictures keeps the image from the layout.
			if (!goods.pics.isEmpty()) {
				ImageLoader.load(goods.pics.get(0).pic, productImage, R.drawable.gray);
			}
			productTitle.setText(goods.title);
			productPrice.setText(ResourceUtil.getString(R.string.pay_rmb, goods.price));
			productPriceNumber.setText("x" + goods.quantity);
			// The goods object is stored as the row's tag, and every row shares clickListener2.
			productView.setTag(goods);
			productView.setOnClickListener(clickListener2);
			productListLayout.addView(productView);
		}

		discountRootView.setOnClickListener(new YoHuiTicketClickListener(this));
		remarkEdit.setText(payOrderModel.remarks);
		// In read-only mode the remark still shows its text, but it cannot take focus or input.
		if (!canEdit) {
			remarkEdit.setFocusable(false);
		}

		// The pay option is preselected from the order's stored channel.
		bankView.setDefaultPay(PayBankView.PayOptionEnum.valuesOfPayOption(payOrderModel.channel));

		// Express fee and amount are turned into strings for the confirm entry, which also gets
		// the state.
		PayConfirmView.PayConfirmEntry payEntryInfo = new PayConfirmView.PayConfirmEntry(payOrderModel.express + "",
				payOrderModel.amount + "", payOrderModel.state);
		confirmView.bindDataToView(payEntryInfo);

		// This runs only when the receipt fails the check and the order is DaiFaHuo. It shows a
		// toast, makes the address editable and opens the address editor prefilled with the
		// current receipt. The updated address comes back through the action.address.update case
		// in handleBroadcast.
		if (!PayOrderModel.ReceiptEntity.isOkayReceiptEntity(payOrderModel.receipt)
				&& orderActionType == OrderStatus.DaiFaHuo) {
			// 验证地址信息是否完整
			ToastUtil.show("请补全收货地址");
			addressView.setCanEdit(true);
			// A second AddressEntry is built from the same receipt fields to go into the editor's
			// bundle.
			AddressEntry address = new AddressEntry();
			address.province = payOrderModel.receipt.addr_p;
			address.city = payOrderModel.receipt.addr_c;
			address.district = payOrderModel.receipt.addr_d;
			address.detail = payOrderModel.receipt.address;
			address.name = payOrderModel.receipt.name;
			address.phone = payOrderModel.receipt.mp;
			Bundle args = BundleFactory.addressBundle(address);
			ActivityNavigator.startActivityClass(this.getContext(), ActivityAction.Action_PayAddressEditActivity,
					args);
		}
	}

	@Override
	protected void handleBroadcast(Context context, Intent intent) {
		super.handleBroadcast(context, intent);
		// On an address update, the new entry is shown at once. It is then posted as the order's
		// shipping address with FixAddressInfo, without a response listener, so the view does not
		// wait for the server.
		if ("action.address.update".equals(intent.getAction())) {
			AddressEntry updateAddressEntry = (AddressEntry) intent
					.getSerializableExtra("action.extra.address.objcet");
			addressView.bindDataToView(updateAddressEntry);

			JSONObject param = RequestBuilder.withShippingAddress(orderId, updateAddressEntry.phone, updateAddressEntry.name,
					updateAddressEntry.province, updateAddressEntry.city, updateAddressEntry.district, updateAddressEntry.detail, "");
			JsonRequest.post(ApiAction.FixAddressInfo, param);
		}
	}

	@Override
	protected void onPaySuccess() {
		// This screen is finished before the success screen opens, so going back does not return
		// to the paid order.
		finishActivity(false);
		Bundle paySuccessArg = BundleFactory.paySuccessBundle(orderId, DiscoverCategory.Temai);
		ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_PaySuccessActivity, paySuccessArg);
	}

	/**
	 * Opens a chat of type WithKeFuOrder with the user from AssetDataLoader, and passes the order
	 * model. Nothing happens while the model's id is 0.
	 */
	public void onKefuClick() {
		// 点击联系客服时,打开与客服的私聊
		if (payInfosProvider.getTemaiOrderInfoModel().id != 0) {
			UserInfoModel kefuUserInfo = AssetDataLoader.loadKefuUserInfo();
			Bundle args = BundleFactory.chatBundle(ChatWithType.WithKeFuOrder, kefuUserInfo,
					payInfosProvider.getTemaiOrderInfoModel());
			ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_FPrivateChatActivity, args);
		}
	}

}
}
