/*
 * Holds the notification list and the selection state behind its edit mode. Each NotificationModel
 * carries isChecked and isVisibleCheckButton flags, which these methods set either in bulk or one
 * at a time. The checked entries can then be marked read, removed locally, or joined into a
 * comma-separated id string.
 */
package com.altanex.altanex.providers.tabwine;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.message.NotificationModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 消息选项卡 - 通知列表界面的数据provider
 */
public class MsgNotiProvider extends PullRefreshDataNetworkProvider<NotificationModel> {

    /**
     * 获取特定页面元素的 java对象类
     *
     * @return 特定页面元素的 java对象类
     */
    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return NotificationModel.class;
    }


    /**
     * Marks every loaded notification as read locally, whether it is checked or not.
     */
    public void setReadAllPush() {
        for(NotificationModel notiModel : entryList){
            notiModel.read = NotificationModel.MessageReadState.Readed.getStateCode();
        }
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.PushLog;
    }

    @Override
    public JSONObject getRequestParam() {
        return RequestBuilder.pageParams(getPageId());
    }


    /**
     * Changes only the first entry with this id; an unknown id does nothing.
     */
    public void changeCheckedState(String id, boolean isChecked) {
        for(NotificationModel notiModel : entryList){
            if(notiModel.id.equals(id)){
                notiModel.isChecked = isChecked;
                break;
            }
        }
    }

    public void selectAll() {
        for(NotificationModel notiModel : entryList){
            notiModel.isChecked = true;
        }
    }

    /**
     * Only checked entries are marked read, and their checked flag stays set.
     */
    public void flagCheckedToReaded() {
        for(NotificationModel notiModel : entryList){
            if(notiModel.isChecked){
                notiModel.read = NotificationModel.MessageReadState.Readed.getStateCode();
            }
        }
    }

    public void removeSelected() {
        // Iterates over a copy so that removing from entryList inside the loop cannot break the
        // iteration; every checked entry is removed.
        ArrayList<NotificationModel> allNotis = new ArrayList<>(entryList);
        for(NotificationModel notiModel : allNotis){
            if(notiModel.isChecked){
                entryList.remove(notiModel);
            }
        }
    }

    public void clearAll() {
        entryList.clear();
    }

    /**
     * Joins the checked ids with a comma after each one, e.g. ids 3 and 8 give "3,8,".
     */
    public String getSelectedIds() {
        StringBuilder selectedIds = new StringBuilder();
        for(NotificationModel notiModel : entryList){
            if(notiModel.isChecked){
                selectedIds.append(notiModel.id).append(",");
            }
        }
        // Drops the trailing comma when anything was appended, so "3,8," becomes "3,8"; with
        // nothing checked, the result is the empty string.
        if(selectedIds.toString().length() > 1) {
            selectedIds.deleteCharAt(selectedIds.toString().length() - 1);
        }
        return selectedIds.toString();
    }

    public void cancelSelectAll() {
        for(NotificationModel notiModel : entryList){
            notiModel.isChecked = false;
        }
    }

    public boolean isHaveSelect() {
        // Scans the whole list even after a match is found, and returns false for an empty list.
        boolean isHaveSelect = false;
        for(NotificationModel notiModel : entryList){
            if(notiModel.isChecked){
                isHaveSelect = true;
            }
        }
        return isHaveSelect;
    }

    public void setAllVisibleState(boolean isVisibleCheckButton) {
        for(NotificationModel notiModel : entryList){
            notiModel.isVisibleCheckButton = isVisibleCheckButton;
        }
    }

    /**
     * Leaves edit mode: one pass unchecks every entry and hides every check button, and read state
     * is left as it is.
     */
    public void resetState() {
        for(NotificationModel notiModel : entryList){
            notiModel.isChecked = false;
            notiModel.isVisibleCheckButton = false;
        }
    }
}
