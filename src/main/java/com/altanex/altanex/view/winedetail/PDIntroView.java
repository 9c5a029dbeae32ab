/*
 * Shows a product introduction as six info blocks, each filled from its own list. Four blocks take
 * text-and-image entries and two take text-info entries. The block references are looked up in
 * initView, and bindDataToView relies on them. After all six blocks are bound, the parent of every
 * block whose list is empty is hidden.
 */
package com.altanex.altanex.view.winedetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.altanex.altanex.R;
import com.altanex.altanex.models.tabwine.PDIntroModel;
import com.altanex.altanex.view.BaseLinearLayout;

import java.util.List;

/**
 * 介绍view
 *
 */
public class PDIntroView extends BaseLinearLayout {

    /**
     * These six references stay null until initView runs, so calling bindDataToView before then
     * throws a NullPointerException.
     */
    private PDInfoBlockView mLDProguardView;
    private PDInfoBlockView mJPProguardView;
    private PDInfoBlockView mPFProguardView;
    private PDInfoBlockView mPDInfoProguardView;
    private PDInfoBlockView mPDAreaView;
    private PDInfoBlockView mPDWineView;

    public PDIntroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_pd_introview;
    }

    @Override
    protected void initView() {
        mLDProguardView = (PDInfoBlockView) findViewById(R.id.LDProguardView);
        mJPProguardView = (PDInfoBlockView) findViewById(R.id.JPProguardView);
        mPFProguardView = (PDInfoBlockView) findViewById(R.id.PFProguardView);
        mPDInfoProguardView = (PDInfoBlockView) findViewById(R.id.PDInfoProguardView);
        mPDAreaView = (PDInfoBlockView) findViewById(R.id.PDAreaView);
        mPDWineView = (PDInfoBlockView) findViewById(R.id.PDWineView);
    }

    /**
     * Each list must be non-null, because hideParentIfEmpty calls isEmpty on it. The argument
     * order matters: the first, second, fifth and sixth lists go to text-image blocks, and the
     * third and fourth go to text-info blocks.
     */
    public void bindDataToView(List<PDIntroModel.TextImageProguardBean> ldProguardList, List<PDIntroModel.TextImageProguardBean> jpProguardList,
            List<PDIntroModel.HjDiBean> pfList, List<PDIntroModel.HjDiBean> pdInfoList, List<PDIntroModel.TextImageProguardBean> pdAreaList,
            List<PDIntroModel.TextImageProguardBean> pdWineList) {
        mLDProguardView.bindTextImageDataToView(ldProguardList);
        mJPProguardView.bindTextImageDataToView(jpProguardList);
        mPFProguardView.bindTextInfoDataToView(pfList);
        mPDInfoProguardView.bindTextInfoDataToView(pdInfoList);
        mPDAreaView.bindTextImageDataToView(pdAreaList);
        mPDWineView.bindTextImageDataToView(pdWineList);
        // Hiding runs only after all six binds, so every block is bound even when its parent ends
        // up hidden. The parent is hidden rather than the block, so whatever wraps the block in
        // the layout disappears with it.
        hideParentIfEmpty(ldProguardList, mLDProguardView);
        hideParentIfEmpty(jpProguardList, mJPProguardView);
        hideParentIfEmpty(pfList, mPFProguardView);
        hideParentIfEmpty(pdInfoList, mPDInfoProguardView);
        hideParentIfEmpty(pdAreaList, mPDAreaView);
        hideParentIfEmpty(pdWineList, mPDWineView);
    }

    /**
     * An empty list hides the block's parent view with GONE, so the parent must exist and be a
     * View. A non-empty list never makes the parent visible again.
     */
    @SuppressWarnings("rawtypes")
    private void hideParentIfEmpty(List list, View view) {
        if (list.isEmpty()) {
            ((View) view.getParent()).setVisibility(View.GONE);
        }
    }

}
