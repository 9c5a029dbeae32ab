/*
 * Loads the invite-a-friend details as one InviteModel taken from the "invite" sub-object of the
 * response, with no request parameters.
 */
package com.altanex.altanex.providers.seeting;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.models.setting.InviteModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;

import org.json.JSONObject;

/**
 * 邀请好友
 */
public class InventProvider extends PageDataNetworkProvider {

    /**
     * Empty model until loaded, so getInviteModel returns an object before the first response.
     */
    private InviteModel inviteModel = new InviteModel();

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.InvFrined;
    }

    @Override
    public void parserJSON(JSONObject object) {
        inviteModel = JsonModelParser.parseModel("invite", object, InviteModel.class);
    }

    public InviteModel getInviteModel() {
        return inviteModel;
    }
}
