/*
 * Provides the bottom cart bar of a product page: a quantity counter, a customer-service button, a
 * cart icon with a count badge, and add and buy buttons. All four buttons share
 * loginCheckListener, and onLoginClick branches on which view was tapped. bindDataToView stores
 * the model and resets the quantity to its minimum, so it has to run before the counter's
 * decrement or the service button reads model. Add and buy are not handled here but forwarded to
 * the PDCartViewListener the caller sets. The badge text holds the cart count, which
 * getCartIconCount parses back.
 */
package com.altanex.altanex.view.winedetail;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.readystatesoftware.viewbadger.BadgeView;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.main.message.chat.ChatWithType;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.models.tabwine.PdAllInfoModel;
import com.altanex.altanex.view.BaseLinearLayout;
import com.altanex.altanex.view.tabwine.MathCounterView;

public class PDCartView extends BaseLinearLayout {

    private ImageButton cartKeFuIcon;

    private ImageButton cartShopCartIcon;

    private Button shopping_add;
    private Button shopping_buy;

    private MathCounterView mMathView;

    private BadgeView cartBadgeView;


    private PdAllInfoModel model;


    private PDCartViewListener mListener;

    public PDCartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.view_pd_cartview;
    }

    @Override
    protected void initView() {

        cartKeFuIcon = (ImageButton) findViewById(R.id.cartKeFuIcon);
        cartKeFuIcon.setOnClickListener(loginCheckListener);
        cartShopCartIcon = (ImageButton) findViewById(R.id.cartShopCartIcon);
        cartShopCartIcon.setOnClickListener(loginCheckListener);
        // The badge is attached to the cart icon with text size 10, no margin, and top-right
        // gravity.
        cartBadgeView = new BadgeView(getContext(), cartShopCartIcon);
        cartBadgeView.setTextSize(10);
        cartBadgeView.setBadgeMargin(0, 0);
        cartBadgeView.setGravity(Gravity.RIGHT |
                Gravity.TOP);

        mMathView = (MathCounterView) findViewById(R.id.cartMathView);
        mMathView.setCounterViewClickCallback(new MathCounterView.CounterViewClickCallback() {
            @Override
            public void onDel() {
                int number = mMathView.getEditNumber();
                // The quantity never goes below model.minNum. With minNum 2, a counter at 3
                // becomes 2, while a counter at 2 shows the toast and the same 2 is written back.
                if (number > model.minNum) {
                    number--;
                } else {
                    ToastUtil.showToast(ResourceUtil.getString(R.string.shopcart_minordertoast));
                }
                mMathView.setEditNumber(number);
            }

            @Override
            public void onAdd() {
                // No upper limit is applied here; each tap adds exactly one.
                int number = mMathView.getEditNumber();
                mMathView.setEditNumber(number + 1);
            }

            // The held-down repeat callbacks reuse the single-step logic, so the minimum check
            // also holds while repeating.
            @Override
            public void onDelayingDel() {
                onDel();
            }

            @Override
            public void onDelayingAdd() {
                onAdd();
            }
        });

        shopping_add = (Button) findViewById(R.id.shopping_add);
        shopping_buy = (Button) findViewById(R.id.shopping_buy);

        shopping_add.setOnClickListener(loginCheckListener);
        shopping_buy.setOnClickListener(loginCheckListener);

    }

    /**
     * Callbacks for the add and buy buttons; each is invoked only when a listener has been set.
     */
    public interface PDCartViewListener {
        void onShopAdd();

        void onShopBuy();
    }


    @Override
    protected void onLoginClick(View v) {
        if (v == cartKeFuIcon) {
            // Opens a private chat with the model's kf value and passes the whole model along in
            // the extras.
            Bundle extras = BundleFactory.chatBundle(ChatWithType.WithUser, model.kf, model);
            ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_FPrivateChatActivity, extras);
        } else if (v == cartShopCartIcon) {
            // The cart list opens only when the badge count is above zero. An empty or non-numeric
            // badge reads as 0, so the tap then does nothing.
            if (getCartIconCount() > 0) {
                ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_ShopCartListActivity);
            }
        } else if (v == shopping_add) {
            if (mListener != null) {
                mListener.onShopAdd();
            }
        } else if (v == shopping_buy) {
            if (mListener != null) {
                mListener.onShopBuy();
            }
        }
    }

    public void bindDataToView(PdAllInfoModel model) {
        this.model = model;
        // Resets the counter to the model's minimum on every bind, discarding any quantity chosen
        // earlier.
        mMathView.setEditNumber(this.model.minNum);

    }

    /**
     * 获取购物车小气泡的数量,必须是数字，防止有字符串加入到了里面
     */
    public int getCartIconCount() {
        // The badge text is the only store of the cart count. "3" returns 3, and any text
        // StringUtils.isNumeric rejects returns 0.
        String badgeString = cartBadgeView.getText().toString();
        if (StringUtils.isNumeric(badgeString)) {
            return Integer.parseInt(badgeString);
        } else {
            return 0;
        }
    }

    /**
     * 设置购物车小气泡的数量,必须是数字，防止有字符串加入到了里面
     */
    public void setCartIconCount(String number) {
        // Non-numeric input hides the badge and writes "0", so a later getCartIconCount returns 0
        // and the cart icon stops opening the list.
        if (StringUtils.isNumeric(number)) {
            cartBadgeView.setText(number);
            cartBadgeView.show();
        } else {
            cartBadgeView.hide();
            cartBadgeView.setText("0");
        }
    }

    public int getEditNumber() {
        return mMathView.getEditNumber();
    }

    public ImageButton getCartShopCartIcon() {
        return cartShopCartIcon;
    }

    public void setPDCartViewListener(PDCartViewListener mListener) {
        this.mListener = mListener;
    }
}
