/*
 * Payment screen for a Duobao order. The fragment passes its order id to PayInfosProvider and,
 * once the order has loaded, fills in the goods rows, order time, state, default pay channel and
 * confirm totals. refreshPaymentInfo handles the coin deduction: it compares the coin balance with
 * the order amount, stores how much coin to use in payAmount, and decides whether the bank picker
 * and the remaining-RMB row are shown. The confirm button goes to DuobaoPayCallback, the coupon
 * row to OpenTicketClickListener and the coin row to PasswordToggleListener, each of which
 * receives the fragment. updatePaymentInfo is the static way to rerun the deduction with a flag.
 * On success the fragment broadcasts, finishes and opens the success screen.
 */
package com.altanex.altanex.controlls.pay;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.altanex.altanex.R;
import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.controlls.main.discover.DiscoverCategory;
import com.altanex.altanex.models.discover.SangouWineModel;
import com.altanex.altanex.models.pay.PayOrderModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.pay.PayInfosProvider;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.pay.PayBankView;
import com.altanex.altanex.view.pay.PayConfirmView;

public class DuobaoPayActivity extends PayActivity{
	/**
	 * The fragment is built when the activity is constructed, so createPayFragment returns the
	 * same instance on every call.
	 */
	private DuobaoPayActivity.DBPayFragment payFragment=new DuobaoPayActivity.DBPayFragment();
	
	@Override
	protected PayActivity.PayBaseFragment createPayFragment(){
		return payFragment;
	}

public static class DBPayFragment extends PayActivity.PayBaseFragment{
	private TextView orderIdText;
	  private TextView orderTimeText;
	  private TextView orderStateText;
	  protected PayInfosProvider payInfosProvider;
	  private TextView countText;
	  private LinearLayout productListLayout;
	  private View youhuiRoot;
	  PayBankView bankView;
	  private PayConfirmView confirmView;
	  private TextView coinTotalText;
	  TextView coinUseText;
	  private TextView remainRmbText;
	  private View remainRmbRoot;
	  /**
	   * Both icons are loaded when the fragment is constructed. initViews shows the checked one,
	   * which matches setupDataView turning the deduction on.
	   */
	  Drawable checkedIcon=ResourceUtil.getDrawable2(R.drawable.png_paimai_pay_checked);
	  Drawable uncheckedIcon=ResourceUtil.getDrawable2(R.drawable.png_paimai_pay_uncheck);
	  /**
	   * Coin amount to deduct. It is 0 when deduction is off; otherwise it is the smaller of the
	   * balance and the order amount.
	   */
	  float payAmount=0.0F;
	  public DBPayFragment(){
	    this.payInfosProvider=new PayInfosProvider();
	  }

	  static void updatePaymentInfo(DuobaoPayActivity.DBPayFragment fragment, boolean payFlag){
	    fragment.refreshPaymentInfo(payFlag);
	  }

	  // 计算夺宝币抵扣后的支付金额
	  private void refreshPaymentInfo(boolean payFlag){
	    float amount=this.payInfosProvider.getTemaiOrderInfoModel().amount;
	    float resultCoin=this.payInfosProvider.getResultCoin();
	    this.coinTotalText.setText(ResourceUtil.getFormattedString(R.string.dbcoin_total_num, new Object[] { Float.valueOf(resultCoin) }));
	    // The first else belongs to the balance check and the second to payFlag. With amount 30
	    // and a balance of 50, payAmount becomes 30 and the bank picker is hidden. With a balance
	    // of 12, payAmount becomes 12 and the row shows 18 still to pay.
	    if (payFlag)
	      if (resultCoin>=amount){
	    	  // 8 is View.GONE and 0 is View.VISIBLE. Coins cover the whole order here, so no bank
	    	  // choice or remaining amount is shown.
	    	  this.bankView.setVisibility(8);
	    	  this.remainRmbRoot.setVisibility(8);
	    	  this.payAmount=amount;
	    	  this.coinUseText.setText(ResourceUtil.getFormattedString(R.string.dbcoin_needpay_num, new Object[] { Float.valueOf(amount) }));
	      }else{
	    	  this.bankView.setVisibility(0);
	    	  this.remainRmbRoot.setVisibility(0);
             this.payAmount = resultCoin;
             this.coinUseText.setText(ResourceUtil.getFormattedString(R.string.dbcoin_needpay_num, new Object[] {Float.valueOf(resultCoin)}));
             this.remainRmbText.setText(ResourceUtil.getFormattedString(R.string.pay_product_sy_rmb, new Object[] {Float.valueOf(amount - resultCoin)}));
	      }
	    else{
	    	// With deduction off, nothing comes from coins, so the full amount stays and the bank
	    	// picker is needed.
	    	this.payAmount = 0.0F;
	        this.remainRmbText.setText(ResourceUtil.getFormattedString(R.string.pay_product_sy_rmb, new Object[] {Float.valueOf(amount)}));
	        this.bankView.setVisibility(0);
	        this.remainRmbRoot.setVisibility(0);
	    }
	  }

	  @Override
	  protected PageDataProvider createDataProvider(){
	    return this.payInfosProvider;
	  }

