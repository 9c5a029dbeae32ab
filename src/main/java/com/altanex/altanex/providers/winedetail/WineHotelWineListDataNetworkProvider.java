/*
 * Loads the wine list of one winery through ApiAction.WineryWines, paged by a page number kept as
 * text and sent with the id set by setWineId. It reuses the list handling of
 * Pai9ListDataNetworkProvider and adds only the request and the page counter. loadData resets that
 * counter on a reload, and onEveryTimeResponseDataSize moves it on after each response.
 */
package com.altanex.altanex.providers.winedetail;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.controlls.PageEventListener;
import com.altanex.altanex.providers.IPageNumInterface;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.maintab.Pai9ListDataNetworkProvider;

import org.json.JSONObject;

/**
 * 酒庄酒列表
 */
public class WineHotelWineListDataNetworkProvider extends Pai9ListDataNetworkProvider implements IPageNumInterface {

    private String mReqWineId;
    private String pageNum = "1";

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.WineryWines;
    }

    @Override
    public JSONObject getRequestParam() {
        return RequestBuilder.withWinePageAlt(mReqWineId, pageNum);
    }

    @Override
    public void loadData(PageEventListener pageEventListener, PageDataProvider.PageDataLoadEvent pageDataLoadEvent) {
        if (pageDataLoadEvent == PageDataProvider.PageDataLoadEvent.ReloadData) {
            // Resetting before the parent loads makes the reload request ask for page 1.
            pageNum = "1";
        }
        super.loadData(pageEventListener, pageDataLoadEvent);
    }

    @Override
    public void onEveryTimeResponseDataSize(PageDataProvider.PageDataLoadEvent pageDataLoadEvent, int responseDataListSize) {
        // Example: after a reload the counter goes from 1 to 2. A load more that returns items
        // moves 2 to 3, while an empty one keeps 2 for the next try.
        if (pageDataLoadEvent == PageDataProvider.PageDataLoadEvent.ReloadData) {
            if ("1".equals(pageNum)) {//只请求了一页数据，需要计算下一页数据加载的位置
                int pageNumInt = Integer.parseInt(pageNum);
                pageNumInt++;
                pageNum = String.valueOf(pageNumInt);
            } else {//多页数据，刷新时需要从第一页开始查询获取最新数据
                pageNum = "1";
            }
        } else {//加载更多
            if (responseDataListSize > 0) {//有数据才加一页
                int pageNumInt = Integer.parseInt(pageNum);
                pageNumInt++;
                pageNum = String.valueOf(pageNumInt);
            }
        }
    }

    public void setWineId(String wineId) {
        this.mReqWineId = wineId;
    }
}
