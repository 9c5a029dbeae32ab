package com.altanex.altanex.controlls.homepage;

import com.altanex.altanex.controlls.BaseActionBarActivity;

/**
 * Hosts the taste-similarity comparison between the current user and another user.
 */
public class SimilarityActivity extends BaseActionBarActivity {

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle("品位相似度");
        addFragmentToContainer(new SimilarityActivity$SimilarityFragment());
    }
}
