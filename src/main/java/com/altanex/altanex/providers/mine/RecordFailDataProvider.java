/*
 * Pages through failed records via RecordFailList and lets callers drop one record locally by its
 * pid.
 */
package com.altanex.altanex.providers.mine;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.ApiRequest;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.mine.RecordFailModel;
import com.altanex.altanex.providers.PullRefreshDataProvider;

public class RecordFailDataProvider extends PullRefreshDataProvider<RecordFailModel> {
	
	/**
	 * Removes the first entry whose pid equals the given one, and sends no request. The break
	 * right after the remove stops the for-each loop from continuing over the changed list. If
	 * nothing matches, the list stays as it was.
	 */
	public void deleteRecord(String pid){
		for (RecordFailModel record : entryList) {
			if (record.pid.equals(pid)) {
				entryList.remove(record);
				break;
			}
		}
	}

	@Override
	protected Class<? extends BaseDataModel> getEntryClass() {
		return RecordFailModel.class;
	}

	@Override
	protected ApiRequest getRequestParams() {
		return new ApiRequest(ApiAction.RecordFailList,RequestBuilder.pageParams(getPageId()));
	}

}
