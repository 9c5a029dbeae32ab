/*
 * Loads paged notifications through the PushLog action and lets callers mark every loaded one as
 * read.
 */
package com.altanex.altanex.providers.message;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.ApiRequest;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.message.NotificationModel;
import com.altanex.altanex.models.message.NotificationModel.MessageReadState;
import com.altanex.altanex.providers.PullRefreshDataProvider;

public class NotificationDataProvider extends PullRefreshDataProvider<NotificationModel> {

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return NotificationModel.class;
    }

    @Override
    protected ApiRequest getRequestParams() {
        return new ApiRequest(ApiAction.PushLog, RequestBuilder.pageParams(getPageId()));
    }

    /**
     * Sets each entry's read field to the Readed state code. Only the in-memory entries change
     * here; this method sends no request.
     */
    public void setReadAllPush() {
        for (NotificationModel notificationModel : entryList) {
            notificationModel.read = MessageReadState.Readed.getStateCode();
        }
    }

}
