/*
 * Reuses Pai9ListDataProvider's list handling but requests SaiRercord, passing the current page
 * id.
 */
package com.altanex.altanex.providers.saiyisai;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.ApiRequest;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.providers.maintab.Pai9ListDataProvider;

public class SaiRecordProvider extends Pai9ListDataProvider {

	@Override
	protected ApiRequest getRequestParams() {
		return new ApiRequest(ApiAction.SaiRercord,RequestBuilder.pageParams(getPageId()));
	}
}
