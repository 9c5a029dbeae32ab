/*
 * Pull-to-refresh base for pinned-section lists. Its nested abstract adapter joins the model
 * adapter with the pinned-section adapter contract.
 */
package com.altanex.altanex.controlls;

import com.hb.views.PinnedSectionListView;
import com.hb.views.PinnedSectionListView.PinnedSectionListAdapter;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.models.BaseDataModel;

public abstract class PullRefreshPinnedSectionListViewFragment extends PullRefreshBaseFragment<PinnedSectionListView> {

    public static abstract class PullRefreshPinnedSectionListAdapter<ModelEntry extends BaseDataModel> extends
            BaseModelAdapter<ModelEntry> implements PinnedSectionListAdapter {

        /**
         * Both base constructor arguments are passed as null, so subclasses start without them.
         */
        protected PullRefreshPinnedSectionListAdapter() {
            super(null, null);
        }

    }

}
