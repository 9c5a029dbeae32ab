/*
 * Coin top-up screen. The activity always sets the title "充值" and hosts CoinFragment. The fragment
 * loads the coin balance through DbCoinProvider and shows it with the number in red. It lets the
 * user pick 10, 20, 50, 100 or 200, or type another amount in an input dialog. Each choice goes
 * through selectCoinAmount, which highlights exactly one button and rebinds the PayConfirmView
 * with the new amount. DBCoinPayCallback and DBCoinInputCallback each receive the fragment, and
 * updateCoinAmount gives outside classes a way to set the amount. After payment succeeds, the
 * fragment opens the pay-success screen with orderNum.
 */
package com.altanex.altanex.controlls.pay;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.main.discover.DiscoverCategory;
import com.altanex.altanex.models.pay.PayOrderModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.pay.DbCoinProvider;
import com.altanex.altanex.util.DensityUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.pay.PayBankView;
import com.altanex.altanex.view.pay.PayConfirmView;
import com.altanex.altanex.dialog.DialogFactory;

/**
 * 夺宝币支付
 */
public class DBCoinPayActivity extends PayActivity{

	@Override
	public void setActionBarTitle(String title){
		// The argument is ignored, so any title set through this method becomes "充值".
		super.setActionBarTitle("充值");
	}

	@Override
	protected PayActivity.PayBaseFragment createPayFragment(){
		return new DBCoinPayActivity.CoinFragment();
	}

public static class CoinFragment extends PayActivity.PayBaseFragment{
	private DbCoinProvider coinProvider;
	  private TextView coinNumView;
	  private TextView recordView;
	  private TextView num50View;
	  private TextView num200View;
	  private TextView num100View;
	  private TextView num10View;
	  private TextView numOtherView;
	  private TextView num20View;
	  PayBankView payBankView;
	  private PayConfirmView payConfirmView;
	  /**
	   * The default amount is 10. initViews selects it, so the 10 button starts out highlighted.
	   */
	  int amount=10;
	  public CoinFragment(){
	    this.coinProvider=new DbCoinProvider();
	  }

