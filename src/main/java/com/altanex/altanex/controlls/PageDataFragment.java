/*
 * Base fragment that keeps data loading in a PageDataProvider and load results in a
 * PageEventListener, while subclasses build the views. onCreate asks the subclass hooks, in order,
 * for the load mode, the provider and the callback. onStart and setUserVisibleHint then trigger
 * the first load according to that mode, and loadDataIfNeeded skips it once the provider reports
 * data loaded. Empty-state views are inflated on demand and added over the content of a
 * RelativeLayout root.
 */
package com.altanex.altanex.controlls;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.util.ViewUtil;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.PageDataProvider.PageDataLoadEvent;
import com.altanex.altanex.view.CommonLoadingView;

/**
 * 将页面的加载和显示数据的实现进行分离的基础类
 * 与dataProvider和dataCallback结合使用，以达到分离页面ui和数据加载显示的解耦的目的
 */
public abstract class PageDataFragment extends BaseFragment {

    /**
     * 负责视图显示的数据提供类，在onCreate方法中初始化
     */
    protected PageDataProvider dataProvider;

    /**
     * 数据加载回调，在onCreate中初始化
     */
    protected PageEventListener dataCallback;

    /**
     * 页面加载视图
     */
    protected CommonLoadingView loadingView;

    /**
     * 空数据显示视图
     */
    protected View emptyView;


    /**
     * 是否是懒加载方式加载数据
     */
    protected boolean lazyLoad = false;


    /**
     * 加载数据的具体方式，对应{@link com.altanex.altanex.controlls.FragmentLoadMode}
     */
    protected FragmentLoadMode loadTrigger;


    /*####--------------功能函数---------------####*/


    /**
     * 数据尚未加载时加载数据
     */
    protected void loadDataIfNeeded() {
        // Nothing happens when there is no provider or the provider already has data. Any
        // exception from loadData is reported to dataCallback as a load failure with the text
        // "JSON ERROR" instead of being thrown.
        if (dataProvider != null && !dataProvider.isDataLoaded()) {
            try {
                dataProvider.loadData(dataCallback, PageDataLoadEvent.DefaultLoadData);
            } catch (Exception e) {
                e.printStackTrace();
                this.dataCallback.onLoadFail("JSON ERROR");
            }
        }
    }

    /**
     * 重置并重新加载数据
     */
    public void resetAndLoadData() {
        if (dataProvider != null) {
            try {
                // reset runs before the load. Unlike loadDataIfNeeded, this path does not check
                // isDataLoaded.
                dataProvider.reset();
                dataProvider.loadData(dataCallback, PageDataLoadEvent.DefaultLoadData);
            } catch (Exception e) {
                e.printStackTrace();
                this.dataCallback.onLoadFail("JSON ERROR");
            }
        }
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        if (dataProvider != null) {
            try {
                // Reloads with ReloadData without resetting the provider and without checking
                // whether data is loaded. Failures go to onLoadFail, as in the other load methods.
                dataProvider.loadData(dataCallback, PageDataLoadEvent.ReloadData);
            } catch (Exception e) {
                e.printStackTrace();
                this.dataCallback.onLoadFail("JSON ERROR");
            }
        }
    }


    /*####--------------抽象方法---------------####*/

    /**
     * 创建页面的数据提供者
     *
     * @return 交给子类实例化
     */
    protected abstract PageDataProvider createDataProvider();

    /**
     * 返回加载数据的时机
     */
    protected abstract FragmentLoadMode getLoadMode();

    /**
     * 子类需要处理数据并显示数据
     */
    protected abstract void setupDataView();


    /**
     * 添加回调监听，如果需要对回调做一些预处理，则可以重载这个方法
     */
    protected PageEventListener createDataCallback() {
        // The default callback wraps this fragment in a PageLoadingListener.
        // PullRefreshBaseFragment replaces it with its own listener.
        return new PageLoadingListener(this);
    }


    /**
     * 是否采用懒加载的方式加载数据，默认为false
     *
     * @return 当返回值为true时为懒加载
     */
    protected boolean isLazyLoad() {
        return false;
    }


