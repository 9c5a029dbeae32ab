/*
 * Fetches a similarity comparison between two users and, instead of a list, fills one
 * HomePageSimilarityModel. The request names only the compared user. On success the response's
 * "user1" and "user2" objects are each split into country, area and grapes maps, turned into lists
 * of name/Float entries, and stored under mySelf and computerAuthor. Callers read the result
 * through getSimilarityModel after a successful load.
 */
package com.altanex.altanex.providers.homepage;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.homepage.HomePageSimilarityModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.util.EntryListUtils;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class SimilarityDataNetworkProvider extends PageDataNetworkProvider {
    /**
     * 请求用户Id
     */
    private String mReqCompAuthorUserId;
    /**
     * 请求用户类型
     */
    private String mReqCompAuthorUserType;

    /**
     * Created once and reused: each successful response overwrites its six lists in place, and
     * getSimilarityModel returns this same instance, so a held reference sees later results.
     */
    private HomePageSimilarityModel mSimilarityModel = new HomePageSimilarityModel();

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.HomePageSimilarity;
    }

    @Override
    public JSONObject getRequestParam() {
        // No page id is sent, unlike the list providers here; the request carries only the
        // compared author's id and type.
        return RequestBuilder.withSecondUser(mReqCompAuthorUserId, mReqCompAuthorUserType);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        LogUtil.log("jsonObject=" + jsonObject.toString());
        // user1 fills mySelf and user2 fills computerAuthor; the user object is looked up again by
        // key for each category.
        mSimilarityModel.mySelf.country = getCountry(JsonUtils.getJSONObject("user1", jsonObject));
        mSimilarityModel.mySelf.area = getArea(JsonUtils.getJSONObject("user1", jsonObject));
        mSimilarityModel.mySelf.grapes = getGrapes(JsonUtils.getJSONObject("user1", jsonObject));

        testPrintList(mSimilarityModel.mySelf.country, "user1 country");
        testPrintList(mSimilarityModel.mySelf.area, "user1 area");
        testPrintList(mSimilarityModel.mySelf.grapes, "user1 grapes");

        mSimilarityModel.computerAuthor.country = getCountry(JsonUtils.getJSONObject("user2", jsonObject));
        mSimilarityModel.computerAuthor.area = getArea(JsonUtils.getJSONObject("user2", jsonObject));
        mSimilarityModel.computerAuthor.grapes = getGrapes(JsonUtils.getJSONObject("user2", jsonObject));

        testPrintList(mSimilarityModel.computerAuthor.country, "user2 country");
        testPrintList(mSimilarityModel.computerAuthor.area, "user2 area");
        testPrintList(mSimilarityModel.computerAuthor.grapes, "user2 grapes");

        // Called last, so the inherited success handling runs only after both users' lists are
        // stored in the model.
        super.onSuccess(jsonObject);
    }

    /**
     * The three helpers differ only in the key they read ("country", "area" or "grapes") from one
     * user's object; each passes that object to sortJsonByValueDesc and returns the resulting
     * entry list as is.
     */
    private ArrayList<Map.Entry<String, Float>> getCountry(JSONObject jsonObject) {
        ArrayList<Map.Entry<String, Float>> country = EntryListUtils.sortJsonByValueDesc(JsonUtils.getJSONObject("country", jsonObject));
        return country;
    }

    private ArrayList<Map.Entry<String, Float>> getArea(JSONObject jsonObject) {
        ArrayList<Map.Entry<String, Float>> area = EntryListUtils.sortJsonByValueDesc(JsonUtils.getJSONObject("area", jsonObject));
        return area;
    }

    private ArrayList<Map.Entry<String, Float>> getGrapes(JSONObject jsonObject) {
        ArrayList<Map.Entry<String, Float>> grapes = EntryListUtils.sortJsonByValueDesc(JsonUtils.getJSONObject("grapes", jsonObject));
        return grapes;
    }

    public HomePageSimilarityModel getSimilarityModel() {
        return mSimilarityModel;
    }

    public void setReqCompAuthorUserId(String reqCompAuthorUserId) {
        this.mReqCompAuthorUserId = reqCompAuthorUserId;
    }

    public void setReqCompAuthorUserType(String reqCompAuthorUserType) {
        this.mReqCompAuthorUserType = reqCompAuthorUserType;
    }

    /**
     * Logs a header line, then one key/value line for each entry; used only to trace the parsed
     * lists in onSuccess.
     */
    private void testPrintList(ArrayList<Map.Entry<String, Float>> list, String text) {
        LogUtil.log("--------" + text + "--------");
        for (Map.Entry<String, Float> entry : list) {
            LogUtil.log("entry Key=" + entry.getKey() + "-->Value=" + entry.getValue());
        }
    }
}
