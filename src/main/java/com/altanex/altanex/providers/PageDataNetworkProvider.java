/*
 * Loads a page's data over HTTP: loadData posts the subclass's API action and JSON parameters, and
 * this object receives the response callbacks. Each callback sets the loading flags and forwards
 * to the listener stored by loadData(listener, event). On success the response goes to parserJSON,
 * which subclasses override. Every callback does nothing while no listener is attached, so a
 * response arriving then is neither parsed nor recorded.
 */
package com.altanex.altanex.providers;

import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.HttpResponseListener;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;

import org.json.JSONObject;

public abstract class PageDataNetworkProvider extends PageDataProvider implements HttpResponseListener {

    /**
     * 获取请求所对应的API理论，这个方法需要在子类中进行重写
     * 
     * @return
     */
    public abstract ApiAction getRequestAPI();

    /**
     * 获取请求所需的Json参数，这个方法需要在子类中进行重写
     * 
     * @return
     */
    public JSONObject getRequestParam() {
        // Endpoints that need no parameters can keep this empty default.
        return new JSONObject();
    }

    /**
     * 加载网络数据方法的统一调用入口
     */
    @Override
    public void loadData() {
        doHttpRequest();
    }

    /**
     * 执行网络数据请求；
     */
    public void doHttpRequest() {
        JsonRequest.post(this.getRequestAPI(), this.getRequestParam(), this);
    }

    @Override
    public void onCancel() {
        if (pageEventListener != null) {
            setDataLoading(false);
            pageEventListener.onLoadFail("onCancel");
        }
    }

    @Override
    public void onFailure(String errorMsg, JSONObject jsonObject, FailureType failureType) {
        if (pageEventListener != null) {
            setDataLoading(false);
            pageEventListener.onLoadFail(errorMsg);
        }
    }

    @Override
    public void onProgress(long progress, long raw_length) {
        if (pageEventListener != null) {
            setDataLoading(true);
            // Both counts are narrowed to int for the listener.
            pageEventListener.onProgress((int) progress, (int) raw_length);
        }
    }

    @Override
    public void onStart() {
        if (pageEventListener != null) {
            setDataLoading(true);
            pageEventListener.onLoadStart();
        }
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        if (pageEventListener != null) {
            // Parsing runs before the flags change and before onLoadSuccess, so the listener
            // already sees the new data.
            this.parserJSON(jsonObject);

            setDataLoaded(true);
            setDataLoading(false);

            pageEventListener.onLoadSuccess();
        }
    }

    /**
     * 子类需重写来解析json数据
     * 
     * @param jsonObject
     */
    public void parserJSON(JSONObject jsonObject) {

    }

}
