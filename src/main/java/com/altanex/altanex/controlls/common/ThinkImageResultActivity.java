/*
 * Shows the image-analysis matches that ThinkImageActivity left in the application cache.
 * ResultFragment copies that list in onCreate, puts the first entry in a list header as the best
 * match, and shows the rest as rows. Selecting a wine, whether by header tap, row tap, or
 * automatically when one row remains, marks it in the row models, redraws the list and posts its
 * pid and picture id to ChangeWine. A "not found" text opens a four-item menu to retake, search by
 * name or report that no match is correct. The cached list is dropped when the fragment is
 * destroyed other than for a configuration change.
 */
package com.altanex.altanex.controlls.common;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.Pai9Application;
import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.util.ListUtils;
import com.altanex.altanex.gallery.PhotoEntryFactory;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.providers.PageDataNullProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.view.MenuListView;
import com.altanex.altanex.view.dialog.PopupWindowUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import com.altanex.altanex.controlls.FragmentLoadMode;

/**
 * 图片识别结果
 */
public class ThinkImageResultActivity extends BaseActionBarActivity {

	@Override
	protected void initViews() {
		super.initViews();

		// Set title and header.
		setActionBarTitle(ResourceUtil.getString(R.string.camera_similar));
		// The whole screen is the single ResultFragment; the action bar only carries the title.
		addFragmentToContainer(new ResultFragment());
	}

	/**
	 * 列表数据
	 * 
	 * 
	 */
	public static class ResultFragment extends PullRefreshListViewFragment {

		private DataAdapter adapter;
		private List<Pai9WineModel> results;
		private TextView notFoundView;

		// 第一个数据
		private Pai9WineModel firstWine;
		private View bestPreviewCheckbox;
		private ImageView bestPreviewImage;

		@Override
		protected PageDataProvider createDataProvider() {
			// Rows come only from the cached list read in onCreate, so an empty provider and a
			// do-nothing load mode are used instead of any paged loading.
			return new PageDataNullProvider();
		}

		@Override
		protected FragmentLoadMode getLoadMode() {
			return FragmentLoadMode.OnFragmentDoNothing;
		}

		@Override
		protected int getLayoutId() {
			return R.layout.fragment_camera_result;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Copied so that removing the first entry in initViews leaves the cached list
			// unchanged; the sender stores it only when there are two or more matches, so get(0)
			// has an element.
			results = new ArrayList<Pai9WineModel>((List<Pai9WineModel>) Pai9Application.getInstance().get(
					"appcache.camera.think.result"));
			firstWine = results.get(0);
		}

		/**
		 * 四个选项
		 * 
		 */
		private void showMenu() {
			// Build menu list.
			ArrayList<String> menuArrayList = new ArrayList<String>();
			// Order matters: onItemClick maps index 0 to retake, 1 to search and 2 to report,
			// while index 3 ("取消") matches no branch and only dismisses the popup.
			menuArrayList.add("重新识别或选图");
			menuArrayList.add("搜酒款中/英文名查询");
			menuArrayList.add("识别结果中没我的酒");
			menuArrayList.add("取消");

			MenuListView menuListView = new MenuListView(getActivity());
			menuListView.setMenuList(menuArrayList);

			// set up Popupwindow
			final PopupWindow popupWindow = PopupWindowUtils
					.configPopupWindow(menuListView);
			popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

			// set click callback
			menuListView
					.setMenuViewClickCallback(new MenuListView.MenuViewClickCallback() {
						@Override
						public void onCancel() {
							popupWindow.dismiss();
						}

						@Override
						public void onItemClick(int index) {
							// dismiss popup window
							popupWindow.dismiss();
							// Do action according to selected menu.
							if (index == 0) {
								// 重新识别
								finishActivity(false);
								ActivityNavigator.startActivityClass(getActivity(),
										ActivityAction.Action_CameraViewActivity);
							} else if (index == 1) {
								// 搜酒
								finishActivity(false);
								Bundle bundle = BundleFactory
										.pai9WineBundle(firstWine);
								ActivityNavigator.startActivityClass(getActivity(),
										ActivityAction.Action_WineSearchsActivity,
										bundle);
							} else if (index == 2) {
								// 提交识别错误
								JsonRequest.post(ApiAction.AllFail,
										RequestBuilder.withPidValue(firstWine.pid),
										new SimpleResponseListener() {
											@Override
											public void onSuccess(
													JSONObject response) {
												ToastUtil.show("提交成功");
												finishActivity();
											}
										});
							}
						}
					});

		}

