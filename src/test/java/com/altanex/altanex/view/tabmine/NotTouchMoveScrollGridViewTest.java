/*
 * Inflates the real layout that holds the grid and gives it nine 100px cells in three columns. It
 * then checks two things. Measured under an AT_MOST height smaller than its content, the grid must
 * still report the full height of all its rows. It must also decline to intercept a move event, so
 * drags reach its parent.
 */
package com.altanex.altanex.view.tabmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.altanex.altanex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotTouchMoveScrollGridViewTest {

    @Test
    public void gridFromTheBuiltLayoutShowsEveryRowAndLeavesDragsToItsParent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The throwaway parent lets the layout params from the XML resolve, while false keeps the
        // view unattached.
        View root = LayoutInflater.from(activity).inflate(R.layout.view_tabwine_recommendgood_view, new FrameLayout(activity), false);
        NotTouchMoveScrollGridView grid = (NotTouchMoveScrollGridView) root.findViewById(R.id.recommend_good_gridview);

        List<String> items = new ArrayList<String>();
        for (int i = 0; i < 9; i++) {
            items.add("wine " + i);
        }
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View cell = new View(getContext());
                cell.setMinimumHeight(100);
                return cell;
            }
        });
        // A parent that offers only 50px still gets all three rows measured.
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.AT_MOST));
        // Three rows of 100px give 300, six times the 50px offered.
        assertEquals(300, grid.getMeasuredHeight());

        long now = SystemClock.uptimeMillis();
        assertFalse(grid.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 10, 0)));
    }
}
