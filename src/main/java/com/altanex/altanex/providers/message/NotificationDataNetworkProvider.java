/*
 * Loads push-notification history from the PushLog endpoint and adds multi-select editing over the
 * loaded list. Per-entry flags isVisibleCheckButton and isChecked hold the selection state. Calls
 * build a selection, and getSelectedIds and removeSelected then act on it, while resetState clears
 * it.
 */
package com.altanex.altanex.providers.message;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.message.NotificationModel;
import com.altanex.altanex.models.message.NotificationModel.MessageReadState;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import java.util.ArrayList;

import org.json.JSONObject;

public class NotificationDataNetworkProvider extends PullRefreshDataNetworkProvider<NotificationModel> {
    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.PushLog;
    }

    @Override
    public JSONObject getRequestParam() {
        return RequestBuilder.withIdAndSortId(getPageId());
    }

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return NotificationModel.class;
    }

    public void setAllVisibleState(boolean isVisible) {
        for (NotificationModel model : entryList) {
            model.isVisibleCheckButton = isVisible;
        }
    }

    /**
     * Only checked entries get the Readed state code; unchecked ones keep their read value.
     */
    public void flagCheckedToReaded() {
        for (NotificationModel model : entryList) {
            if (model.isChecked) {
                model.read = MessageReadState.Readed.getStateCode();
            }
        }
    }


    public String getSelectedIds() {
        StringBuilder sb = new StringBuilder();
        for (NotificationModel model : entryList) {
            if (model.isChecked) {
                sb.append(model.id).append(",");
            }
        }
        // Every id is followed by a comma, so the last character is dropped. For ids "3" and "7"
        // the builder holds "3,7," and the result is "3,7". With nothing checked, the result is an
        // empty string.
        if (sb.toString().length() > 1) {
            sb.deleteCharAt(sb.toString().length() - 1);
        }
        return sb.toString();
    }

    public void changeCheckedState(String ids, boolean isChecked) {
        for (NotificationModel model : entryList) {
            // The parameter holds one id, and only the first entry whose id equals it is changed.
            if (model.id.equals(ids)) {
                model.isChecked = isChecked;
                break;
            }
        }

    }

    public boolean isHaveSelect() {
        boolean isHaveSelect = false;
        // Returns true when at least one entry is checked; the loop scans the whole list.
        for (NotificationModel model : entryList) {
            if (model.isChecked) {
                isHaveSelect = true;
            }
        }
        return isHaveSelect;
    }

    /**
     * Clears both the checks and the checkbox visibility, leaving selection mode.
     */
    public void resetState() {
        for (NotificationModel model : entryList) {
            model.isChecked = false;
            model.isVisibleCheckButton = false;
        }
    }

    public void selectAll(){
        for (NotificationModel model : entryList) {
            model.isChecked = true;
        }
    }
    public void cancelSelectAll(){
        for (NotificationModel model : entryList) {
            model.isChecked = false;
        }
    }

    public void setReadAllPush(){
        for (NotificationModel model : entryList) {
            model.read = MessageReadState.Readed.getStateCode();
        }
    }

    public void removeSelected(){
        // The loop walks a copy so that entries can be removed from entryList during the scan
        // without changing the list being iterated.
        ArrayList<NotificationModel> notificationModels = new ArrayList<>(entryList);
        for (NotificationModel notificationModel:notificationModels){
            if (notificationModel.isChecked){
                entryList.remove(notificationModel);
            }
        }
    }
}
