/*
 * Shows one product's detail page. The activity only sets its title and hosts the fragment. The
 * fragment reads the product id from the intent, hands it to its network provider in onCreate, and
 * returns OnFragmentStart as its load mode; setupDataView then fills the views from the provider's
 * model. Clicks on chat, add-to-cart, buy, cart and share all end in onClickView. The cart badge's
 * text holds the cart count, fed by a count request, and a receiver is supplied for one cart
 * action.
 */
package com.altanex.altanex.controlls.main.discover;

import com.altanex.altanex.controlls.JPushActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.readystatesoftware.viewbadger.BadgeView;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.ActionBarActivity;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.controlls.main.message.chat.ChatWithType;
import com.altanex.altanex.gallery.AnalyticsHelper;
import com.altanex.altanex.gallery.AssetDataLoader;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.manager.ShareManager;
import com.altanex.altanex.models.discover.TeMaiDetailModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.discover.TemaiDetailNetworkProvider;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.AdWineTextView;
import com.altanex.altanex.view.ImageSliderView;
import com.altanex.altanex.view.Pai9ActionBar;
import com.altanex.altanex.view.PaimaiDuobaoCounterView;
import com.altanex.altanex.view.ProductIntroductionView;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class TemaiDetailActivity extends JPushActivity {

	@Override
	protected void initViews() {
		super.initViews();
		setActionBarTitle("商品详情");
		addFragmentToContainer(new TemaiDetailActivity.TemaiDetailFragment());
	}

public static class TemaiDetailFragment extends PageDataFragment {
	private ImageSliderView sliderView;
	private TextView titleView;
	private TextView subtitleView;
	private TextView priceView;
	private TextView oldPriceView;
	private TextView salesView;
	private TextView stockView;
	private TextView endTimeView;
	private AdWineTextView adTextView;
	private TextView chatButton;
	private ProductIntroductionView introView;
	private ImageButton shareButton;
	private Button addCartButton;
	private Button buyButton;
	ImageButton cartButton;
	BadgeView cartBadge;
	PaimaiDuobaoCounterView counterView;
	/**
	 * Created together with the fragment and returned by both getNetworkProvider and
	 * createDataProvider, so the page data, sharing, chat and checkout all read the same model.
	 */
	TemaiDetailNetworkProvider networkProvider = new TemaiDetailNetworkProvider();
	String productId;
	/**
	 * Rebuilt on every share click, with each new popup replacing the previous one in this field.
	 */
	PopupWindow sharePopup;

	protected PageDataNetworkProvider getNetworkProvider() {
		return networkProvider;
	}

	@Override
	protected BroadcastReceiver createReceiver() {
		// The receiver gets this fragment and is paired with the single action string from
		// getActions.
		return new CartBroadcastReceiver(this);
	}

	@Override
	protected String[] getActions() {
		return new String[] { "action.shopping.cart.option" };
	}

	@Override
	protected PageDataProvider createDataProvider() {
		return getNetworkProvider();
	}

	@Override
	protected FragmentLoadMode getLoadMode() {
		return FragmentLoadMode.OnFragmentStart;
	}

	@Override
	protected void handleIntent(Intent intent) {
		// Only the product id is read. If the extra is missing, productId stays null and that null
		// goes to the provider and to analytics.
		productId = intent.getStringExtra("temai.product.id");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The request id comes from productId, so handleIntent must have run before this line;
		// otherwise the provider gets null.
		networkProvider.setReqProductId(productId);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_discovery_temaidetail;
	}

	@Override
	protected void initViews(ViewGroup contentView, Bundle savedInstanceState) {
		// main slider view
		sliderView = (ImageSliderView) rootView.findViewById(R.id.sliderview);

		titleView = (TextView) rootView.findViewById(R.id.tmdetail_title);
		subtitleView = (TextView) rootView.findViewById(R.id.tmdetail_title_sub);
		priceView = (TextView) rootView.findViewById(R.id.tmdetail_price);

		oldPriceView = (TextView) rootView.findViewById(R.id.tmdetail_price_old);
		// setFlags replaces all of the paint's flags with strike-through, so the old price is
		// drawn struck out and any other flags on that paint are cleared.
		oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		salesView = (TextView) rootView.findViewById(R.id.tmdetail_xiaoliang);
		stockView = (TextView) rootView.findViewById(R.id.tmdetail_kuchun);
		endTimeView = (TextView) rootView.findViewById(R.id.tmdetail_endtime);

		adTextView = (AdWineTextView) rootView.findViewById(R.id.tmdetail_ad_text);

		chatButton = (TextView) rootView.findViewById(R.id.tmdetail_kufu);
		introView = (ProductIntroductionView) rootView.findViewById(R.id.tmdetail_introview);

		// All clickable views share clickListener, and onClickView compares the clicked view with
		// each field, so every button must be stored in its field before it can be told apart.
		chatButton.setOnClickListener(clickListener);

		addCartButton = (Button) rootView.findViewById(R.id.tmdetail_shopping_add);
		buyButton = (Button) rootView.findViewById(R.id.tmdetail_shopping_buy);
		counterView = (PaimaiDuobaoCounterView) rootView.findViewById(R.id.counterView);
		counterView.setCounterViewClickCallback(new TemaiCounterListener(this));
		addCartButton.setOnClickListener(clickListener);
		buyButton.setOnClickListener(clickListener);

		// The share and cart buttons are built in code and placed in the activity's action bar, so
		// the host activity must be an ActionBarActivity or the cast throws.
		shareButton = new ImageButton(getActivity());
		shareButton.setImageResource(R.drawable.png_common_actionbar_share);
		shareButton.setBackgroundResource(R.drawable.transparent_background);
		shareButton.setOnClickListener(clickListener);

		cartButton = new ImageButton(getActivity());
		cartButton.setImageResource(R.drawable.png_actionbar_shopcart);
		cartButton.setBackgroundResource(R.drawable.transparent_background);
		cartButton.setOnClickListener(clickListener);
		((ActionBarActivity) getActivity()).getPai9ActionBar().addViewToActonBarRight(new View[] { cartButton, shareButton });

		// The badge is attached to the cart button, and its text is the only place the cart count
		// is kept.
		cartBadge = new BadgeView(getActivity(), cartButton);
		cartBadge.setTextSize(10);
		cartBadge.setBadgeMargin(0, 0);
		cartBadge.setGravity(Gravity.RIGHT);

		AnalyticsHelper.trackTemaiClick(productId);

		// The count is requested each time the views are built; its result arrives through
		// TemaiCartCountHandler.
		loadCartSize();
	}

	private void loadCartSize() {
		JsonRequest.post(ApiAction.CarListSize, new TemaiCartCountHandler(this));
	}

	private void showShareMenu() {
		TeMaiDetailModel model = networkProvider.getTemaiDetailModel();
		// When there is no share link, no popup is built; a toast is shown instead.
		if (StringUtils.isEmpty(model.shareLink)) {
			ToastUtil.showToast("此商品暂时不能分享哦");
			return;
		}
		TemaiShareListener shareListener = new TemaiShareListener(this, model);
		sharePopup = ShareManager.getInstance().createSharePopupWindow(getActivity(), shareListener);
		Pai9ActionBar actionbar = ((ActionBarActivity) getActivity()).getPai9ActionBar();
		// The popup drops down below the action bar.
		sharePopup.showAsDropDown(actionbar);
	}

	@Override
	protected void setupDataView() {
		TeMaiDetailModel model = networkProvider.getTemaiDetailModel();
		// The grey icon marks a product that can't be shared, but the button stays clickable and
		// showShareMenu repeats the link check.
		if (!StringUtils.isEmpty(model.shareLink)) {
			shareButton.setImageResource(R.drawable.png_common_actionbar_share);
		} else {
			shareButton.setImageResource(R.drawable.png_common_actionbar_share_gary);
		}

		sliderView.setDataSource(model.pics);
		sliderView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// An item click listener is attached only when there are pictures, so with an empty list
		// no listener is set here.
		if (!model.pics.isEmpty()) {
			sliderView.setOnImageSliderItemClickListener(new TemaiImageClickListener(this));
		}

		titleView.setText(model.title);
		subtitleView.setText(model.subtitle);
		// Both prices go through the same pay_rmb format string, with the number turned into text
		// first; a price of 99 is passed as "99".
		priceView.setText(ResourceUtil.getString(R.string.pay_rmb, "" + model.price));
		oldPriceView.setText(ResourceUtil.getString(R.string.pay_rmb, "" + model.market));

		salesView.setText("销量:" + model.sold);
		stockView.setText("库存:" + model.inventory);
		endTimeView.setText(model.limit);

		// The quantity resets to 1 on every data refresh, so a reload discards any number the user
		// entered.
		counterView.setEditNumber(1);

		// The ad view's parent is shown or hidden rather than the view itself, so the whole ad row
		// disappears when model.ad is empty.
		if (!model.ad.isEmpty()) {
			((View) adTextView.getParent()).setVisibility(View.VISIBLE);
			adTextView.setDataSource(model.ad);
			adTextView.startAutoSetTextTimer();
		} else {
			((View) adTextView.getParent()).setVisibility(View.GONE);
		}

		ArrayList<String> tagStringList = new ArrayList<String>();
		new TemaiImageTagClickListener(this, tagStringList);
		introView.bindDataToView(model.intro);
	}

	@Override
	protected void onClickView(View v) {
		if (v == chatButton) {
			// The chat opens with the support user's info loaded from assets and the current
			// product model in the bundle.
			UserInfoModel userInfoModel = AssetDataLoader.loadKefuUserInfo();
			Bundle bundle = BundleFactory.chatBundle(ChatWithType.WithKeFuProduct, userInfoModel, networkProvider
					.getTemaiDetailModel());
			ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_FPrivateChatActivity, bundle);

		} else if (v == addCartButton) {
			// The counter value is checked as text with isPositiveNumber; for example, 0 shows the
			// minimum-quantity toast and nothing is sent.
			if (!StringUtils.isPositiveNumber("" + counterView.getEditNumber())) {
				ToastUtil.showToast("数量至少1件起购哦");
				return;
			}

			int num = counterView.getEditNumber();
			// The id and quantity are both sent as strings. This id is productId from the intent,
			// whereas checkout uses the model's id.
			JSONObject params = RequestBuilder.withGoodsQuantity(productId, "" + num);
			JsonRequest.post(ApiAction.ProductAddToCart, params, new TemaiAddToCartHandler(this));

		} else if (v == buyButton) {
			checkout();

		} else if (v == cartButton) {
			// A hidden or empty badge keeps the cart from opening, so the button depends on the
			// badge being kept current.
			if (getCartCount() > 0) {
				ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_ShoppingCartActivity);
			}

		} else if (v == shareButton) {
			showShareMenu();
		}
	}

	private void checkout() {
		try {
			JSONObject goods = new JSONObject();
			String qty = counterView.getEditNumber() + "";
			// The goods object maps the model's id to the quantity, both as strings; three of
			// product 12 becomes {"12":"3"}.
			goods.put(networkProvider.getTemaiDetailModel().id + "", qty);

			JSONObject requestParam = RequestBuilder.withGoods(goods);
			LogUtil.log("requestParam=" + requestParam.toString());
			JsonRequest.post(ApiAction.JieShuanXianDan, requestParam, new TemaiOrderSettleHandler(this));

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// The cart count is read back from the badge text; an empty badge counts as 0.
	final int getCartCount() {
		int count = Integer.parseInt(StringUtils.isEmpty(cartBadge.getText().toString()) ? "0" : cartBadge.getText()
				.toString());
		return count;
	}

	/**
	 * Only a positive count is written as badge text; zero or less just hides the badge.
	 */
	void setCartBadgeCount(int count) {
		if (count > 0) {
			cartBadge.setText(count + "");
			cartBadge.show();
		} else {
			cartBadge.hide();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The ad timer stops while the fragment is paused and starts again on resume, even when
		// the ad row is hidden.
		adTextView.stopAutoSetTextTimer();
	}

	@Override
	public void onResume() {
		super.onResume();
		adTextView.startAutoSetTextTimer();
	}
}
}
