/*
 * Loads the discount tickets for one order number from the "discount" key and tracks which ticket
 * is chosen through the isSelect flag on each loaded TicketModel. Both selection methods act only
 * on entries already in entryList, so they have an effect only after a load.
 */
package com.altanex.altanex.providers.pay;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.pay.TicketModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

/**
 * 优惠券List
 * 
 */
public class YouHuiTicketNetworkProvider extends PullRefreshDataNetworkProvider<TicketModel> {

	private String	mOrderNo;
	
	@Override
	protected Class<? extends BaseDataModel> getEntryClass() {
		return TicketModel.class;
	}

	@Override
	protected String getParserJSONKey() {
		return "discount";
	}

	@Override
	public ApiAction getRequestAPI() {
		return ApiAction.YouHuiTicketList;
	}

	@Override
	public JSONObject getRequestParam() {
		return RequestBuilder.withOrderNumber(mOrderNo);
	}

	public void resetCheckState() {
		for (TicketModel eachModel : entryList) {
			eachModel.isSelect = false;
		}
	}

	/**
	 * 仅将id匹配的项设为选中，其余取消选中
	 */
	public void setCheckedState(String id) {
		for (TicketModel eachModel : entryList) {
			// If no id matches, every ticket ends up unselected, the same result as
			// resetCheckState; tickets sharing the matching id would all be selected.
			if (eachModel.id.equals(id)) {
				eachModel.isSelect = true;
			} else {
				eachModel.isSelect = false;
			}
		}
	}

	public void setOrderNo(String mOrderNo) {
		this.mOrderNo = mOrderNo;
	}

}
