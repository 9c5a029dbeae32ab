/*
 * Shows, hides or toggles the soft keyboard through the InputMethodManager taken from the
 * application instance, so no Activity context is needed.
 */
package com.altanex.altanex.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.altanex.altanex.Pai9Application;

public class KeyboardUtils {

    /**
     * Toggle the soft keyboard
     */
    public static void toggleSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) Pai9Application.getInstance()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // No show flags are passed; the hide flag limits hiding to a keyboard that was shown
        // implicitly.
        inputMethodManager.toggleSoftInput(0,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * hide keyboard
     * @param editview edittext view
     */
    public static void hideKeyboard(View editview) {
        // Focus is cleared before hiding; the view's window token selects the window whose
        // keyboard is hidden.
        editview.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) Pai9Application.getInstance()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editview.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Show the soft keyboard for the focused view
     */
    public static void showKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) Pai9Application.getInstance()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is explicitly hidden.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void hideSoftInput(View editview) {
        hideKeyboard(editview);
    }
}