	  // 选中充值金额并高亮对应按钮
	  private void selectCoinAmount(int amount){
	    // Every button is first reset to the gray background and then one is set to red. At most
	    // one button is highlighted after any call.
	    this.amount=amount;
	    this.num10View.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_white_strokegray);
	    this.num20View.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_white_strokegray);
	    this.num50View.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_white_strokegray);
	    this.num100View.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_white_strokegray);
	    this.num200View.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_white_strokegray);
	    this.numOtherView.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_white_strokegray);
	    // Any value other than the five presets goes to the "other" button. For example, 30 sets
	    // that button's text to "30" and highlights it.
	    if (amount==10)
	    {
	      this.num10View.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_white_strokered);
	    }
	    else if (amount==20)
	    {
	      this.num20View.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_white_strokered);
	    }
	    else if (amount==50)
	    {
	      this.num50View.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_white_strokered);
	    }
	    else if (amount==100)
	    {
	      this.num100View.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_white_strokered);
	    }
	    else if (amount==200)
	    {
	      this.num200View.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_white_strokered);
	    }
	    else
	    {
	      // Choosing a preset later does not reset this text, so the last custom amount stays
	      // visible on the gray button.
	      this.numOtherView.setText("" + amount);
	      this.numOtherView.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_white_strokered);
	    }
	    // 更换背景后统一重设上下内边距，保持文字对齐
	    int padding=DensityUtil.dipToPx(10);
	    this.num10View.setPadding(this.num10View.getPaddingLeft(), padding, this.num10View.getPaddingRight(), padding);
	    this.num20View.setPadding(this.num20View.getPaddingLeft(), padding, this.num20View.getPaddingRight(), padding);
	    this.num50View.setPadding(this.num50View.getPaddingLeft(), padding, this.num50View.getPaddingRight(), padding);
	    this.num100View.setPadding(this.num100View.getPaddingLeft(), padding, this.num100View.getPaddingRight(), padding);
	    this.num200View.setPadding(this.num200View.getPaddingLeft(), padding, this.num200View.getPaddingRight(), padding);
	    this.numOtherView.setPadding(this.numOtherView.getPaddingLeft(), padding, this.numOtherView.getPaddingRight(), padding);
	    // The first slot holds "0"; on the order screen that slot takes the order's express value.
	    // The amount goes in as a string, and the state is the UnPay code, so the view always
	    // shows an unpaid top-up.
	    this.payConfirmView.bindDataToView(new PayConfirmView.PayConfirmEntry("0", "" + this.amount, PayOrderModel.PayStateEnum.UnPay.payCode));
	  }

	  /**
	   * Static bridge that lets other classes in the package apply an amount through the private
	   * selectCoinAmount.
	   */
	  static void updateCoinAmount(DBCoinPayActivity.CoinFragment fragment, int amount){
	    fragment.selectCoinAmount(amount);
	  }

	  @Override
	  protected PageDataProvider createDataProvider()
	  {
	    return this.coinProvider;
	  }

	  @Override
	  protected void initViews(ViewGroup container, Bundle savedInstanceState)
	  {
	    this.coinNumView=((TextView)this.rootView.findViewById(R.id.dbcoin_num));
	    this.recordView=((TextView)this.rootView.findViewById(R.id.dbcoin_record));
	    this.num10View=((TextView)this.rootView.findViewById(R.id.dbcoin_num_10));
	    this.num20View=((TextView)this.rootView.findViewById(R.id.dbcoin_num_20));
	    this.num50View=((TextView)this.rootView.findViewById(R.id.dbcoin_num_50));
	    this.num100View=((TextView)this.rootView.findViewById(R.id.dbcoin_num_100));
	    this.num200View=((TextView)this.rootView.findViewById(R.id.dbcoin_num_200));
	    this.numOtherView=((TextView)this.rootView.findViewById(R.id.dbcoin_num_other));
	    this.payBankView=((PayBankView)this.rootView.findViewById(R.id.pay_bank_view));
	    this.payConfirmView=((PayConfirmView)this.rootView.findViewById(R.id.pay_confirm_view));
	    // The confirm view's callback keeps a reference to this fragment and reaches its state
	    // through that reference.
	    this.payConfirmView.setPayViewCallback(new DBCoinPayCallback(this));
	    this.recordView.setOnClickListener(this);
	    this.num10View.setOnClickListener(this);
	    this.num20View.setOnClickListener(this);
	    this.num50View.setOnClickListener(this);
	    this.num100View.setOnClickListener(this);
	    this.num200View.setOnClickListener(this);
	    this.numOtherView.setOnClickListener(this);
	    // This must run after every view above has been found, because selectCoinAmount touches
	    // all six buttons and payConfirmView.
	    selectCoinAmount(this.amount);
	  }

	  @Override
	  protected int getLayoutId()
	  {
	    return R.layout.fragment_pay_dbcoin;
	  }

	  @Override
	  protected void showPayError(String errorMessage)
	  {
	    // The server's errorMessage is dropped; the user always sees the same fixed text.
	    ToastUtil.showToast("支付失败");
	  }

	  @Override
	  protected void setupDataView()
	  {
	    // Falls back to "0" when the coin text comes out empty.
	    String num = "" + this.coinProvider.getCoinModel().coin;
	    if (StringUtils.isEmpty(num))
	      num = "0";
	    String text = ResourceUtil.getFormattedString(R.string.dbcoin_num, num);
	    SpannableString span = new SpannableString(text);
	    // 将币数部分标红
	    int index = text.indexOf(num);
	    // -65536 is 0xFFFF0000, opaque red in ARGB.
	    int color = -65536;
	    span.setSpan(new ForegroundColorSpan(color), index, num.length() + index, 33);
	    this.coinNumView.setText(span);
	  }

	  @Override
	  public void onClick(View view)
	  {
	    // Views are matched by identity. The record link opens the history screen. Preset buttons
	    // select their fixed amount. The "other" button opens an input dialog whose callback gets
	    // this fragment.
	    if (view == this.recordView)
	    {
	      ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_DBCoinPayHistoryActivity);
	    }
	    else if (view == this.num10View)
	    {
	      selectCoinAmount(10);
	    }
	    else if (view == this.num20View)
	    {
	      selectCoinAmount(20);
	    }
	    else if (view == this.num50View)
	    {
	      selectCoinAmount(50);
	    }
	    else if (view == this.num100View)
	    {
	      selectCoinAmount(100);
	    }
	    else if (view == this.num200View)
	    {
	      selectCoinAmount(200);
	    }
	    else if (view == this.numOtherView)
	    {
	      DialogFactory.createEditInputDialog(getActivity(), "请输入充值金额!", true).setEditInputCallback(new DBCoinInputCallback(this));
	    }
	  }

	  @Override
	  protected void onPaySuccess()
	  {
	    // This uses orderNum, not orderId, and tags the success bundle with the DuobaoCoin
	    // category.
	    Bundle bundle = BundleFactory.paySuccessBundle(this.orderNum, DiscoverCategory.DuobaoCoin);
	    ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_PaySuccessActivity, bundle);
	  }
	}
}
