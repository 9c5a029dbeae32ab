/*
 * Loads a comparison between two users and keeps it in one HomePageSimilarityModel. loadData
 * stores the listener and event, then posts the second user's id and type with this object as the
 * callback. onSuccess fills the model from the reply objects "user1" and "user2" and then passes
 * the reply to the superclass. For each user, the country, area and grapes objects become lists of
 * key/value entries. getSimilarityModel returns that same instance, so its lists are filled only
 * after a reply has been handled.
 */
package com.altanex.altanex.providers.homepage;

import com.altanex.altanex.controlls.PageEventListener;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.EntryListUtils;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.models.homepage.HomePageSimilarityModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.PageDataProvider.PageDataLoadEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

/**
 * 首页相似度数据源
 * 
 */

public class SimilarityDataProvider extends PageDataNetworkProvider {
    /**
     * Names the same action that loadData posts to directly.
     */
    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.HomePageSimilarity;
    }

    private String mReqCompAuthorUserId;
    private String mReqCompAuthorUserType;
    
    /**
     * Created once; each successful reply overwrites its lists field by field, and the model
     * object itself is never replaced.
     */
    private HomePageSimilarityModel mSimilarityModel = new HomePageSimilarityModel();  

    @Override
    public void loadData(PageEventListener eventListener, PageDataLoadEvent dataLoadEvent) {
    	// Stored on the inherited fields before the request goes out, because the reply comes back
    	// later through this object's callbacks.
    	this.pageEventListener = eventListener;
    	this.pageDataLoadEvent = dataLoadEvent;
    	
        // 发送接口
        JsonRequest.post(ApiAction.HomePageSimilarity, RequestBuilder.withSecondUser(mReqCompAuthorUserId, mReqCompAuthorUserType),
                this);
    }
    
	@Override
	public void onSuccess(JSONObject jsonObject) {
		LogUtil.log("jsonObject=" + jsonObject.toString());
		// user1 fills mySelf and user2 fills computerAuthor. Both are complete before
		// super.onSuccess runs.
		mSimilarityModel.mySelf.country = getCountry(JsonUtils.getJSONObject("user1", jsonObject));
		mSimilarityModel.mySelf.area = getArea(JsonUtils.getJSONObject("user1", jsonObject));
		mSimilarityModel.mySelf.grapes = getGrapes(JsonUtils.getJSONObject("user1", jsonObject));
		
		testPrintList(mSimilarityModel.mySelf.country,"user1 country");
		testPrintList(mSimilarityModel.mySelf.area,"user1 area");
		testPrintList(mSimilarityModel.mySelf.grapes,"user1 grapes");
		
		
		mSimilarityModel.computerAuthor.country = getCountry(JsonUtils.getJSONObject("user2", jsonObject));
		mSimilarityModel.computerAuthor.area = getArea(JsonUtils.getJSONObject("user2", jsonObject));
		mSimilarityModel.computerAuthor.grapes = getGrapes(JsonUtils.getJSONObject("user2", jsonObject));
		testPrintList(mSimilarityModel.computerAuthor.country,"user2 country");
		testPrintList(mSimilarityModel.computerAuthor.area,"user2 area");
		testPrintList(mSimilarityModel.computerAuthor.grapes,"user2 grapes");
		
		super.onSuccess(jsonObject);
	}

	/**
	 * Debug output only: logs a heading, then each key and value in the order the list holds them.
	 */
	private void testPrintList(ArrayList<Entry<String, Float>> arrayList,String describe) {
		LogUtil.log("--------" + describe + "--------");
		Iterator<Entry<String, Float>> iterator = arrayList.iterator();
	    while (iterator.hasNext()) {
	        Entry<String, Float> mapping = iterator.next();
	        LogUtil.log("entry Key=" + mapping.getKey() + "-->Value=" + mapping.getValue());
	    } 
	}

	/**
	 * Each of these three reads one named child of a user object and passes it to
	 * EntryListUtils.sortJsonByValueDesc. They differ only in the key they read.
	 */
	private ArrayList<Map.Entry<String, Float>> getCountry(JSONObject jsonObjcet) {
		return EntryListUtils.sortJsonByValueDesc(JsonUtils.getJSONObject("country", jsonObjcet));
	}

	private ArrayList<Map.Entry<String, Float>> getArea(JSONObject jsonObjcet) {
		return EntryListUtils.sortJsonByValueDesc(JsonUtils.getJSONObject("area", jsonObjcet));
	}

	private ArrayList<Map.Entry<String, Float>> getGrapes(JSONObject jsonObjcet) {
		return EntryListUtils.sortJsonByValueDesc(JsonUtils.getJSONObject("grapes", jsonObjcet));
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
}
