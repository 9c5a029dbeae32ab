/*
 * Copies three alarm flags from a detail response into the fragment's startAlarmOn, endAlarmOn and
 * overAlarmOn fields. Each flag is read as a string under the keys b10, e10 and over and converted
 * with StringUtils.isTrue.
 */
package com.altanex.altanex.controlls.main.discover;

import com.altanex.altanex.controlls.main.discover.PaimaiDetailActivity.PaimaiDetailFragment;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.StringUtils;

import org.json.JSONObject;

class PaimaiDetailInfoCallback extends SimpleResponseListener {
    final PaimaiDetailFragment fragment;

    PaimaiDetailInfoCallback(PaimaiDetailFragment paimaiDetailFragment) {
        this.fragment = paimaiDetailFragment;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // The fields are overwritten on each success; no failure handler is overridden, so a
        // failed request leaves the old values.
        this.fragment.startAlarmOn = StringUtils.isTrue(JsonUtils.getString("b10", jsonObject));
        this.fragment.endAlarmOn = StringUtils.isTrue(JsonUtils.getString("e10", jsonObject));
        this.fragment.overAlarmOn = StringUtils.isTrue(JsonUtils.getString("over", jsonObject));
    }
}
