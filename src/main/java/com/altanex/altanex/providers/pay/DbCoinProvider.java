/*
 * Fetches one coin record from GetDuobaoCoin, parses the whole response into a DBCoinModel, and
 * keeps it for callers to read through getCoinModel once a load has finished.
 */
package com.altanex.altanex.providers.pay;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.models.pay.DBCoinModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.util.JsonModelParser;

import org.json.JSONObject;

/**
 * 夺宝币
 * 
 */
public class DbCoinProvider extends PageDataNetworkProvider {

	/**
	 * Starts as an empty model so getCoinModel has a value before the first response arrives;
	 * parserJSON replaces the object rather than filling it in.
	 */
	private DBCoinModel	coinModel	= new DBCoinModel();

	public DBCoinModel getCoinModel() {
		return coinModel;
	}

	@Override
	public ApiAction getRequestAPI() {
		return ApiAction.GetDuobaoCoin;
	}

	@Override
	public void parserJSON(JSONObject json_data) {
		coinModel = JsonModelParser.parseModel(json_data, DBCoinModel.class);
	}
}
