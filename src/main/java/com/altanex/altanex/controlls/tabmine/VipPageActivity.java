/*
 * Shows the member page: a banner sized to the screen, a member description, and a grid of member
 * rights. The fragment loads a single `VipModel` through its provider when it starts. It then
 * fills the banner, text and grid, and sets the host action bar's right-menu text and icon
 * listener from the model's right note. Tapping a rights cell, the right-menu icon or the right
 * menu itself opens a web view. The title and URL for each come from the loaded model.
 */
package com.altanex.altanex.controlls.tabmine;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.PullRefreshBaseScrollViewFragment;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.models.tabmine.VipModel;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.tabmine.VipPageProvider;
import com.altanex.altanex.view.ImageSliderView;
import com.altanex.altanex.view.Pai9ActionBar;

import java.util.List;
import com.altanex.altanex.controlls.FragmentLoadMode;

/**
 * VIP页面
 */
public class VipPageActivity extends BaseActionBarActivity {
    /**
     * Created eagerly and kept in a field so `onRightMenuClick` can reach the same fragment
     * instance that was added to the container.
     */
    private VipPageFragment vipPageFragment = new VipPageFragment();

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle("我的会员");
        addFragmentToContainer(vipPageFragment);
    }

    @Override
    public void onRightMenuClick(TextView rightMenu) {
        // Delegates to the fragment, which reads the right-note URL from the model its provider
        // has loaded.
        vipPageFragment.openRightNote();
    }

    public static class VipPageFragment extends PullRefreshBaseScrollViewFragment {

        /**
         * Holds the loaded `VipModel`; `setupDataView`, `openRightNote` and the icon listener all
         * read it from here.
         */
        private VipPageProvider vipPageProvider = new VipPageProvider();

        // --view--
        private RelativeLayout binksLayout;
        private ImageView bgImage;
        private TextView noText;
        private GridView rightsGrid;

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_mine_vipuserpage;
        }

        @Override
        protected PageDataProvider createDataProvider() {
            return vipPageProvider;
        }

        @Override
        protected PullToRefreshBase.Mode getPullMode() {
            // Pull gestures are disabled, so the page loads once on fragment start and never pages
            // or refreshes by pulling.
            return PullToRefreshBase.Mode.DISABLED;
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            return FragmentLoadMode.OnFragmentStart;
        }

        @Override
        protected void initViews(ViewGroup container, Bundle savedInstanceState) {
            super.initViews(container, savedInstanceState);
            binksLayout = (RelativeLayout) rootView.findViewById(R.id.vip_binks_layout);
            // Banner height is the screen width times `ImageSliderView.bannerScale()`; for
            // example, a 1080 px wide screen and a scale of 0.5 give a 1080 x 540 banner.
            binksLayout.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(),
                    (int) (ScreenUtil.getScreenWidth() * ImageSliderView.bannerScale())));
            bgImage = (ImageView) rootView.findViewById(R.id.vip_binks_bg);
            noText = (TextView) rootView.findViewById(R.id.vip_binks_no);
            rightsGrid = (GridView) rootView.findViewById(R.id.vip_quanyi);
            // The fragment itself handles grid taps through its `onItemClick` override.
            rightsGrid.setOnItemClickListener(this);
        }

        @Override
        protected void setupDataView() {
            // Declared final so the anonymous click listener below can capture the model loaded at
            // this moment.
            final VipModel vipModel = vipPageProvider.getVipModel();
            ImageLoader.displayImage(vipModel.member.pic, bgImage, R.drawable.gray);
            noText.setText(vipModel.member.desp);
            rightsGrid.setAdapter(new RightsAdapter(getActivity(), vipModel.rights));

            // The cast ties this fragment to `VipPageActivity` as its host.
            Pai9ActionBar actionBar = ((VipPageActivity) getActivity()).getPai9ActionBar();
            actionBar.setRightMenuText(vipModel.rightNote.desp);
            actionBar.setRightMenuIconClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The web view opens only when the right-note URL is non-empty; otherwise the
                    // tap does nothing.
                    if (!StringUtils.isEmpty(vipModel.rightNote.url)) {
                        Bundle extras = BundleFactory.webViewBundle(vipModel.rightNote.desp, vipModel.rightNote.url);
                        ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_WebViewActivity, extras);
                    }
                }
            });
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Items come from `RightsAdapter`, so each one is a `RightsBean` whose title and URL
            // feed the web view bundle.
            VipModel.RightsBean rights = (VipModel.RightsBean) parent.getAdapter().getItem(position);
            Bundle extras = BundleFactory.webViewBundle(rights.title, rights.url);
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_WebViewActivity, extras);
        }

        public void openRightNote() {
            // Passes an empty title, so only the URL identifies the page.
            Bundle extras = BundleFactory.webViewBundle("", vipPageProvider.getVipModel().rightNote.url);
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_WebViewActivity, extras);
        }

        private static class RightsAdapter extends BaseModelAdapter<VipModel.RightsBean> {

            public RightsAdapter(Context mContext, List<VipModel.RightsBean> dataSource) {
                super(mContext, dataSource);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled `convertView` is reused, and a new cell is inflated only on first
                // use; `attachToRoot` is false because the grid attaches the cell itself.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.view_mine_vip_quanyi_cell,
                            parent, false);
                }
                // --view--
                ImageView icon = (ImageView) convertView.findViewById(R.id.quanyi_pic);
                TextView title = (TextView) convertView.findViewById(R.id.quanyi_title);
                TextView des = (TextView) convertView.findViewById(R.id.quanyi_des);

                VipModel.RightsBean rights = getItem(position);

                ImageLoader.displayImage(rights.pic, icon, R.drawable.gray);
                title.setText(rights.title);
                des.setText(rights.desp);
                // When both title and description are empty, both text views are hidden and the
                // cell shows only the icon. Visibility is reset in the other branch because a
                // recycled cell may still carry GONE from an earlier row.
                if (StringUtils.isEmpty(rights.title)
                        && StringUtils.isEmpty(rights.desp)) {
                    title.setVisibility(View.GONE);
                    des.setVisibility(View.GONE);
                } else {
                    title.setVisibility(View.VISIBLE);
                    des.setVisibility(View.VISIBLE);
                }

                return convertView;
            }
        }
    }
}