    /**
     * 默认为false
     */
    protected boolean isCacheEnabled() {
        return false;
    }

    /*####--------------重载create方法，获取数据提供者、回调等---------------####*/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lazyLoad = isLazyLoad();

        // loadTrigger stays null until this line, so a visibility change that arrives before
        // onCreate loads nothing. onStart repeats the check later.
        loadTrigger = getLoadMode();

        dataProvider = createDataProvider();

        // The callback is created after the provider, so an overriding createDataCallback can
        // already use dataProvider.
        dataCallback = createDataCallback();

    }


    /*####--------------显示空视图---------------####*/

    protected void showEmptyView(String emptyMessage) {
        showEmptyView(emptyMessage, R.drawable.png_common_emptyicon, null);
    }

    protected void showEmptyView(String emptyMessage, int drawableId) {
        showEmptyView(emptyMessage, drawableId, null);
    }

    /**
     * All showEmptyView overloads end here. The layout is inflated, given its icon and message,
     * made clickable when a listener is passed, and then attached. Nothing happens while
     * isActivityAlive is false. For example, showEmptyView(msg) arrives here with
     * png_common_emptyicon and a null listener.
     */
    protected void showEmptyView(String emptyMessage, int drawableId, View.OnClickListener clickListener) {
        if (isActivityAlive()) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.view_common_emptyview, null);
            TextView emptyText = (TextView) view.findViewById(R.id.empty_textview);
            ViewUtil.setTopDrawable(emptyText, drawableId);
            emptyText.setText(emptyMessage);
            if (clickListener != null) {
                view.setOnClickListener(clickListener);
            }
            attachEmptyView(view);
        }
    }

    protected void showEmptyView(String emptyMessage, View.OnClickListener clickListener) {
        showEmptyView(emptyMessage, R.drawable.png_common_emptyicon, clickListener);
    }


    protected void attachEmptyView(View mEmptyView) {
        // Only a RelativeLayout root gets an empty view. Any earlier one is removed first, so at
        // most one is attached. The new view fills the parent and, being added last, sits centered
        // over the existing content.
        if (rootView != null && (rootView instanceof RelativeLayout)) {
            RelativeLayout rl = (RelativeLayout) rootView;
            if (this.emptyView != null) {
                rl.removeView(this.emptyView);
            }
            this.emptyView = mEmptyView;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.emptyView.setLayoutParams(lp);
            rl.addView(this.emptyView);
        }
    }

    protected void removeEmptyView() {
        // Works for any ViewGroup root and clears the field, so a later attach starts fresh.
        if (rootView != null && (rootView instanceof ViewGroup)) {
            ViewGroup vg = (ViewGroup) rootView;
            if (emptyView != null) {
                vg.removeView(emptyView);
                emptyView = null;
            }
        }
    }

    protected void showEmptyView() {
        showDefaultEmptyView();
    }

    protected void showDefaultEmptyView() {
        // Inflates the same layout as showEmptyView but leaves its text and icon as the layout
        // defines them.
        if (isActivityAlive()) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            attachEmptyView(inflater.inflate(R.layout.view_common_emptyview, null));
        }
    }

    /*####--------------onStart时机处理数据加载的事件---------------####*/

    @Override
    public void onStart() {
        super.onStart();
        // OnFragmentStart loads on every start. OnFragmentVisible loads at start only when the
        // fragment is currently visible. loadDataIfNeeded still skips loaded data, so returning to
        // the fragment does not reload.
        if (this.loadTrigger == FragmentLoadMode.OnFragmentStart
                || (this.loadTrigger == FragmentLoadMode.OnFragmentVisible && getUserVisibleHint())) {
            loadDataIfNeeded();
        }
    }

    /*####--------------可见时机处理数据加载的事件---------------####*/

    /**
     * 加载方式为OnFragmentVisible时，在fragment可见时加载数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible loads data only in OnFragmentVisible mode, and becoming hidden does
        // nothing.
        if (isVisibleToUser) {
            if (loadTrigger == FragmentLoadMode.OnFragmentVisible) {
                loadDataIfNeeded();
            }
        }
    }


}
