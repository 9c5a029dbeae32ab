/*
 * Loads the merchant certification status as one CertModel parsed from the "cert" sub-object of
 * the response; no request parameters are sent.
 */
package com.altanex.altanex.providers.tabmine;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.models.tabmine.CertModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;

import org.json.JSONObject;

/**
 * 商户认证
 */
public class BusinessCertProvider extends PageDataNetworkProvider {

    /**
     * Starts as an empty CertModel, so getCertModle has an object to return before loading.
     */
    private CertModel mCertModel = new CertModel();

    public CertModel getCertModle() {
        return mCertModel;
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.BusinessCert;
    }

    @Override
    public void parserJSON(JSONObject object) {
        mCertModel = JsonModelParser.parseModel("cert", object, CertModel.class);
    }
}
