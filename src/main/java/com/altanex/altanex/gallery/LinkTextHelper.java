/*
 * Makes link spans in a TextView open the in-app web view. It rebuilds the text with each URLSpan
 * replaced by a UrlClickableSpan over the same range, then sets the text back.
 */
package com.altanex.altanex.gallery;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.altanex.altanex.widget.LinkMovementHelper;

/**
 * 
 * 普通文本中链接显示工具类
 * 
 */

public class LinkTextHelper {

    /**
     * 给含有类似于<a>标签的TextView中的文本link，设置点击事件
     */
    public static void replaceUrlSpans(final Context context, TextView view) {
        // make TextView clickable
        view.setMovementMethod(LinkMovementHelper.getInstance());
        // replace the click span
        CharSequence text = view.getText();
        // Text without spans is left as it is; only the movement method changes.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) view.getText();
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);

            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // The copy carries the old spans, so they are cleared before the new ones are added.
            // Other styling spans are dropped as well.
            style.clearSpans();// should clear old spans

            for (URLSpan urlSpan : urlSpans) {
                UrlClickableSpan clickableSpan = new UrlClickableSpan(context, urlSpan.getURL());
                style.setSpan(clickableSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // reset the text
            view.setText(style);
        }
    }
}
