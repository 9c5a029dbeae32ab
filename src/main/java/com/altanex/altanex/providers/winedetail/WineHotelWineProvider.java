/*
 * Pages through the wines of one winery, keeping its own page number as a string and sending it
 * with the winery id. loadData resets the page to 1 on a reload before the base class makes the
 * request. onEveryTimeResponseDataSize then moves the page forward after each response, so the
 * next load-more asks for the following page.
 */
package com.altanex.altanex.providers.winedetail;

import com.altanex.altanex.controlls.PageEventListener;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.providers.IPageNumInterface;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.tabsquare.SaiTabProvider;

import org.json.JSONObject;

/**
 * @ClassName: WineHotelWineProvider
 * @Description: 酒庄内的酒Provider
 */

public class WineHotelWineProvider extends SaiTabProvider implements IPageNumInterface {

    /**
     * Kept as a string because it goes straight into the request builder; it is parsed with
     * Integer.parseInt only when it is advanced.
     */
    private String pageNum = "1";// 页码
    private String mReqWineId;
    public void setWineId(final String wineId) {

        mReqWineId = wineId;
    }



    @Override
    public void loadData(final PageEventListener controlEvent, final PageDataProvider.PageDataLoadEvent event) {

        if (event == PageDataProvider.PageDataLoadEvent.ReloadData) {
            // 根据加载类型确定页码
            pageNum = "1";
        }
        super.loadData(controlEvent, event);
    }

    @Override
    public void onEveryTimeResponseDataSize(final PageDataProvider.PageDataLoadEvent event, final int size) {

        // After a reload loadData has set the page to "1", so here it becomes "2" whatever the
        // size; any other value is set back to "1".
        if (event == PageDataProvider.PageDataLoadEvent.ReloadData) {
            // 根据加载类型确定页码
            if ("1".equals(pageNum)) {
                pageNum = String.valueOf(Integer.parseInt(pageNum) + 1);
            } else {
                pageNum = "1";
            }
        } else {
            // On load-more the page advances only when rows came back, e.g. page "3" with 10 rows
            // becomes "4", while an empty page is requested again next time.
            if (size > 0) {
                pageNum = String.valueOf(Integer.parseInt(pageNum) + 1);
            }
        }
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.WineryWines;
    }

    @Override
    public JSONObject getRequestParam() {

        return RequestBuilder.withWinePage(mReqWineId, pageNum);
    }
}
