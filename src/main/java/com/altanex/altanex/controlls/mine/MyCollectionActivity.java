/*
 * A "my collection" screen: the activity hosts a pull-to-refresh list fragment. The fragment's
 * CollectionDataProvider is given the logged-in user's id and type in onCreate, before the view is
 * built. The inherited load logic then fills the provider's entry list when the fragment starts,
 * and setupDataView shows those entries. A tap opens the item's detail screen based on its
 * collection type, and a long press offers to delete the item from the provider.
 */
package com.altanex.altanex.controlls.mine;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.gallery.AnalyticsHelper;
import com.altanex.altanex.gallery.SaiYiSaiInfoLoader;
import com.altanex.altanex.gallery.Pai9InfoLoader;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.controlls.webview.WebViewType;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.mine.CollectionModel;
import com.altanex.altanex.models.mine.CollectionModel.CollectionType;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.mine.CollectionDataProvider;
import com.altanex.altanex.dialog.PopupFactory;
import com.altanex.altanex.view.MenuListView;

import java.util.ArrayList;

/**
 * 我的收藏
 * 
 */
public class MyCollectionActivity extends BaseActionBarActivity {

	@Override
	protected void initViews() {
		super.initViews();
		setActionBarTitle("我的收藏");
		setContentFragment(new MyCollectionFragment());
	}

	/**
	 * 我的收藏Fragment
	 * 
	 */
	public static class MyCollectionFragment extends PullRefreshListViewFragment implements AdapterView.OnItemLongClickListener {

		/**
		 * Built in initViews on the provider's entry list; setupDataView later hands it that list
		 * again after each load or delete.
		 */
		private CollectionAdapter adapter;

		/**
		 * The only provider instance. createDataProvider returns it to the base class, and this
		 * class also calls it directly for deletes and its entry list.
		 */
		private CollectionDataProvider dataProvider = new CollectionDataProvider();

		private void removeCollection(CollectionModel model) {
			dataProvider.deleteCollection(model);
			// setupDataView runs right after the delete, so an emptied list switches to the empty
			// view without a new request.
			setupDataView();
		}

		private void showItemMenu(CollectionModel collectModel) {
			ArrayList<String> menuList = new ArrayList<String>();
			menuList.add("删除");
			menuList.add("取消");
			MenuListView menuView = new MenuListView(getActivity());
			menuView.setMenuList(menuList);
			PopupWindow popupWindow = PopupFactory.createPopupWindow(menuView);
			popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
			// The window and the pressed item are both given to CollectionMenuListener, which can
			// close the popup and act on that item.
			menuView.setMenuViewClickCallback(new CollectionMenuListener(this, popupWindow, collectModel));
		}

		@Override
		protected PageDataProvider createDataProvider() {
			return dataProvider;
		}

		@Override
		protected void initViews(ViewGroup container, Bundle savedInstanceState) {
			// super.initViews must come first: it is where listView comes from, which is used just
			// below.
			super.initViews(container, savedInstanceState);

			// 设置adapter
			adapter = new CollectionAdapter(getActivity(), dataProvider.getEntryList());
			listView.setAdapter(adapter);
			listView.setOnItemLongClickListener(this);
		}

		@Override
		protected FragmentLoadMode getLoadMode() {
			// Loading starts when the fragment starts, so the provider already has the user id and
			// type set in onCreate.
			return FragmentLoadMode.OnFragmentStart;
		}

		@Override
		protected void setupDataView() {
			// With entries, the adapter gets the current list. With none, the empty view is shown
			// and the adapter is left alone.
			if (!dataProvider.getEntryList().isEmpty()) {
				adapter.setDataSource(dataProvider.getEntryList());
			}
			else {
				showEmptyView();
			}
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			final UserInfoModel userModel = UserManager.getInstance().getUserInfo();
			dataProvider.setReqUserId(userModel.userId);
			dataProvider.setReqUserType(userModel.userType);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The item comes from the adapter the list view holds, not from the provider's list.
			CollectionModel model = (CollectionModel) parent.getAdapter().getItem(position);
			AnalyticsHelper.trackCollectionFavClick(model.type, model.id);
			// SaiYiSai and Wine items load their detail asynchronously through callbacks. News and
			// Active items open a web view with the stored title and URL. Any other type does
			// nothing.
			CollectionType type = CollectionType.valueOfType(model.type);
			if (type == CollectionType.SaiYiSai) {// 赛一赛图片
				SaiYiSaiInfoLoader.loadPhotoDetail(model.id, new SaiYiSaiDetailCallback(this));
			}
			else if (type == CollectionType.Wine) {
				Pai9InfoLoader.loadWineDetail(model.id, new WineDetailCallback(this));
			}
			else if (type == CollectionType.News || type == CollectionType.Active) {// 资讯及活动
				Bundle bundle = BundleFactory.webViewBundle(model.title, model.url, null, WebViewType.Default);
				ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_WebViewActivity, bundle);
			}
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			CollectionModel model = (CollectionModel) parent.getAdapter().getItem(position);
			showItemMenu(model);
			// Returning true consumes the long press, so onItemClick does not also fire for the
			// same touch.
			return true;
		}

		@Override
		protected PullToRefreshBase.Mode getPullMode() {
			// The list can only be pulled from the bottom, which pages further into the
			// collection.
			return PullToRefreshBase.Mode.PULL_FROM_END;
		}

	}

}
