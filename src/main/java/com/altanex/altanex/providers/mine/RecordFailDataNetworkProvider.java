/*
 * Loads the list of failed records from RecordFailList with superclass paging, and removes a
 * record locally by its pid.
 */
package com.altanex.altanex.providers.mine;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.mine.RecordFailModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

public class RecordFailDataNetworkProvider extends PullRefreshDataNetworkProvider<RecordFailModel> {
    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return RecordFailModel.class;
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.RecordFailList;
    }

    @Override
    public JSONObject getRequestParam() {
        return RequestBuilder.withIdAndSortId(getPageId());
    }

    public void deleteRecord(String recordId) {
        for (RecordFailModel failModel : entryList) {
            // recordId is compared with pid, not id. The break right after removal keeps the
            // for-each from continuing over the changed list.
            if (failModel.pid.equals(recordId)) {
                entryList.remove(failModel);
                break;
            }
        }
    }
}
