/*
 * Shows a swipeable help sequence built from layout resources, with a dot indicator, and leaves
 * through a confirm button on the last page. When that button is tapped, the host's flag decides
 * the exit: if the flag is set, this screen closes and the camera view activity opens; if not, the
 * screen just closes. When the host is not a CameraActivity, it takes the first path.
 */
package com.altanex.altanex.controlls.camera;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.adapter.ViewsPagerAdapter;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.util.AnalyticsUtil;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

//【分析提示Fragment】
public class CameraHelpFragment extends BaseFragment {
    private ViewPager viewPager;//viewpager
    CirclePageIndicator pageIndicator;//小圆点
    private ImageButton knowButton;//“我知道了”按钮
    /**
     * Array order is page order, and only the last layout is searched for the confirm button.
     */
    int[] pageLayouts = {R.layout.view_camera_helplayout_page1,//viewpager里的每页layout
            R.layout.view_camera_helplayout_page2};

    /* (non-Javadoc)
     * @see com.altanex.altanex.BaseFragment#getLayoutId()
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_camera_help;
    }

    /* (non-Javadoc)
     * @see com.altanex.altanex.BaseFragment#initViews(android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    protected void initViews(ViewGroup rootContainer, Bundle savedInstanceState) {

        AnalyticsUtil.onEvent("app_analysis_template_viewpager");

        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);//viewpager
        pageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.viewpager_circle_indicator);//小圆点

        ArrayList<View> pageViews = new ArrayList<View>();
        for (int i = 0; i < pageLayouts.length; i++) {//生成所有需要的viewpager的page
            // Inflated with no parent, since the pager adapter attaches each page itself.
            pageViews.add(LayoutInflater.from(getActivity()).inflate(pageLayouts[i], null));//生成每页的view
        }

        // If the last page lacks this id, no listener is set and the screen can only be left with
        // back.
        knowButton = (ImageButton) pageViews.get(pageViews.size() - 1).findViewById(R.id.helplayout_page2_iknow);//“我知道了”
        if (knowButton != null) {
            knowButton.setOnClickListener(this);
        }

        viewPager.setAdapter(new ViewsPagerAdapter(pageViews));//设置viewpager的adapter

        pageIndicator.setViewPager(viewPager);//设置viewPager和小圆点的关联
        // The listener goes on the indicator rather than the pager, because CirclePageIndicator
        // takes the pager's page-change slot and forwards events on.
        pageIndicator.setOnPageChangeListener(new PageChangeListener(this));
        pageIndicator.setCurrentItem(0);//展示默认页
    }

    // 【For ClickListener】//
    @Override
    public void onClick(View v) {
        if (v == knowButton) {// 我知道了按钮
            boolean ifSkip = true;
            if (getActivity() instanceof CameraActivity) {
                ifSkip = ((CameraActivity) getActivity()).isShouldExecute();
            }

            if (ifSkip) {
                // finish only schedules the close, so getActivity still returns the activity for
                // the navigation call that follows.
                getActivity().finish();
                ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_CameraViewActivity);
            } else {
                finishActivity();
            }
        }
    }
}
