/*
 * Remembers how the activity was opened, read from the intent's "activity.intent.from.type" extra.
 * When that value is BarStyle.NotificationBar, leaving starts the Action_ApplicationActivity page
 * and then finishes this one. Any other or missing value keeps the default exit.
 */
package com.altanex.altanex.controlls;

import android.content.Intent;

import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BarStyle;

public class JPushActivity extends BaseActionBarActivity {

    protected BarStyle fromType;

    @Override
    protected void handleIntent(Intent intent) {
        //从哪儿打开的
        fromType = (BarStyle) intent.getSerializableExtra("activity.intent.from.type");
    }

    // Activity返回事件处理
    @Override
    public void exitActivity() {
        if (fromType == BarStyle.NotificationBar) {
            ActivityNavigator.startActivityClass(this, ActivityAction.Action_ApplicationActivity);
            //关闭当前Activity
            this.finish();
        }
        else {
            super.exitActivity();
        }
    }

}
