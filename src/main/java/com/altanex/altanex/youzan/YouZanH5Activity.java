/*
 * Shows a web page inside an activity: the fragment creates a WebView in its layout container,
 * builds the SDK object d around it with pass-through web and chrome clients, and loads the
 * intent's "URL" extra. Back presses go to the fragment, which finishes the activity only when the
 * SDK is missing or its a() returns false. Activity results are forwarded to the SDK.
 */
package com.altanex.altanex.youzan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.youzan.sdk.d;

/**
 * 有赞H5页面的activity
 */
public class YouZanH5Activity extends BaseActionBarActivity {
    private H5Fragment fragment;

    public YouZanH5Activity() {
        super();
        // One fragment instance is created per activity and reused both for the content and for
        // back handling.
        fragment = new H5Fragment();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle("友赞");
        setContentFragment(fragment);
    }

    @Override
    public void onBackPressed() {
        // Back is routed to the fragment. finishWithBack gives it a way to reach the default
        // behaviour, since calling onBackPressed would come straight back here.
        fragment.handleBackPress();
    }

    public void finishWithBack() {
        super.onBackPressed();
    }

    public static class H5Fragment extends BaseFragment {
        private d youzanSdk;
        private WebView webView;
        private FrameLayout fl;

        @Override
        protected int getLayoutId() { return R.layout.fragment_common_framelayout; }

        @Override
        protected void initViews(ViewGroup rootView, Bundle savedInstanceState) {
            fl = (FrameLayout) this.rootView.findViewById(R.id.fragment_container);
            webView = new WebView(getActivity());
            fl.addView(webView);

            // The SDK object is built around the WebView before the first URL is loaded into it.
            initYouZanSdk();
            loadStartUrl();
        }

        private void loadStartUrl() {
            // A missing or empty "URL" extra leaves the WebView blank.
            String url = getActivity().getIntent().getStringExtra("URL");
            if (webView != null && !TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }

        /**
         * 初始化有赞sdk，并绑定到WebView
         */
        private void initYouZanSdk() {
            // 初始化有赞sdk
            youzanSdk = d.a(getActivity(), webView)
                    .a(new H5WebClient())
                    .a(new H5ChromeClient())
                    .a();

            youzanSdk.a(true);

            youzanSdk.a(new com.altanex.altanex.youzan.event.YouZanEvent());

        }

        /**
         * Both client subclasses only delegate to super, so behaviour comes entirely from their
         * base classes.
         */
        private class H5ChromeClient extends com.youzan.sdk.web.plugin.a_2 {

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);

            }
        }

        private class H5WebClient extends com.youzan.sdk.web.plugin.b {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                return super.shouldOverrideUrlLoading(webView, s);
            }
        }

        /**
         * 返回键被拦截后数据的处理
         */
        public void handleBackPress() {
            if (youzanSdk == null || !youzanSdk.a()) {
                // The cast requires the fragment to be hosted by YouZanH5Activity.
                YouZanH5Activity activity = (YouZanH5Activity) getActivity();
                activity.finishWithBack();
            }
        }

        /**
         * 将返回结果交给有赞sdk处理
         *
         * @param requestCode 请求码
         * @param resultCode 结果码
         * @param data 数据
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only requestCode and data reach the SDK; resultCode is handled only by the base
            // class.
            if (youzanSdk.a(requestCode, data)) {

            }
        }
    }

}
