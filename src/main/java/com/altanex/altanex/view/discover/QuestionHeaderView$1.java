package com.altanex.altanex.view.discover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.models.discover.QuestionModel;
import com.altanex.altanex.view.listeners.LoginCheckOnClickListener;

/**
 * Avatar click that opens the question author's homepage, using the user id and user type. It runs
 * only after the login check in LoginCheckOnClickListener passes.
 */
class QuestionHeaderView$1 extends LoginCheckOnClickListener {
    final QuestionHeaderView this$0;
    final QuestionModel val$questionModel;

    QuestionHeaderView$1(final QuestionHeaderView questionHeaderView, Context context, QuestionModel questionModel) {
        super(context);
        this.this$0 = questionHeaderView;
        this.val$questionModel = questionModel;
    }

    @Override
    public void onClickExecute(View v) {
        Bundle bundle = BundleFactory.defaultHomepageBundle(this.val$questionModel.user.userId, this.val$questionModel.user.userType);
        ActivityNavigator.startActivityClass(this.this$0.getContext(), ActivityAction.Action_HomePageActivity, bundle);
    }
}
