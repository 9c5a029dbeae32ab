/*
 * Shows the user's recognition records in two tabs, recognized and not yet recognized, each a
 * pull-to-refresh list backed by its own network provider. In each tab, setupDataView pushes the
 * provider's current entry list into the adapter, or shows the empty view when that list is empty.
 * Tapping a recognized row opens the wine detail page. Long-pressing a row in either tab opens a
 * bottom popup menu; choosing delete posts a delete request, and on success the record is removed
 * from the provider and setupDataView redraws the list. Unrecognized rows also offer edit and
 * speed-up actions through a cell callback held by their adapter.
 */
package com.altanex.altanex.controlls.tabmine;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.adapter.RecordHistoryAdapter;
import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.controlls.PageTabIndicatoFragment;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.util.ViewUtil;
import com.altanex.altanex.models.tabmine.LogRecordFailModel;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.tabmine.LogThinkProvider;
import com.altanex.altanex.providers.tabthink.ThinkFailProvider;
import com.altanex.altanex.view.MenuListView;
import com.altanex.altanex.view.dialog.DialogUtils;
import com.altanex.altanex.view.dialog.PopupWindowUtils;
import com.altanex.altanex.view.tabmine.ThinkFailCell;
import com.altanex.altanex.view.tabmine.ThinkRecordCell;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.altanex.altanex.controlls.FragmentLoadMode;

/**
 * 我的记录
 */
public class LogThinkActivity extends BaseActionBarActivity {

  

	@Override
  protected void initViews() {
		super.initViews();
		setActionBarTitle("我的记录");
		// Both tabs and their lists are built by the indicator fragment, so this activity only
		// sets the title and hosts it.
		setContentFragment(new MyRecordTabIndicatoFragment());
  }

	/**
	 * The titles and fragment classes are listed in the same order, recognized first and
	 * unrecognized second, so reordering one array without the other mislabels the tabs.
	 */
	public static class MyRecordTabIndicatoFragment extends PageTabIndicatoFragment {
        @Override
        protected String[] getTitles() {
            return new String[]{"识别成功", "暂末识别"};
        }

        @Override
        protected Class<?>[] getFragmentClasses() {
            return new Class<?>[]{LogThinkSuccessFragment.class, LogThinkFailFragment.class};
        }
    }

    public static class LogThinkSuccessFragment extends PullRefreshListViewFragment implements AdapterView.OnItemLongClickListener {
		private RecordHistoryAdapter historyAdapter;
		private TextView headerTitle;
		/**
		 * The provider is created with the fragment and owns the entry list that the adapter is
		 * built on and later given again by setupDataView.
		 */
		private LogThinkProvider provider=new LogThinkProvider();


        @Override
        protected PageDataProvider createDataProvider() {
            return getNetworkProvider();
        }

        @Override
        protected void initViews(ViewGroup rootView, Bundle savedInstanceState) {
            super.initViews(rootView, savedInstanceState);
            
            // The header is inflated with no parent and added before setAdapter is called; from
            // then on, row positions reported by the list include this header row.
            View headerView=LayoutInflater.from(getActivity()).inflate(R.layout.view_usepage_recordlist_headeview, null);
            headerTitle=(TextView)headerView.findViewById(R.id.record_headerview_title);
            listView.addHeaderView(headerView);
            
            // The adapter starts with whatever list the provider holds at this point, before any
            // page has loaded.
            historyAdapter=new SuccessRecordAdapter(getActivity(), provider.getEntryList());
            listView.setAdapter(historyAdapter);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //跳转至详情页面
            Pai9WineModel model=(Pai9WineModel) parent.getAdapter().getItem(position);
            if (model!=null) {
				   Bundle viewBundle=BundleFactory.pai9WineBundle(model);
                   ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_WineDetailActivity, viewBundle);  
			}
        }

        @Override
        protected PullToRefreshBase.Mode getPullMode() {
            // Only pulling up from the bottom triggers the library's refresh callback here; there
            // is no pull-down gesture on this list.
            return PullToRefreshBase.Mode.PULL_FROM_END;
        }

        protected PageDataNetworkProvider getNetworkProvider() {
            return provider;
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            // This tab loads as soon as the fragment starts, while the unrecognized tab waits
            // until it becomes visible.
            return FragmentLoadMode.OnFragmentStart;
        }

