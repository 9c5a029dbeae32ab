package com.altanex.altanex.controlls.common;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.adapter.ChoiceFolderAdapter;
import com.altanex.altanex.adapter.ChoiceImageAdapter;
import com.altanex.altanex.dialog.PopupFactory;
import com.altanex.altanex.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Intent extras
 * <p>
 * 参数设置 Boolean
 * <p>
 * <p>
 * 选择返回 ArrayList
 */
public class MultiChoiceFragment extends BaseFragment {

	GridView imageGrid;
	Button dirButton;
	Button okButton;
	String currentPhotoPath;
	ChoiceImageAdapter imageAdapter;

	PopupWindow folderPopup;
	ChoiceFolderAdapter folderAdapter;

	ArrayList<KeyedEntry> images = new ArrayList<KeyedEntry>();
	ArrayList<ImageItem> folders = new ArrayList<ImageItem>();

	/**
	 * These defaults apply when the intent carries no extras.
	 */
	boolean showCamera = true;
	int maxSelectCount = 6;
	private SelectMode selectMode = SelectMode.Single;
	ArrayList<String> selectedPaths = new ArrayList<String>();

	private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new ImageLoaderCallbacks(this);

	/**
	 * Builds the folder popup once and reuses it. Each call shows it at the bottom of the root
	 * view.
	 */
	private void showFolderPopup() {
		if (folderPopup == null) {
			View folderView = LayoutInflater.from(getActivity()).inflate(R.layout.view_choiceimage_folderview, null);
			ListView folderList = (ListView) folderView.findViewById(R.id.listview);
			folderList.setAdapter(folderAdapter);
			folderList.setOnItemClickListener(new FolderItemClickListener(this));

			folderPopup = PopupFactory.createPopupWindowSized(folderView, true);
		}
		folderPopup.showAtLocation((View) rootView.findViewById(R.id.choiceimage_root), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Returns the chosen paths under this key and closes the host activity.
	 */
	private void returnResult(ArrayList<String> list) {
		Intent data = new Intent();
		data.putExtra("activity.result.extra.arraylist", list);
		getActivity().setResult(Activity.RESULT_OK, data);
		finishActivity(false);
	}

	@Override
	protected void handleIntent(Intent intent) {
		// With extras present, every key is read. Absent keys give true for show_camera, 0 for the
		// count, and null for the mode. An absent list keeps the default empty list.
		Bundle extras = intent.getExtras();
		if (extras != null) {
			showCamera = extras.getBoolean("show_camera", true);
			maxSelectCount = extras.getInt("max_select_count");
			selectMode = (SelectMode) extras.getSerializable("select_count_mode");
			ArrayList<String> defaultPaths = extras.getStringArrayList("default_result");
			if (defaultPaths != null) {
				selectedPaths = defaultPaths;
			}
		}
	}

	@Override
	protected void initViews(ViewGroup view, Bundle savedInstanceState) {
		dirButton = (Button) rootView.findViewById(R.id.dir_list);
		imageGrid = (GridView) rootView.findViewById(R.id.gridview);
		okButton = (Button) rootView.findViewById(R.id.dir_okay);

		dirButton.setOnClickListener(this);
		okButton.setOnClickListener(this);

		imageGrid.setOnItemClickListener(new TakePhotoItemClickListener(this));

		// Loader id 0 must match the id destroyed in onDestroyView.
		getActivity().getSupportLoaderManager().initLoader(0, new Bundle(), loaderCallbacks);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_choice_image;
	}

	/**
	 * 从拍照返回时的这个方法
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 101 is the camera capture. The photo counts only if its file exists and is not
		// empty. It is then added to the earlier selection, and the whole list is returned at
		// once. A screen recreated meanwhile has no path and drops the result.
		if (requestCode == 101 && currentPhotoPath != null) {
			File takePhotoFile = new File(currentPhotoPath);
			if (takePhotoFile.exists() && takePhotoFile.length() > 0) {
				selectedPaths.add(currentPhotoPath);
				returnResult(selectedPaths);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == dirButton) {
			showFolderPopup();
		} else if (v == okButton) {
			// OK needs at least one selected image (no adapter while no picture was loaded). The list
			// is copied before it is returned.
			if (imageAdapter == null || imageAdapter.getSelectedPaths().isEmpty()) {
				ToastUtil.showToast("您还没有选择图片哦");
			} else {
				returnResult(new ArrayList<String>(imageAdapter.getSelectedPaths()));
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().getSupportLoaderManager().destroyLoader(0);
	}
}
