/*
 * Bridges a Pai9 detail request to a Pai9InfoListener. Failure tips are passed on as they are. On
 * success, the data field is parsed into Pai9WineModel and passed on.
 */
package com.altanex.altanex.gallery;

import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.util.JsonModelParser;

import org.json.JSONObject;

final class Pai9InfoCallback extends SimpleResponseListener {
    final Pai9InfoListener listener;

    Pai9InfoCallback(Pai9InfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(String failureTips, JSONObject response, FailureType failureType) {
        // The response and failure type are dropped; the listener sees only the tips text.
        listener.onWineLoadFailed(failureTips);
    }

    @Override
    public void onSuccess(JSONObject response) {
        Pai9WineModel pai9Wine = JsonModelParser.parseField("data", response, Pai9WineModel.class);
        listener.onWineLoaded(pai9Wine);
    }
}
