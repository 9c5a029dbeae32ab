// Stand-in for the app's API server: one handler per ApiAction path.
package com.altanex.apistub;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Computes the answer of one action from the in-memory data and the decrypted request.
 */
public interface ActionHandler {
    JSONObject answer(StubRequest request) throws JSONException;
}
