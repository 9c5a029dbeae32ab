// Stand-in for the JPush push SDK: one CDMA cell as JSON.
package cn.jpush.android.cell;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CellRecord {
    private int baseStationId;
    private int networkId;
    private int systemId;
    private int mcc;
    private String type;

    public void setBaseStationId(int id) { baseStationId = id; }
    public int getBaseStationId() { return baseStationId; }
    public void setNetworkId(int id) { networkId = id; }
    public void setSystemId(int id) { systemId = id; }
    public void setMcc(int value) { mcc = value; }
    public void setType(String value) { type = value; }

    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("bid", baseStationId).put("nid", networkId).put("sid", systemId).put("mcc", mcc)
                    .put("type", type == null ? "" : type);
        } catch (JSONException ignored) {
        }
        return o;
    }

    public JSONArray toJsonArray() {
        return new JSONArray().put(toJson());
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
