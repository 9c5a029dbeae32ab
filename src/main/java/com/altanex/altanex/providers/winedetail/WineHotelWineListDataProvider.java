/*
 * Pages the wine list requested through ApiAction.WineryWines for a given wine id, with the same
 * numbering as the comparison list. A string page counter is reset to 1 by loadData on reload and
 * advanced by onEveryTimeResponseDataSize.
 */
package com.altanex.altanex.providers.winedetail;

import com.altanex.altanex.controlls.PageEventListener;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.ApiRequest;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.providers.IPageNumInterface;
import com.altanex.altanex.providers.PageDataProvider.PageDataLoadEvent;
import com.altanex.altanex.providers.maintab.Pai9ListDataProvider;

public class WineHotelWineListDataProvider extends Pai9ListDataProvider implements IPageNumInterface{
	private String mReqWineId;
	private String pageNum = "1";

	@Override
	protected ApiRequest getRequestParams() {
		return new ApiRequest(ApiAction.WineryWines, RequestBuilder.withWinePage(mReqWineId, pageNum));
	}

	/**
	 * 设置请求的wineId
	 */
	public void setWineId(String wineId) {
		this.mReqWineId = wineId;
	}

	@Override
	public void loadData(PageEventListener listener, PageDataLoadEvent event) {
		// 重新加载时要先重置pageNum
		if (event == PageDataLoadEvent.ReloadData) {
			// The reset comes before super.loadData, so any request built during this reload asks
			// for page 1.
			this.pageNum = "1";
		}
		super.loadData(listener, event);
	}

	@Override
	public void onEveryTimeResponseDataSize(PageDataLoadEvent event, int parsedDataSize) {
		// Load-more responses with rows step the counter, e.g. 2 to 3 after a page of ten, while a
		// reload response moves 1 to 2.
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