		@Override
		protected void initViews(ViewGroup container, Bundle savedInstanceState) {
			super.initViews(container, savedInstanceState);

			notFoundView = (TextView) rootView
					.findViewById(R.id.result_notfind);
			notFoundView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 显示菜单
					showMenu();
				}
			});

			// 添加头部选中的数据
			View headerView = LayoutInflater.from(getActivity()).inflate(
					R.layout.view_camera_scanf_result_header, null, false);
			View chooseWine = headerView.findViewById(R.id.header_wine_zero);
			// Shown only after a header tap; selectWine hides it again when a row is chosen.
			bestPreviewCheckbox = headerView
					.findViewById(R.id.header_bestpreview_checkbox);
			bestPreviewImage = (ImageView) headerView
					.findViewById(R.id.header_bestpreview);
			ImageView pic = (ImageView) headerView
					.findViewById(R.id.header_pic);
			// Opens the gallery at index 0 with a single photo, the best match's picInfo.picurl;
			// the preview image below does the same.
			pic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = BundleFactory.galleryBundle(
							PhotoEntryFactory.fromUrls(ListUtils.toArrayList(Collections.singletonList(firstWine.picInfo.picurl))), 0,
							false);
					ActivityNavigator.startActivityClass(getActivity(),
							ActivityAction.Action_ImageGalleryActivity, bundle);
				}
			});

			// Same id as bestPreviewImage, so both fields refer to one view.
			ImageView bestPreview = (ImageView) headerView
					.findViewById(R.id.header_bestpreview);
			bestPreview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = BundleFactory.galleryBundle(
							PhotoEntryFactory.fromUrls(ListUtils.toArrayList(Collections.singletonList(firstWine.picInfo.picurl))), 0,
							false);
					ActivityNavigator.startActivityClass(getActivity(),
							ActivityAction.Action_ImageGalleryActivity, bundle);
				}
			});
			TextView cnname = (TextView) headerView
					.findViewById(R.id.header_wine_cn);
			TextView enname = (TextView) headerView
					.findViewById(R.id.header_wine_en);
			// 点击头部第一个数据
			chooseWine.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 进入酒款详情
					Bundle bundle = BundleFactory.pai9WineBundle(firstWine);
					ActivityNavigator.startActivityClass(getActivity(),
							ActivityAction.Action_WineDetailActivity, bundle);

					// 显示check状态
					bestPreviewCheckbox.setVisibility(View.VISIBLE);
					// firstWine has been removed from results by this point, so this clears the
					// selection of every row unless a row shares its picture id.
					markSelected(firstWine);

					// 提交wineid和picid
					JsonRequest.post(
							ApiAction.ChangeWine,
							RequestBuilder.withPidAndId(
									firstWine.pid, firstWine.picInfo.id));
				}
			});

			// 移除第一条
			results.remove(0);

			// The first match was removed from results just above, so rows start from the second
			// match; adding the header before setAdapter is what older ListView versions require.
			listView.addHeaderView(headerView);

			adapter = new DataAdapter(getActivity(), results);
			listView.setAdapter(adapter);

			// 只有一条数据默认选中
			if (results.size() == 1) {
				// Example: with 2 cached matches, 1 row remains, it is selected automatically and
				// ChangeWine is posted at once; with 3, nothing is preselected.
				selectWine(results.get(0));
			}

			// 显示图片
			ImageLoader.display(firstWine.picUrl, pic, R.drawable.gray);
			cnname.setText(firstWine.picInfo.cnname);
			enname.setText(firstWine.picInfo.engname);

			// 显示详情图片
			ImageLoader.display(firstWine.picInfo.picurl, bestPreviewImage,
					R.drawable.gray);
		}

		@Override
		public void onDestroy() {
			// 数据清除
			if (getActivity() == null || !getActivity().isChangingConfigurations()) {
				// During a configuration change the cache is kept so the recreated fragment's
				// onCreate can read it again; otherwise, including when no activity is attached,
				// it is removed.
				Pai9Application.getInstance().remove(
						"appcache.camera.think.result");
			}
			super.onDestroy();
		}

		@Override
		protected void setupDataView() {
			// The adapter shares the results list, so redrawing is enough to show the selected
			// flags that markSelected changed.
			adapter.notifyDataSetChanged();
		}

		@Override
		protected PullToRefreshBase.Mode getPullMode() {
			return PullToRefreshBase.Mode.DISABLED;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Pai9WineModel wineModel = (Pai9WineModel) parent.getAdapter()
					.getItem(position);
			// A null item, such as the header row added without data, is ignored so header taps on
			// the list do nothing here.
			if (wineModel == null) {
				return;
			}

			// 选中数据
			selectWine(wineModel);

			// 进入酒款详情
			Bundle bundle = BundleFactory.pai9WineBundle(wineModel);
			ActivityNavigator.startActivityClass(getActivity(),
					ActivityAction.Action_WineDetailActivity, bundle);
		}

		/**
		 * 选中某一酒
		 * 
		 * @param wineModel
		 */
		private void selectWine(Pai9WineModel wineModel) {
			// 隐藏头部的选中状态
			bestPreviewCheckbox.setVisibility(View.GONE);

			// 选中
			markSelected(wineModel);

			// 提交wineid和picid
			JsonRequest.post(ApiAction.ChangeWine,
					RequestBuilder.withPidAndId(
							wineModel.pid, wineModel.picInfo.id));
		}

		/**
		 * 标记选中的酒
		 * 
		 * @param wineModel
		 */
		private void markSelected(Pai9WineModel wineModel) {
			// Matches by picInfo.id: every row with the same id becomes selected and all others
			// are cleared; a null argument clears them all.
			for (Pai9WineModel m : results) {
				if (wineModel == null
						|| !m.picInfo.id.equals(wineModel.picInfo.id)) {
					m.selected = false;
				} else {
					m.selected = true;
				}
			}
			setupDataView();
		}

		public static class DataAdapter extends
				BaseModelAdapter<Pai9WineModel> {

			public DataAdapter(Context context, List<Pai9WineModel> lis) {
				super(context, lis);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Row views are reused; only a missing convertView is inflated.
				if (convertView == null) {
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.view_camera_scanf_result_cell, parent,
							false);
				}

				ImageView pic = (ImageView) convertView.findViewById(R.id.pic);
				TextView cnname = (TextView) convertView
						.findViewById(R.id.cn_name);
				TextView enname = (TextView) convertView
						.findViewById(R.id.en_name);

				// 选中框
				ImageView checkbox = (ImageView) convertView
						.findViewById(R.id.checkbox);

				// 取出数据
				Pai9WineModel wineModel = getItem(position);

				// 显示
				ImageLoader.display(wineModel.picInfo.picurl, pic,
						R.drawable.gray);
				cnname.setText(wineModel.picInfo.cnname);
				enname.setText(wineModel.picInfo.engname);

				// 是否选中索引
				checkbox.setImageResource(R.drawable.png_common_circle_uncheck);
				if (wineModel.selected) {
					checkbox.setImageResource(R.drawable.png_common_circle_checked);
				}

				return convertView;
			}
		}
	}
}
