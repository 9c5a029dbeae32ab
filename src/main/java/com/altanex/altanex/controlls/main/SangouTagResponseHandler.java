/*
 * Response handler for loading more goods into one tag group at a fixed list position. Start and
 * failure toggle that entry's loading state and refresh the list. Success also merges the parsed
 * tag into the fragment's data and rebinds the adapter.
 */
package com.altanex.altanex.controlls.main;

import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.models.discover.SangouWineModel;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.ToastUtil;

import org.json.JSONObject;

class SangouTagResponseHandler extends SimpleResponseListener {
    final WineTabFragment.WineTabSangouFragment fragment;
    /**
     * This is the index of the tag entry that started the request; each loading-state change in
     * this handler uses it.
     */
    final int position;

    SangouTagResponseHandler(WineTabFragment.WineTabSangouFragment wineTabSangouFragment, int i) {
        this.fragment = wineTabSangouFragment;
        this.position = i;
    }

    public void onSuccess(JSONObject jsonObject) {
        // Loading is cleared before parsing, so the spinner is already off when the new data is
        // bound.
        this.fragment.tagData.setTagsEntryLoadingState(this.position, false);
        // The tag object is read from the "tag" key of the response.
        SangouWineModel.TagsEntity sangouLoadMoreModel = JsonModelParser.parseModel("tag", jsonObject, SangouWineModel.TagsEntity.class);
        this.fragment.tagData.addTagsEntityToGroup(sangouLoadMoreModel);
        // The adapter is given the merged tag list again, not only the new entries.
        this.fragment.tagsAdapter.setDataSource(this.fragment.tagData.getSangouWineModel().tags);
        // An empty goods list means nothing more was added, and the user gets a toast instead.
        if (sangouLoadMoreModel.goods.isEmpty()) {
            ToastUtil.show("酒已上齐,客官慢用");
        }
    }

    public void onStart() {
        // The loading flag is set before any network result arrives, and notifyDataSetChanged
        // makes the row show it.
        this.fragment.tagData.setTagsEntryLoadingState(this.position, true);
        this.fragment.tagsAdapter.notifyDataSetChanged();
    }

    public void onFailure(String message, JSONObject jsonObject, FailureType failureType) {
        this.fragment.tagData.setTagsEntryLoadingState(this.position, false);
        this.fragment.tagsAdapter.notifyDataSetChanged();
    }
}
