/*
 * Requests the HomeTab action and turns the whole response into one Wine2Model, which callers read
 * through getWine2Model. The paged entry class is also Wine2Model, but the parse override below
 * handles the response itself.
 */
package com.altanex.altanex.providers.tabmine;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.ImageSliderModel;
import com.altanex.altanex.models.tabmine.Wine2Model;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

public class Wine2Provider extends PullRefreshDataNetworkProvider {
    /**
     * Set to an empty model so getWine2Model has an object to return before any response is
     * parsed.
     */
    private Wine2Model mWine2Model = new Wine2Model();

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return Wine2Model.class;
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.HomeTab;
    }


    /**
     * Overrides the inherited list parsing and does not call super, so this response fills only
     * mWine2Model. The object is turned into a string first because that is the form this
     * parseObject overload takes.
     */
    @Override
    public void parserJSON(JSONObject jsonObject) {
        // Each parse replaces the model.
        mWine2Model = JsonModelParser.parseObject(jsonObject.toString(), Wine2Model.class);
        // The notices are DiscoveryModel.DiscoveryItem: AdBaseTextView shows their title, and a click routes by type/url.
    }

    public Wine2Model getWine2Model() {
        return mWine2Model;
    }

}
