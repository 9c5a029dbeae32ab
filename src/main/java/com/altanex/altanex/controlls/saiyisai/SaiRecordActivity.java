/*
 * Lists the user's own posted picture records in a pull-to-refresh list that loads when the
 * fragment starts. Tapping a row opens its detail screen. A long press opens a bottom popup menu
 * whose listener is given the fragment, the popup and the record. Deletion posts the record's id
 * to the delete endpoint, and the reply goes to a callback that holds the same fragment and
 * record.
 */
package com.altanex.altanex.controlls.saiyisai;

import com.altanex.altanex.controlls.BaseActionBarActivity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.saiyisai.SaiRecordProvider;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.view.MenuListView;
import com.altanex.altanex.dialog.PopupFactory;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * 晒过的记录
 *
 */
public class SaiRecordActivity extends BaseActionBarActivity{
	
	@Override
	protected void initViews() {
		super.initViews();
		this.setActionBarTitle("晒图记录");
		this.setContentFragment(new SaiRecordActivity.SaiRecordFragment());
	}

/**
 * 晒过的记录Fragment
 *
 */
public static class SaiRecordFragment extends PullRefreshListViewFragment{
	
	/**
	 * Shared with the base class through createDataProvider; its entry list also backs the
	 * adapter.
	 */
	SaiRecordProvider recordProvider = new SaiRecordProvider();
	private RecordListAdapter recordAdapter;

	/**
	 * 供同包的回调类调用私有的删除方法
	 */
	static void doDeleteRecord(SaiRecordActivity.SaiRecordFragment fragment, Pai9WineModel recordModel) {
		fragment.deleteRecord(recordModel);
	}

	@Override
	protected PageDataProvider createDataProvider() {
		return recordProvider;
	}
	
	@Override
	protected void initViews(ViewGroup container, Bundle savedInstanceState) {
		super.initViews(container, savedInstanceState);
		recordAdapter = new RecordListAdapter(getActivity(),recordProvider.getEntryList());
		this.listView.setAdapter(recordAdapter);
	}
	
	@Override
	protected FragmentLoadMode getLoadMode() {
		return FragmentLoadMode.OnFragmentStart;
	}

	@Override
	protected void setupDataView() {
		if(!recordProvider.getEntryList().isEmpty()){
			recordAdapter.setDataSource(recordProvider.getEntryList());
		}else{
			// With no entries yet, a fresh load is triggered directly rather than binding an empty
			// list.
			this.loadData();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Pai9WineModel recordModel = (Pai9WineModel) parent.getAdapter().getItem(position);
		Bundle params = BundleFactory.pai9WineBundle(recordModel);
		ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_SaiYiSaiDetailActivity, params);
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Pai9WineModel recordModel = (Pai9WineModel) parent.getAdapter().getItem(position);
		// Rows without a model get no menu, but returning true still marks the long press as
		// handled, so no item click follows it.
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
		// Two entries, delete then cancel, shown in a popup anchored at the bottom of the
		// fragment's root view.
		ArrayList<String> menuList = new ArrayList<String>();
		menuList.add("删除");
		menuList.add("取消");
		
		MenuListView menuListView = new MenuListView(this.getActivity());
		menuListView.setMenuList(menuList);
		PopupWindow menuPopup = PopupFactory.createPopupWindow(menuListView);
		menuPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
		
		// The listener is attached after the popup is shown and receives this fragment, the popup
		// and the record chosen here.
		menuListView.setMenuViewClickCallback(new RecordMenuListener(this, menuPopup, recordModel));
	}
	
	private void deleteRecord(final Pai9WineModel recordModel){
		// The request body carries only the record's id, placed in a product id field.
		JSONObject params = RequestBuilder.withProductId(recordModel.id);
		JsonRequest.post(ApiAction.DeletePai9Record, params, new DeleteRecordCallback(this, recordModel));
	}
}
}
