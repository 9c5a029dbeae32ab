package com.altanex.altanex.controlls.saiyisai;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshFragment;
import com.altanex.altanex.http.ApiClient;
import com.altanex.altanex.http.api.ApiAction;
import com.altanex.altanex.http.api.RequestParamsBuilder;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.saiyisai.SaiRecordProvider;
import com.altanex.altanex.router.ActionConstants;
import com.altanex.altanex.router.ActivityBundles;
import com.altanex.altanex.router.ActivityRouter;
import com.altanex.altanex.view.MenuListView;
import com.altanex.altanex.widget.popup.MenuPopupFactory;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 晒过的记录Fragment
 *
 */
public class SaiRecordActivity$SaiRecordFragment extends PullRefreshFragment{
	
	SaiRecordProvider recordProvider = new SaiRecordProvider();
	private RecordListAdapter recordAdapter;

	/**
	 * 供同包的回调类调用私有的删除方法
	 */
	static void doDeleteRecord(SaiRecordActivity$SaiRecordFragment fragment, Pai9WineModel recordModel) {
		fragment.deleteRecord(recordModel);
	}

	@Override
	protected PageDataProvider getPageDataProvider() {
		return recordProvider;
	}
	
	@Override
	protected void initContent(ViewGroup container, Bundle savedInstanceState) {
		super.initContent(container, savedInstanceState);
		recordAdapter = new RecordListAdapter(getActivity(),recordProvider.getEntryList());
		this.listView.setAdapter(recordAdapter);
	}
	
	@Override
	protected FragmentLoadMode getFragmentType() {
		return FragmentLoadMode.OnFragmentStart;
	}

	@Override
	protected void refreshViews() {
		// Cached entries are rebound directly. An empty list calls loadData instead.
		if(!recordProvider.getEntryList().isEmpty()){
			recordAdapter.setDataSource(recordProvider.getEntryList());
		}else{
			this.loadData();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Pai9WineModel recordModel = (Pai9WineModel) parent.getAdapter().getItem(position);
		Bundle params = ActivityBundles.createBundle(recordModel);
		ActivityRouter.start(getActivity(), ActionConstants.Action_SaiYiSaiDetailActivity, params);
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// A null item gets no menu. Returning true always consumes the long press, so no ordinary
		// click follows it.
		Pai9WineModel recordModel = (Pai9WineModel) parent.getAdapter().getItem(position);
		if(recordModel != null){
			this.showItemMenu(recordModel);
		}
		return true;
	}
	
	/**
	 * 列表项长按菜单
	 * 
	 * @param recordModel 列表项所绑定的数据
	 */
	private void showItemMenu(
			final Pai9WineModel recordModel){
		ArrayList<String> menuList = new ArrayList<String>();
		menuList.add("删除");
		menuList.add("取消");
		
		MenuListView menuListView = new MenuListView(this.getActivity());
		menuListView.setMenuList(menuList);
		PopupWindow menuPopup = MenuPopupFactory.create(menuListView);
		menuPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
		
		// The listener gets the popup and the pressed record. It is the only link between the
		// chosen menu entry and that record.
		menuListView.setMenuViewClickCallback(new RecordMenuListener(this, menuPopup, recordModel));
	}
	
	private void deleteRecord(final Pai9WineModel recordModel){
		// Only the record id goes to the server. The callback keeps the model for handling the
		// reply.
		JSONObject params = RequestParamsBuilder.buildDeleteParams(recordModel.id);
		ApiClient.request(ApiAction.DeletePai9Record, params, new DeleteRecordCallback(this, recordModel));
	}
}
