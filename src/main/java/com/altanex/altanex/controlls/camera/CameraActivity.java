/*
 * Hosts one of two camera fragments in a blank layout, picked by a type string in the launching
 * intent, and keeps a flag from that intent that the fragments read back. handleIntent has to run
 * before initViews, because uiType is still null until it does.
 */
package com.altanex.altanex.controlls.camera;

import android.content.Intent;

import com.altanex.altanex.BaseFragmentActivity;
import com.altanex.altanex.R;

//【相机Activity】
public class CameraActivity extends BaseFragmentActivity {
    private CameraAction uiType;//相机UI类型（Enum）
    private boolean shouldExecute = true;//"需要拍照的"标志

    /* (non-Javadoc)
     * @see com.altanex.altanex.BaseFragmentActivity#getLayoutId()
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_layout_blank;
    }

    /* (non-Javadoc)
     * @see com.altanex.altanex.BaseFragmentActivity#handleIntent(android.content.Intent)
     */
    @Override
    protected void handleIntent(Intent intent) {
        uiType = CameraAction.valueOfType(intent.getStringExtra("camera.ui.type"));
        // Only the exact string "1" gives true; a missing extra gives false and overrides the
        // field's initial true.
        shouldExecute = "1".equals(intent.getStringExtra("camera.should.execute"));
    }

    /* (non-Javadoc)
     * @see com.altanex.altanex.BaseFragmentActivity#initViews()
     */
    @Override
    protected void initViews() {
        // Any other type adds no fragment, which leaves the container empty.
        if (uiType == CameraAction.CameraHelp) {
            addFragmentToContainer(new CameraHelpFragment());
        } else if (uiType == CameraAction.PhotoAnalysis) {// 跳到‘分析界面’
            addFragmentToContainer(new PhotoAnalysisFragment());
        }
    }

    /**
     * 是否需要拍照
     */
    public boolean isShouldExecute() {
        return shouldExecute;
    }
}