        @Override
        protected void setupDataView() {
            // The header tip and icon are set only when there are entries; the tip text comes from
            // the provider, so it reflects the latest loaded data.
            if(!provider.getEntryList().isEmpty()){
            	headerTitle.setVisibility(View.VISIBLE);
            	ViewUtil.setLeftDrawable(headerTitle, R.drawable.png_mine_myrecord_success_header_lefticon);
            	headerTitle.setText(provider.getTips());
            	historyAdapter.setDataSource(provider.getEntryList());
            }else{
            	showEmptyView();
            }
        }

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Returning true below consumes the long press, so the normal click handler does not
			// also open the detail page.
			Pai9WineModel model=(Pai9WineModel) parent.getAdapter().getItem(position);
            if (model!=null) {
				showDeleteMenu(model.pid);
            }           
			return true;
		}
		
		  private void showDeleteMenu(final String pid) {
			  // Menu order matters: index 0 is delete, which is the only choice that acts; index 1
			  // and onCancel just close the popup.
			  ArrayList<String> menuTitles=new ArrayList<String>();
				menuTitles.add("删除");
				menuTitles.add("取消");
				MenuListView menuView=new MenuListView(getActivity());
				menuView.setMenuList(menuTitles);
				final PopupWindow popupWindow=PopupWindowUtils.configPopupWindow(menuView);
				// The popup is anchored to the fragment's root view and placed at the bottom of
				// the screen.
				popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
				
				
				menuView.setMenuViewClickCallback(new MenuListView.MenuViewClickCallback() {
					@Override
					public void onItemClick(int position) {
						// The popup is dismissed before deleteRecord starts, so the loading dialog
						// does not appear over the menu.
						popupWindow.dismiss();
						if (position==0) {
							deleteRecord(pid);
						}
					}

					@Override
					public void onCancel() {
						popupWindow.dismiss();						
					}
				});
			}

			private void deleteRecord(final String pid){
				// The request body carries the record's pid.
				JSONObject jsonParam=RequestBuilder.withProductId(pid);
				JsonRequest.post(ApiAction.DeletePai9Record, jsonParam, new SimpleResponseListener() {
					// Set in onStart and dismissed in onSuccess, onCancel and onFailure, so the
					// dialog closes whichever way the request ends.
					private Dialog loadingDialog;
					
					@Override
					public void onSuccess(JSONObject responseObject) {
						dismissDialog();
						// The record is removed locally only after the server confirms, then
						// setupDataView redraws the list from the provider.
						provider.deleteModel(pid);
						setupDataView();

                        //发送刷新我的页面用户信息的广播
                        LocalBroadcasts.sendAction("action.refresh.mine.info");
					}
					
					@Override
					public void onStart() {
						   // The loading dialog is created when the request begins, not when the
						   // menu item is tapped.
						   loadingDialog=DialogUtils.showLoadingDialog(getActivity(), "删除中,请稍候...");
					}
					
					@Override
					public void onCancel() {
						dismissDialog();	
					}

					@Override
					public void onFailure(String errorCode, JSONObject responseObject, FailureType error) {
						dismissDialog();	
					}

					private void dismissDialog() {
					      // The checks keep a late callback from touching a dialog whose activity
					      // is gone, or one that was never shown because onStart did not run.
					      if (isActivityAlive()&&loadingDialog!=null) {
							loadingDialog.dismiss();
						  }   
					  }
				});
			}

        /**
         * Every view this adapter creates is a ThinkRecordCell, which is why a recycled
         * convertView can be cast to one.
         */
        private static class SuccessRecordAdapter extends RecordHistoryAdapter {
            public SuccessRecordAdapter(Context context, ArrayList<Pai9WineModel> entryList) {
                super(context, entryList);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView;
                if (view == null) {
                    view = new ThinkRecordCell(mContext);
                }
                ThinkRecordCell headerCell = (ThinkRecordCell) view;
                headerCell.bindDataToCell(mEntryList.get(position));
                // The rating stars are cleared after every bind, so rows in this list never show a
                // rating.
                headerCell.clearRatingSart();
                return view;
            }
        }
    }


    /**
     * Unrecognized tab: same list, menu and delete flow as the recognized tab, but with a fixed
     * header and per-row edit and speed-up actions.
     */
    public static class LogThinkFailFragment extends PullRefreshListViewFragment implements AdapterView.OnItemLongClickListener {
		private FailRecordAdapter adapter;
		private TextView headerTitle;
		private ThinkFailProvider provider=new ThinkFailProvider();

        @Override
        protected PageDataProvider createDataProvider() {
            return getNetworkProvider();
        }

        @Override
        protected void initViews(ViewGroup rootView, Bundle savedInstanceState) {
            super.initViews(rootView, savedInstanceState);

            View headerView=LayoutInflater.from(getActivity()).inflate(R.layout.view_usepage_recordlist_headeview, null);
            headerTitle=(TextView)headerView.findViewById(R.id.record_headerview_title);
            // Unlike the recognized tab, the header text is fixed and shown once here, so
            // setupDataView never changes it.
            headerTitle.setText("不成功只是暂时的，我们的品酒师会处理");
            headerTitle.setVisibility(View.VISIBLE);
            ViewUtil.setLeftDrawable(headerTitle, R.drawable.png_mine_myrecord_fail_header_lefticon);
            listView.addHeaderView(headerView);

            adapter=new FailRecordAdapter(getActivity(), provider.getEntryList());

            // The callback is stored in the adapter before setAdapter, so every cell drawn
            // afterwards receives it in getView.
            adapter.setClickCallback(new ThinkFailCell.CellClickCallBack() {
                @Override
                public void onWineEditClick(String pid) {
                    // The edit page receives only the pid through the bundle.
                    Bundle viewBundle= BundleFactory.pai9WinePidBundle(pid);
                    ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_MyRecordFailWineEditActivity, viewBundle);
                }

                @Override
                public void onSpeedClick(String pid) {
                    JSONObject jsonParam=RequestBuilder.withPidValue(pid);

                    // The speed-up request is posted without a listener, and the toast is shown
                    // right away regardless of how the server responds.
                    JsonRequest.post(ApiAction.RecordFailSpeed, jsonParam);
                    ToastUtil.showToast("加速成功");
                }
            });
            listView.setAdapter(adapter);
        }

        @Override
        protected PullToRefreshBase.Mode getPullMode() {
            return PullToRefreshBase.Mode.PULL_FROM_END;
        }

        protected PageDataNetworkProvider getNetworkProvider() {
            return provider;
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            // Loading waits until the tab becomes visible.
            return FragmentLoadMode.OnFragmentVisible;
        }

        @Override
        protected void setupDataView() {
            // An empty list shows the empty view; otherwise the adapter receives the provider's
            // list.
            if(!provider.getEntryList().isEmpty()){
            	adapter.setDataSource(provider.getEntryList());
            }else{
            	showEmptyView();
            }
        }

		private static class FailRecordAdapter extends BaseModelAdapter<LogRecordFailModel> {
            private ThinkFailCell.CellClickCallBack clickCallback;
			public FailRecordAdapter(Context context, List<LogRecordFailModel> entryList) {
				super(context, entryList);
			}
			
			public void setClickCallback(ThinkFailCell.CellClickCallBack clickCallback){
				this.clickCallback=clickCallback;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = convertView;
				if (view == null) {
					view = new ThinkFailCell(mContext);
				}
				ThinkFailCell headerCell = (ThinkFailCell) view;
				// The callback is set on every bind, including recycled cells, so each row reports
				// its own pid to the current callback.
				headerCell.setCellClickCallBack(clickCallback);
				  
				headerCell.bindDataToCell(mEntryList.get(position));
				return view;
			}
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			LogRecordFailModel model=(LogRecordFailModel) parent.getAdapter().getItem(position);
            if (model!=null) {
            	// Same null check as the recognized tab, covering the header row.
            	showDeleteMenu(model.pid);
            }
			return true;
		}
		
		  /**
		   * Same two-item menu as the recognized tab: index 0 deletes, anything else only closes
		   * the popup.
		   */
		  private void showDeleteMenu(final String pid) {
			ArrayList<String> menuTitles=new ArrayList<String>();
			menuTitles.add("删除");
			menuTitles.add("取消");
			MenuListView menuView=new MenuListView(getActivity());
			menuView.setMenuList(menuTitles);
			final PopupWindow popupWindow=PopupWindowUtils.configPopupWindow(menuView);
			popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
			
			
			menuView.setMenuViewClickCallback(new MenuListView.MenuViewClickCallback() {
				@Override
				public void onItemClick(int position) {
					popupWindow.dismiss();
					if (position==0) {
						deleteRecord(pid);
					}
				}

				@Override
				public void onCancel() {
					popupWindow.dismiss();						
				}
			});
		}

		private void deleteRecord(final String pid){
			try {
				// Uses the same delete action and pid parameter as the recognized tab.
				JSONObject jsonParam=RequestBuilder.withProductId(pid);
				
				JsonRequest.post(ApiAction.DeletePai9Record, jsonParam, new SimpleResponseListener() {
					private Dialog loadingDialog;
					
					@Override
					public void onSuccess(JSONObject responseObject) {
						dismissDialog();
						// The record is removed locally through the provider's own deleteRecord,
						// and unlike the recognized tab no refresh broadcast is sent.
						provider.deleteRecord(pid);
						setupDataView();
					}
					
					@Override
					public void onStart() {
						   loadingDialog=DialogUtils.showLoadingDialog(getActivity(), "删除中,请稍候...");
					}
					
					@Override
					public void onCancel() {
						dismissDialog();	
					}

					@Override
					public void onFailure(String errorCode, JSONObject responseObject, FailureType error) {
						dismissDialog();	
					}

					private void dismissDialog() {
					      if (isActivityAlive()&&loadingDialog!=null) {
							loadingDialog.dismiss();
						  }   
					  }
				});
			} catch (Exception e) {
				// Any exception thrown while building or posting the request is printed, and
				// nothing else happens.
				e.printStackTrace();
			}
		}
     }
}
