/*
 * Shows a duration as separate hour, minute and second fields, each padded to at least two digits.
 * setTime takes milliseconds and leaves the splitting into units to TimeUtil.
 */
package com.altanex.altanex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.TimeUtil;

public class TimeBackView extends BaseLinearLayout {

    private TextView timeback_hour;
    private TextView timeback_min;
    private TextView timeback_sec;

    public TimeBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_common_timebackview;
    }

    @Override
    protected void initView() {
        timeback_hour = (TextView) findViewById(R.id.timeback_hour);
        timeback_min = (TextView) findViewById(R.id.timeback_min);
        timeback_sec = (TextView) findViewById(R.id.timeback_sec);
    }


    /**
     * 设置数据
     */
    public void setTime(long millionseconds) {
        long hour = TimeUtil.getHours(millionseconds);
        long min = TimeUtil.getMinutes(millionseconds);
        long sec = TimeUtil.getSeconds(millionseconds);
        // Values below 10 get a leading zero, so 5 becomes "05" while 12 stays "12". Values of 100
        // or more are printed in full, so 123 hours shows as "123".
        timeback_hour.setText(hour < 10 ? ("0" + hour) : ("" + hour));
        timeback_min.setText(min < 10 ? ("0" + min) : ("" + min));
        timeback_sec.setText(sec < 10 ? ("0" + sec) : ("" + sec));
    }
}
