// Stand-in for the ExpandableTextView library: a text block collapsed to a few lines with a tap-to-expand toggle.
package com.ms.square.android.expandabletextview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical LinearLayout holding the text and a toggle label. If the layout gives it TextView
 * children, the first is the text and the second the toggle; missing ones are created. The text
 * shows at most MAX_COLLAPSED_LINES lines until the toggle (or the text) is tapped; the toggle is
 * shown only when the text is longer than that.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    /**
     * Fixed at four and not read from layout attributes, while the library takes maxCollapsedLines
     * from XML with a default of 8.
     */
    private static final int MAX_COLLAPSED_LINES = 4;
    private static final String EXPAND = "展开";
    private static final String COLLAPSE = "收起";

    private TextView textView;
    private TextView toggleView;
    private boolean collapsed = true;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureChildren();
    }

    private void ensureChildren() {
        if (textView != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                if (textView == null) {
                    textView = (TextView) child;
                } else if (toggleView == null) {
                    toggleView = (TextView) child;
                }
            }
        }
        if (textView == null) {
            textView = new TextView(getContext());
            addView(textView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (toggleView == null) {
            toggleView = new TextView(getContext());
            // A plain text label that switches at once, where the library uses an image button
            // with expand and collapse icons and animates the height change.
            toggleView.setGravity(Gravity.RIGHT);
            addView(toggleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setOnClickListener(this);
        toggleView.setOnClickListener(this);
        applyState();
    }

    public void setText(CharSequence text) {
        ensureChildren();
        collapsed = true;
        textView.setText(text);
        applyState();
        // The line count is known only after layout; decide then whether the toggle is needed.
        textView.post(new Runnable() {
            @Override
            public void run() {
                applyState();
            }
        });
    }

    private void applyState() {
        textView.setMaxLines(collapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        int lines = textView.getLineCount();
        boolean needsToggle = lines > MAX_COLLAPSED_LINES
                || (lines > 0 && textView.getLayout() != null && textView.getLayout().getEllipsisCount(lines - 1) > 0);
        toggleView.setVisibility(needsToggle || !collapsed ? VISIBLE : GONE);
        toggleView.setText(collapsed ? EXPAND : COLLAPSE);
    }

    @Override
    public void onClick(View v) {
        if (toggleView.getVisibility() != VISIBLE) {
            return;
        }
        collapsed = !collapsed;
        applyState();
    }
}
