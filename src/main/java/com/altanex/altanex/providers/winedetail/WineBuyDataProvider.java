/*
 * Pages purchase entries for one wine using its own string page counter instead of the base page
 * id. loadData resets the counter on reload, and onEveryTimeResponseDataSize advances it after
 * each response. getRequestParams sends the wine id together with that counter.
 */
package com.altanex.altanex.providers.winedetail;

import com.altanex.altanex.controlls.PageEventListener;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.ApiRequest;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.winedetal.WineBuyModel;
import com.altanex.altanex.providers.IPageNumInterface;
import com.altanex.altanex.providers.PageDataProvider.PageDataLoadEvent;
import com.altanex.altanex.providers.PullRefreshDataProvider;

import org.json.JSONObject;

// 购买模块数据源
public class WineBuyDataProvider extends PullRefreshDataProvider<WineBuyModel> implements IPageNumInterface {
	private String mReqWineId = "";
	/**
	 * Kept as a decimal string because it is passed straight to withWinePage, and it must stay
	 * parseable by Integer.parseInt.
	 */
	private String pageNum = "1";
	
	@Override
	protected Class<? extends BaseDataModel> getEntryClass() {
		return WineBuyModel.class;
	}

	@Override
	protected ApiRequest getRequestParams() {
		JSONObject jsonObject = RequestBuilder.withWinePage(mReqWineId, pageNum);
		return new ApiRequest(ApiAction.WineBuy, jsonObject);
	}
	
	/**
	 * 设置请求的wineId
	 */
	public void setWineId(String wineId){
		this.mReqWineId = wineId;
	}

	@Override
	public void loadData(PageEventListener listener, PageDataLoadEvent event) {
		// 重新加载时要先重置pageNum
		if (event == PageDataLoadEvent.ReloadData) {
			this.pageNum = "1";
		}
		super.loadData(listener, event);
	}
	@Override
	public void onEveryTimeResponseDataSize(PageDataLoadEvent event, int parsedDataSize) {
		// After a reload the counter is 1, so it becomes 2 and the next load-more asks for page 2.
		// A load-more that returns nothing leaves it unchanged, so the same page is asked for
		// again.
		if (event == PageDataLoadEvent.ReloadData) {
			if ("1".equals(pageNum)) {
				this.pageNum = String.valueOf(Integer.parseInt(pageNum) + 1);
			} else {
				this.pageNum = "1";
			}
		} else if(parsedDataSize > 0) {
			//累加pageNum
			this.pageNum = String.valueOf(Integer.parseInt(pageNum) + 1);
		}
		
	}
}
