/*
 * Shows the wine-merchant cooperation text. The fragment posts the WineHz request with the base
 * parameters when its views are created, then writes the title and content from the response's
 * data object into two text views.
 */
package com.altanex.altanex.controlls.setting;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.ToastUtil;

import org.json.JSONObject;

/**
 * 酒商合作: 显示服务器返回的合作说明(WineHz).
 */
public class WineHzActivity extends BaseActionBarActivity {

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle("酒商合作");
        addFragmentToContainer(new WineHzFragment());
    }

    public static class WineHzFragment extends BaseFragment {

        private TextView titleText, contentText;

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_setting_winehz;
        }

        @Override
        protected void initViews(ViewGroup container, Bundle savedInstanceState) {
            titleText = (TextView) rootView.findViewById(R.id.winehz_title);
            contentText = (TextView) rootView.findViewById(R.id.winehz_content);
            // The request is sent every time the view is created, so returning to the screen
            // fetches the text again.
            JsonRequest.post(ApiAction.WineHz, RequestBuilder.buildBaseParams(), new SimpleResponseListener() {
                @Override
                public void onSuccess(JSONObject json) {
                    // The response can arrive after the screen is gone; the text views are touched
                    // only while the activity is alive.
                    if (isActivityAlive()) {
                        JSONObject data = JsonUtils.getJSONObject("data", json);
                        titleText.setText(JsonUtils.getString("title", data));
                        contentText.setText(JsonUtils.getString("content", data));
                    }
                }

                @Override
                public void onFailure(String msg, JSONObject json, FailureType type) {
                    // A failure only shows the message, even if the screen has closed, and leaves
                    // the texts as the layout set them.
                    ToastUtil.show(msg);
                }
            });
        }
    }
}
