/*
 * Lists the user's photo-share records and lets a long press delete one. SaiRecordListViewFragment
 * loads from LogSaiRecordProvider when it starts and binds SaiRecordAdapter. That adapter shows
 * the first uploaded picture or, for an unfinished upload, the first locally cached image. A
 * confirmed delete posts the record's id, removes the record from the provider, rebinds the list,
 * drops the matching local photo group, and broadcasts two refresh actions. SaiRecordAdapter2 is a
 * staggered-grid cell adapter with random image heights.
 */
package com.altanex.altanex.controlls.tabmine;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.etsy.android.grid.util.DynamicHeightImageView;
import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.dbhelper.LocalPhotoDao;
import com.altanex.altanex.storage.ImageUploadCacheModel;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.util.ViewUtil;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.tabmine.LogSaiRecordProvider;
import com.altanex.altanex.view.MenuListView;
import com.altanex.altanex.view.dialog.DialogUtils;
import com.altanex.altanex.view.dialog.PopupWindowUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;
import com.altanex.altanex.controlls.FragmentLoadMode;

/**
 * 晒图记录页
 */
public class SaiRecordActivity extends BaseActionBarActivity {

	@Override
	protected void initViews() {
		super.initViews();
		setActionBarTitle("晒图记录");
		setContentFragment(new SaiRecordListViewFragment());
	}

	// listView 模式展示晒图
	public static class SaiRecordListViewFragment extends PullRefreshListViewFragment {
		private SaiRecordAdapter listAdapter;
		/**
		 * This one instance is returned by createDataProvider and wrapped by the adapter, so both
		 * see the same entry list.
		 */
		private LogSaiRecordProvider logProvider = new LogSaiRecordProvider();

		@Override
		protected PageDataProvider createDataProvider() {
			return getNetworkProvider();
		}

		protected PageDataNetworkProvider getNetworkProvider() {
			return logProvider;
		}

		@Override
		protected FragmentLoadMode getLoadMode() {
			return FragmentLoadMode.OnFragmentStart;
		}

		@Override
		protected void initViews(ViewGroup container, Bundle savedInstanceState) {
			super.initViews(container, savedInstanceState);
			listAdapter = new SaiRecordAdapter(getActivity(), logProvider.getEntryList());
			listView.setAdapter(listAdapter);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Tapping a row opens the detail page with the whole record placed in the bundle.
			Pai9WineModel record = (Pai9WineModel) parent.getAdapter().getItem(position);
			Bundle bundle = BundleFactory.pai9WineBundle(record);
			ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_SaiYiSaiDetailActivity, bundle);
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			Pai9WineModel record = (Pai9WineModel) parent.getAdapter().getItem(position);
			// A null item gets no menu, but the long press is still consumed.
			if (record != null) {
				showItemMenu(record);
			}
			return true;
		}

		/** 拉出菜单-删除记录 */
		private void showItemMenu(final Pai9WineModel record) {
			ArrayList<String> menuResidList = new ArrayList<String>();
			menuResidList.add("删除");
			menuResidList.add("取消");

			MenuListView menuPie = new MenuListView(getActivity());
			menuPie.setMenuList(menuResidList);

			final PopupWindow popupWindow = PopupWindowUtils.configPopupWindow(menuPie);
			popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
			menuPie.setMenuViewClickCallback(new MenuListView.MenuViewClickCallback() {
				@Override
				public void onItemClick(int position) {
					popupWindow.dismiss();
					if (position == 0) {
						deleteRecord(record);
					}
				}

				@Override
				public void onCancel() {
					popupWindow.dismiss();
				}
			});
		}

		/** 请求删除一条晒图记录 */
		private void deleteRecord(final Pai9WineModel record) {
			// The record's id is sent as the product id parameter.
			JSONObject param = RequestBuilder.withProductId(record.id);
			JsonRequest.post(ApiAction.DeletePai9Record, param, new SimpleResponseListener() {
				private Dialog loadingDialog;

				@Override
				public void onSuccess(JSONObject response) {
					dismissDialog();
					// The local list is updated before the cache and broadcast steps, so the row
					// disappears even if those steps do nothing.
					SaiRecordListViewFragment.this.logProvider.deleteModel(record);
					SaiRecordListViewFragment.this.setupDataView(); // notify listview

					// 如果该条记录也在缓存中，则一并删除
					LocalPhotoDao.deleteGroup(record.id);
					// 发广播刷新我的信息
					LocalBroadcasts.send("action.refresh.mine.info");
					// 刷新晒图列表
					LocalBroadcasts.send("action.refresh.pai9.list");
				}

				@Override
				public void onStart() {
					loadingDialog = DialogUtils.showLoadingDialog(SaiRecordListViewFragment.this.getActivity(),
							"删除中,请稍候...");
				}

				@Override
				public void onCancel() {
					dismissDialog();
				}

				@Override
				public void onFailure(String errMessage, JSONObject response, FailureType error) {
					ToastUtil.show("" + errMessage);
					dismissDialog();
				}

				// Guards against dismissing after the activity has died or before onStart has
				// created the dialog.
				private void dismissDialog() {
					if (SaiRecordListViewFragment.this.isActivityAlive() && loadingDialog != null) {
						loadingDialog.dismiss();
					}
				}
			});
		}

