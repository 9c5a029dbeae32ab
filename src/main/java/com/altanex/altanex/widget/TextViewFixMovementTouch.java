/*
 * Hit-tests each touch against the ClickableSpans under it and claims the event only when a span
 * is there.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 含链接的TextView：只有点在链接上时才消费触摸，其余触摸交给父视图（列表项点击仍有效）
 */
public class TextViewFixMovementTouch extends TextView {

    public TextViewFixMovementTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CharSequence text = getText();
        if (!(text instanceof Spanned) || getLayout() == null) {
            return false;
        }
        // Padding is removed and scroll is added so that x and y are in the text layout's
        // coordinates, which getLineForVertical and getOffsetForHorizontal expect.
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = getLayout().getLineForVertical(y);
        int offset = getLayout().getOffsetForHorizontal(line, x);
        ClickableSpan[] links = ((Spanned) text).getSpans(offset, offset, ClickableSpan.class);
        if (links.length == 0) {
            return false;
        }
        // The down on a link is claimed so the up arrives here; only the up runs the first span at
        // that offset.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            links[0].onClick(this);
        }
        return true;
    }
}
