// Stand-in for the app's API server: one decrypted request.
package com.altanex.apistub;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The action path (form field m), the decrypted parameters (field p, key from field t), the
 * names and sizes of uploaded files, and the data the handlers work on.
 */
public class StubRequest {
    public final String action;
    public final JSONObject params;
    public final Map<String, Long> files;
    public final StubStore store;

    public StubRequest(String action, JSONObject params, Map<String, Long> files, StubStore store) {
        this.action = action;
        this.params = params == null ? new JSONObject() : params;
        this.files = files == null ? new LinkedHashMap<String, Long>() : files;
        this.store = store;
    }

    /** Trimmed string parameter, "" when absent or JSON null. */
    public String param(String key) {
        if (params.isNull(key)) {
            return "";
        }
        return params.optString(key, "").trim();
    }

    /** The first non-empty of the given parameters. */
    public String firstParam(String... keys) {
        for (String key : keys) {
            String value = param(key);
            if (value.length() > 0) {
                return value;
            }
        }
        return "";
    }

    /** The user the request is sent as (RequestSigner adds userId/userType to every request). */
    public String userId() {
        return param("userId");
    }

    public String userType() {
        return param("userType");
    }
}