		@Override
		protected void setupDataView() {
			// An empty list also updates the adapter's data, then shows the empty view.
			if (!logProvider.getEntryList().isEmpty()) {
				listAdapter.setDataSource(logProvider.getEntryList());
			} else {
				listAdapter.setDataSource(logProvider.getEntryList());
				showEmptyView();
			}
		}

		// 如果需要瀑布流模式展示晒图
		public static class SaiRecordAdapter2 extends BaseModelAdapter<Pai9WineModel> {
			private final Random random = new Random();

			public SaiRecordAdapter2(Context _context, List<Pai9WineModel> _models) {
				super(_context, _models);
			}

			// 随机的图片高度比例
			private double nextHeightRatio() {
				// nextDouble() is in [0, 1), so the ratio is in [1.0, 1.5); for example 0.6 gives
				// 1.3. A new ratio is drawn on every getView, so a rebound row can change height.
				double ratio = 1.0 + random.nextDouble() / 2.0;
				return ratio;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					// 瀑布流模式
					convertView = LayoutInflater.from(mContext).inflate(R.layout.view_usepage_saicell, parent, false);
				}

				final Pai9WineModel dataModel = mEntryList.get(position);
				DynamicHeightImageView imageView = (DynamicHeightImageView) convertView.findViewById(R.id.saiyisai_image);
				TextView parisView = (TextView) convertView.findViewById(R.id.saiyisai_paris);
				TextView cmtView = (TextView) convertView.findViewById(R.id.saiyisai_cmt);
				TextView contentView = (TextView) convertView.findViewById(R.id.saiyisai_content);
				TextView timeView = (TextView) convertView.findViewById(R.id.saiyisai_time);
				TextView locationView = (TextView) convertView.findViewById(R.id.saiyisai_location);

				// 图片
				imageView.setImageResource(R.drawable.gray);
				imageView.setHeightRatio(nextHeightRatio());

				// A complete record loads its first remote picture, and an empty pics list leaves
				// the placeholder. An incomplete one shows the first cached local file, if any.
				if (dataModel.complete) {
					if (dataModel.pics.size() > 0) {
						ImageLoader.loadImage(dataModel.pics.get(0).url, imageView, R.drawable.gray);
					}
				} else {
					// 未上传完成时显示本地图片
					ImageUploadCacheModel localModel = LocalPhotoDao.getListFirstModel(dataModel.id);
					if (localModel != null) {
						Uri localUri = Uri.fromFile(new File(localModel.imgPath));
						ImageLoader.display(localUri, imageView, R.drawable.gray, false, true);
					}
				}

				// 点赞图标
				ViewUtil.setLeftDrawable(parisView, R.drawable.png_saiyisai_unparis);
				parisView.setText("" + dataModel.like.count);
				if (!StringUtils.isEmpty(dataModel.like.like)) {
					ViewUtil.setLeftDrawable(parisView, R.drawable.png_saiyisai_parised);
				}

				// 评论数
				cmtView.setText("" + dataModel.comment);

				contentView.setText(dataModel.content);

				timeView.setText(dataModel.time);
				locationView.setText(dataModel.location.city);

				return convertView;
			}

		}

		// 如果需要列表模式展示晒图
		public static class SaiRecordAdapter extends BaseModelAdapter<Pai9WineModel> {
			public SaiRecordAdapter(Context _context, List<Pai9WineModel> _models) {
				super(_context, _models);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					// Inflated without a parent, so the root layout params of view_sai_recordcell
					// are not applied by this call.
					convertView = LayoutInflater.from(mContext).inflate(R.layout.view_sai_recordcell, null);
				}
				Pai9WineModel model = mEntryList.get(position);
				ImageView image = (ImageView) convertView.findViewById(R.id.sairecord_img);
				TextView title = (TextView) convertView.findViewById(R.id.sairecord_title);
				TextView time = (TextView) convertView.findViewById(R.id.sairecord_time);
				TextView location = (TextView) convertView.findViewById(R.id.sairecord_location);

				image.setImageResource(R.drawable.gray);
				if (model.complete) {
					if (model.pics.size() > 0) {
						ImageLoader.loadImage(model.pics.get(0).url, image, R.drawable.gray);
					}
				} else {
					// 未上传完成时显示本地图片
					ImageUploadCacheModel localModel = LocalPhotoDao.getListFirstModel(model.id);
					if (localModel != null) {
						Uri localUri = Uri.fromFile(new File(localModel.imgPath));
						ImageLoader.display(localUri, image, R.drawable.gray, false, true);
					}
				}
				title.setText(model.content);
				time.setText(model.time);
				// Shows province and city joined by one space.
				location.setText(model.location.province + " " + model.location.city);
				return convertView;
			}
		}

	}

}
