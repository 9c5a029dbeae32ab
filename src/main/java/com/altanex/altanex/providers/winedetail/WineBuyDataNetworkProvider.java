/*
 * Supplies paged purchase listings for one wine as WineBuyModel entries by requesting
 * ApiAction.WineBuy with the wine id and a page number. Call setWineId before loading. On a
 * reload, loadData resets the page to 1, and onEveryTimeResponseDataSize moves the page on after
 * each response.
 */
package com.altanex.altanex.providers.winedetail;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.controlls.PageEventListener;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.winedetal.WineBuyModel;
import com.altanex.altanex.providers.IPageNumInterface;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

public class WineBuyDataNetworkProvider extends PullRefreshDataNetworkProvider<WineBuyModel> implements IPageNumInterface {
    private String mReqWineId = "";
    /**
     * Kept as decimal text because it is sent as-is in the request; every branch writes back only
     * integer text, so the parseInt calls below always succeed.
     */
    private String pageNum = "1";

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return WineBuyModel.class;
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.WineBuy;
    }

    @Override
    public JSONObject getRequestParam() {
        return RequestBuilder.withWinePageParams(mReqWineId, pageNum);
    }

    @Override
    public void loadData(PageEventListener pageEventListener, PageDataProvider.PageDataLoadEvent pageDataLoadEvent) {
        if (pageDataLoadEvent == PageDataProvider.PageDataLoadEvent.ReloadData) {
            pageNum = "1";
        }
        super.loadData(pageEventListener, pageDataLoadEvent);
    }

    @Override
    public void onEveryTimeResponseDataSize(PageDataProvider.PageDataLoadEvent pageDataLoadEvent, int responseDataListSize) {
        // Example: a reload sets pageNum to 1 and its response moves it to 2. A load more that
        // returns 10 items moves it to 3, and one that returns none leaves it at 3, so the same
        // page is asked for again.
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
        mReqWineId = wineId;
    }
}
