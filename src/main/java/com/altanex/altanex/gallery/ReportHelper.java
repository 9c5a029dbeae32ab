/*
 * Reports one piece of content by posting its id and the type's string value to the Report action.
 * ReportResultCallback shows a toast when the reply counts as a success.
 */
package com.altanex.altanex.gallery;

import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.StringUtils;

import org.json.JSONObject;

public class ReportHelper {

    /**
     * 对某个内容进行举报
     * 
     * @param id
     *            被举报的内容id
     * @param reportType
     *            举报的内容的类型
     */
    public static void report(String id, ReportType reportType) {
        // Logged before the check, so invalid calls still leave a log line. An empty id or a null
        // type then sends nothing.
        LogUtil.log("reportId=" + id + ",reportType=" + reportType);
        // 判断参数是否有效
        if (StringUtils.isEmpty(id) || reportType == null) {
            return;
        }
        // 发送举报请求
        JSONObject param = RequestBuilder.withTidAndType(id, reportType.getValue());
        JsonRequest.post(ApiAction.Report, param, new ReportResultCallback());
    }
}
