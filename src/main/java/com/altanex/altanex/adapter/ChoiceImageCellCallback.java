/*
 * Selection handler shared by one ChoiceImageAdapter's image cells, changing each image's checked
 * flag and the adapter's path set directly.
 */
package com.altanex.altanex.adapter;

import com.altanex.altanex.controlls.common.ImageItem;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.ChoiceImageCell.CellCallback;

class ChoiceImageCellCallback implements CellCallback {
	final ChoiceImageAdapter adapter;

	ChoiceImageCellCallback(ChoiceImageAdapter a) {
		this.adapter = a;
	}

	@Override
	public void onCheckStateChange(ImageItem image) {
		// Below the limit a tap toggles; at the limit only unchecking works, so with maxSelect 6
		// and 6 already chosen, tapping a new image just shows the toast.
		if (adapter.selectedPaths.size() < adapter.maxSelect) {
			image.checked = !image.checked;
			if (image.checked) {
				adapter.selectedPaths.add(image.path);
			} else {
				adapter.selectedPaths.remove(image.path);
			}
			adapter.notifyDataSetChanged();
		} else if (adapter.selectedPaths.size() == adapter.maxSelect) {
			if (image.checked) {
				image.checked = false;
				adapter.selectedPaths.remove(image.path);
				adapter.notifyDataSetChanged();
			} else {
				ToastUtil.showToast("最大只能选择" + adapter.maxSelect + "张哦");
			}
		}
		// Reported after every tap, even when nothing changed.
		if (adapter.selectCountListener != null) {
			adapter.selectCountListener.onSelectCountChanged(adapter.selectedPaths.size());
		}
	}
}
