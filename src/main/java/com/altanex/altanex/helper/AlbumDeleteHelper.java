/*
 * Deletes one certification picture by sending the certification upload request with no files and
 * the picture's id as removeId. The upload listener's prepare, failure and success are passed on
 * to the caller's RemoveCallback as onStart, onFailure and onSuccess. Each failure or success is
 * preceded by a toast.
 */
package com.altanex.altanex.helper;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.http.AbstractResponseListener;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.UploadRequest;
import com.altanex.altanex.models.tabmine.CertModel;
import com.altanex.altanex.util.ToastUtil;

import org.json.JSONObject;

import java.io.File;
import java.util.LinkedHashMap;

/**
 * 删除商家认证的一张网络图片: 和提交认证同一个上传接口, 不带文件, 只带要删除的 removeId
 * (相册图片的删除见 gallery.PhotoEntryFactory.deleteAlbum).
 */
public class AlbumDeleteHelper {

    public interface RemoveCallback {
        void onStart();

        void onFailure();

        void onSuccess();
    }

    public static void deleteCertPic(String phone, String wxname, CertModel.CertPic pic, final RemoveCallback callback) {
        try {
            // Same parameter set as a certification submit, built from phone and wxname with an
            // empty third value; removeId is added on top.
            JSONObject params = RequestBuilder.buildBusinessCertParams(phone, wxname, "");
            params.put("removeId", pic.id);
            // An empty file map means the upload carries only the parameters.
            UploadRequest.upload(ApiAction.BusinessCertUpload, params, new LinkedHashMap<String, File>(), new AbstractResponseListener() {
                @Override
                public void prepare() {
                    callback.onStart();
                }

                @Override
                public void onFailure(String message, JSONObject jsonObject, FailureType failureType) {
                    ToastUtil.show("删除失败" + message);
                    callback.onFailure();
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    ToastUtil.show("删除成功");
                    callback.onSuccess();
                }
            });
        } catch (Exception e) {
            // If building or sending the request throws here, only the stack trace is printed and
            // no callback method runs.
            e.printStackTrace();
        }
    }
}
