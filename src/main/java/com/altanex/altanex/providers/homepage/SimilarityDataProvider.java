package com.altanex.altanex.providers.homepage;

import com.altanex.altanex.controlls.DataLoadListener;
import com.altanex.altanex.net.ApiClient;
import com.altanex.altanex.net.api.ApiAction;
import com.altanex.altanex.net.api.RequestParamBuilder;
import com.altanex.altanex.utils.FloatMapParser;
import com.altanex.altanex.utils.JsonUtil;
import com.altanex.altanex.utils.LogUtils;
import com.altanex.altanex.models.homepage.HomePageSimilarityModel;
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

public class SimilarityDataProvider extends PageDataProvider {
    private String mReqCompAuthorUserId;
    private String mReqCompAuthorUserType;
    
    private HomePageSimilarityModel mSimilarityModel = new HomePageSimilarityModel();  

    @Override
    public void loadData(DataLoadListener eventListener, PageDataLoadEvent dataLoadEvent) {
    	// The listener and event are stored before the request goes out, because the callbacks use
    	// them when the response arrives.
    	this.pageEventListener = eventListener;
    	this.pageDataLoadEvent = dataLoadEvent;
    	
        // 发送接口
        ApiClient.request(ApiAction.HomePageSimilarity, RequestParamBuilder.buildSimilarityParams(mReqCompAuthorUserId, mReqCompAuthorUserType),
                this);
    }
    
	@Override
	public void onSuccess(JSONObject jsonObject) {
		// The model is filled in place before super.onSuccess, so listeners notified by the base
		// class already see both users' data.
		LogUtils.log("jsonObject=" + jsonObject.toString());
		// "user1" is stored as mySelf and "user2" as computerAuthor, and each gets its country,
		// area and grapes from its own sub-object.
		mSimilarityModel.mySelf.country = getCountry(JsonUtil.getJSONObject("user1", jsonObject));
		mSimilarityModel.mySelf.area = getArea(JsonUtil.getJSONObject("user1", jsonObject));
		mSimilarityModel.mySelf.grapes = getGrapes(JsonUtil.getJSONObject("user1", jsonObject));
		
		testPrintList(mSimilarityModel.mySelf.country,"user1 country");
		testPrintList(mSimilarityModel.mySelf.area,"user1 area");
		testPrintList(mSimilarityModel.mySelf.grapes,"user1 grapes");
		
		
		mSimilarityModel.computerAuthor.country = getCountry(JsonUtil.getJSONObject("user2", jsonObject));
		mSimilarityModel.computerAuthor.area = getArea(JsonUtil.getJSONObject("user2", jsonObject));
		mSimilarityModel.computerAuthor.grapes = getGrapes(JsonUtil.getJSONObject("user2", jsonObject));
		testPrintList(mSimilarityModel.computerAuthor.country,"user2 country");
		testPrintList(mSimilarityModel.computerAuthor.area,"user2 area");
		testPrintList(mSimilarityModel.computerAuthor.grapes,"user2 grapes");
		
		super.onSuccess(jsonObject);
	}

	/**
	 * This only writes each key and value to the log and changes no data.
	 */
	private void testPrintList(ArrayList<Entry<String, Float>> arrayList,String describe) {
		LogUtils.log("--------" + describe + "--------");
		Iterator<Entry<String, Float>> iterator = arrayList.iterator();
	    while (iterator.hasNext()) {
	        Entry<String, Float> mapping = iterator.next();
	        LogUtils.log("entry Key=" + mapping.getKey() + "-->Value=" + mapping.getValue());
	    } 
	}

	/**
	 * Each helper hands the named sub-object to FloatMapParser, which turns it into a list of
	 * name-to-value entries.
	 */
	private ArrayList<Map.Entry<String, Float>> getCountry(JSONObject jsonObjcet) {
		return FloatMapParser.toEntryList(JsonUtil.getJSONObject("country", jsonObjcet));
	}

	private ArrayList<Map.Entry<String, Float>> getArea(JSONObject jsonObjcet) {
		return FloatMapParser.toEntryList(JsonUtil.getJSONObject("area", jsonObjcet));
	}

	private ArrayList<Map.Entry<String, Float>> getGrapes(JSONObject jsonObjcet) {
		return FloatMapParser.toEntryList(JsonUtil.getJSONObject("grapes", jsonObjcet));
	}

	
    /**
     * The same model instance is returned each time and is filled again on every successful load.
     */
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
