package com.altanex.altanex.view.discover;

import android.os.Bundle;
import android.view.View;

import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.models.discover.SangouWineModel$TagsEntity$GoodsEntity;

/**
 * Opens the detail screen for goods. It needs the view tag to be the GoodsEntity that
 * bindDataToView set. Invisible filler cells have no tag and no listener.
 */
class SangouCell$1 implements View.OnClickListener {
    final SangouCell this$0;

    SangouCell$1(final SangouCell sangouCell) {
        this.this$0 = sangouCell;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = BundleFactory.temaiProductBundle("" + ((SangouWineModel$TagsEntity$GoodsEntity) v.getTag()).id);
        ActivityNavigator.startActivityClass(this.this$0.getContext(), ActivityAction.Action_TemaiDetailActivity, bundle);
    }
}
