package com.altanex.altanex.view.discover;

import android.os.Bundle;
import android.view.View;

import com.altanex.altanex.gallery.PhotoEntryFactory;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.models.discover.QuestionModel;

/**
 * Opens the gallery at the tapped image. The tag holds the index as a string, so it is parsed back
 * with parseInt. Views without a tag are ignored.
 */
class QuestionHeaderView$2 implements View.OnClickListener {
    final QuestionHeaderView this$0;
    final QuestionModel val$questionModel;

    QuestionHeaderView$2(final QuestionHeaderView questionHeaderView, QuestionModel questionModel) {
        this.this$0 = questionHeaderView;
        this.val$questionModel = questionModel;
    }

    @Override
    public void onClick(View v) {
        Object tagObj = v.getTag();
        if (tagObj != null) {
            Bundle bundle = BundleFactory.galleryBundle(PhotoEntryFactory.fromPicEntries(this.val$questionModel.pics), Integer.parseInt(tagObj + ""), false);
            ActivityNavigator.startActivityClass(this.this$0.getContext(), ActivityAction.Action_ImageGalleryActivity, bundle);
        }
    }
}