	  @Override
	  protected void initViews(ViewGroup container, Bundle savedInstanceState)
	  {
	    this.countText = ((TextView)this.rootView.findViewById(R.id.pay_product_count));
	    this.productListLayout = ((LinearLayout)this.rootView.findViewById(R.id.pay_product_list_layout));
	    this.youhuiRoot = this.rootView.findViewById(R.id.pay_product_youhui_root);
	    this.orderIdText = ((TextView)this.rootView.findViewById(R.id.pay_product_orderid));
	    this.orderTimeText = ((TextView)this.rootView.findViewById(R.id.pay_product_ordertime));
	    this.orderStateText = ((TextView)this.rootView.findViewById(R.id.pay_product_orderstate));
	    this.bankView = ((PayBankView)this.rootView.findViewById(R.id.pay_bank_view));
	    this.confirmView = ((PayConfirmView)this.rootView.findViewById(R.id.pay_confirm_view));
	    this.coinTotalText = ((TextView)this.rootView.findViewById(R.id.pay_product_coin_total));
	    this.coinUseText = ((TextView)this.rootView.findViewById(R.id.pay_product_coin_use));
	    this.coinUseText.setCompoundDrawablesWithIntrinsicBounds(null, null, this.checkedIcon, null);
	    this.remainRmbText = ((TextView)this.rootView.findViewById(R.id.pay_product_sy_rmb));
	    this.remainRmbRoot = this.rootView.findViewById(R.id.pay_product_sy_root);
	    this.confirmView.setPayViewCallback(new DuobaoPayCallback(this));
	    // Shows the order id taken from the intent, before any order data has loaded.
	    this.orderIdText.setText("订单编号:" + this.orderId);
	  }

	  @Override
	  protected int getLayoutId()
	  {
	    return R.layout.fragment_pay_duobao;
	  }

	  @Override
	  protected void showPayError(String errorMessage)
	  {
	    ToastUtil.showToast("付款失败，请重试!" + errorMessage);
	  }

	  @Override
	  protected void setupDataView()
	  {
	    PayOrderModel orderModel = this.payInfosProvider.getTemaiOrderInfoModel();
	    this.countText.setText("共" + orderModel.count + "件");
	    // Old rows are cleared so that a refresh, for example after a coupon broadcast, does not
	    // add duplicate product rows.
	    this.productListLayout.removeAllViews();
	    for (int i = 0; i < orderModel.goods.size(); ++i){
	      SangouWineModel.TagsEntity.GoodsEntity goodsEntity = orderModel.goods.get(i);
	      View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_temai_pay_product_cell, this.productListLayout, false);
	      ImageView imageView = (ImageView)view.findViewById(R.id.pay_wine_img);
	      TextView titleView = (TextView)view.findViewById(R.id.pay_wine_title);
	      TextView issueView = (TextView)view.findViewById(R.id.pay_wine_id);
	      issueView.setVisibility(0);
	      TextView priceView = (TextView)view.findViewById(R.id.pay_wine_price);
	      TextView priceCountView = (TextView)view.findViewById(R.id.pay_wine_price_count);
	      // Only the first picture is shown. Goods with no pictures keep whatever the layout's
	      // image view shows by default.
	      if (!goodsEntity.pics.isEmpty())
	        ImageLoader.display(goodsEntity.pics.get(0).pic, imageView, R.drawable.gray);
	      titleView.setText(goodsEntity.title);
	      // The unit price text always shows "1", not a value read from the goods entry.
	      priceView.setText(ResourceUtil.getFormattedString(R.string.pay_rmb, new Object[] {"1"}));
	      priceCountView.setText("x" + goodsEntity.quantity);
	      issueView.setText("期号:" + goodsEntity.issue_number);
	      // The tag carries the goods entry so that the shared clickListener2 can tell which
	      // product row was tapped.
	      view.setTag(goodsEntity);
	      view.setOnClickListener(this.clickListener2);
	      this.productListLayout.addView(view);
	    }
	    this.youhuiRoot.setOnClickListener(new OpenTicketClickListener(this));
	    this.bankView.setDefaultPay(PayBankView.PayOptionEnum.valuesOfPayOption(orderModel.channel));
	    // The confirm view receives the express fee, the amount and the state from the loaded
	    // order, all as strings.
	    this.confirmView.bindDataToView(new PayConfirmView.PayConfirmEntry("" + orderModel.express, "" + orderModel.amount, orderModel.state));

	    this.orderTimeText.setText("下单时间:" + orderModel.date);
	    PayOrderModel.PayStateEnum stateEnum = PayOrderModel.PayStateEnum.valueOfPayState(orderModel.state);
	    // Unpaid orders show a prompt to pay; any other state shows that state's own text.
	    this.orderStateText.setText(stateEnum == PayOrderModel.PayStateEnum.UnPay ? "请尽快付款" : stateEnum.payStateString);

	    // Each load turns coin deduction back on, to match the checked icon. The toggle listener
	    // is attached only after the order data exists.
	    refreshPaymentInfo(true);
	    this.coinUseText.setOnClickListener(new PasswordToggleListener(this));
	  }

	  @Override
	  public void onCreate(Bundle savedInstanceState){
	    super.onCreate(savedInstanceState);
	    // The provider needs the order id before the load, which getLoadMode starts on fragment
	    // start, after onCreate.
	    this.payInfosProvider.setReqOrderId(this.orderId);
	  }

	  @Override
	  protected void onPaySuccess()
	  {
	    // The broadcast goes out before the activity finishes, so other screens can react to the
	    // paid order.
	    LocalBroadcasts.sendAction("action.paysuccess.duo9");
	    finishActivity(false);
	    // The success bundle carries the order id, the Duobao category and the loaded order model.
	    Bundle bundle=BundleFactory.paySuccessBundle(this.orderId,DiscoverCategory.Duobao,payInfosProvider.getTemaiOrderInfoModel());

	    ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_PaySuccessActivity, bundle);
	  }
}
}
