/*
 * Hosts a cart list child fragment in this tab and keeps a delete button in step with what the
 * child reports through its change listener. The cart is refreshed on every resume. When the tab
 * is shown again, it is refreshed only if shouldRefresh is set. isFirstLoad and shouldRefresh work
 * together so that showing the tab after the first resume also refreshes. The inner fragment does
 * no loading of its own mode and skips any refresh while its data provider is still loading.
 */
package com.altanex.altanex.controlls.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.controlls.tabwine.ShopCartListActivity;
import com.altanex.altanex.util.FragmentUtils;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.controlls.FragmentLoadMode;

/**
 * The shopping cart tab. It wraps InnerCartFragment and controls a delete button that appears
 * while the cart is not empty.
 */
public class ShopCartTabFragment extends BaseFragment {

    /**购物车列表Fragment*/
    private InnerCartFragment cartFragment = new InnerCartFragment();

    /**
     * Hidden until the child reports a non-empty cart.
     */
    private TextView deleteView;

    /**
     * Cleared on the first onResume.
     */
    private boolean isFirstLoad = true;

    /**
     * Set to false by the first onResume, then set back to true by the next hide.
     */
    private boolean shouldRefresh = true;

    public static ShopCartTabFragment newInstance() {
        ShopCartTabFragment fragment = new ShopCartTabFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_shopcart;
    }

    @Override
    protected void initViews(ViewGroup container, Bundle savedInstanceState) {
        deleteView = (TextView) rootView.findViewById(R.id.shopcart_delete);
        // Starts hidden, so no button shows before the child's first report.
        deleteView.setVisibility(View.GONE);

        // This listener runs whenever the cart is shown again. With goods checked the button
        // deletes them; otherwise it is grayed out with no click action.
        cartFragment.setChangeListener(new ShopCartListActivity.ShoppingCartFragment.CartChangeListener() {
            @Override
            public void onCartChanged(boolean isEmpty) {
                // A non-empty cart shows the button; it is enabled only when some goods are
                // checked, and the click listener is replaced on each report.
                if (!isEmpty) {
                    deleteView.setVisibility(View.VISIBLE);
                    if(cartFragment.hasChecked()){
                        deleteView.setTextColor(ResourceUtil.getColor(R.color.color_333333));
                        deleteView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cartFragment.deleteSelected();
                            }
                        });
                    }else{
                        deleteView.setTextColor(ResourceUtil.getColor(R.color.color_gray));
                        // Removing the listener makes the grayed button do nothing.
                        deleteView.setOnClickListener(null);
                    }
                } else {
                    deleteView.setVisibility(View.GONE);
                }
            }
        });
        // The listener is attached before the child is added, so its reports reach the button.
        FragmentUtils.replaceFragment(R.id.fragment_container, cartFragment, getChildFragmentManager());
    }
    @Override
    public void onResume() {
        super.onResume();
        // After the first resume, both flags are false.
        if (isFirstLoad) {
            isFirstLoad = false;
            shouldRefresh = false;
        }
        // Runs on every resume, the first one included.
        cartFragment.refreshCart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Worked case: after the first resume, hiding sets shouldRefresh to true, and showing
        // again refreshes; the flag then stays true, so every later show also refreshes.
        if (!hidden && shouldRefresh) {
            shouldRefresh = true;
            cartFragment.refreshCart();
        } else if (!isFirstLoad) {
            shouldRefresh = true;
        }
    }

    public static class InnerCartFragment extends ShopCartListActivity.ShoppingCartFragment {
        @Override
        protected FragmentLoadMode getLoadMode() {
            // Leaves loading to refreshCart, called by the tab.
            return FragmentLoadMode.OnFragmentDoNothing;
        }

        public void refreshCart() {
            // A refresh asked for while a load is in flight is dropped, not queued.
            if (!dataProvider.isDataLoading()) {
                refreshData();
            }
        }

    }

}
