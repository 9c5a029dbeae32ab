/*
 * Builds PopupWindow objects with a shared setup: transparent background, dismissal by outside
 * taps, focus, an animation style and optional soft-keyboard handling. The shorter overloads fill
 * in defaults and all end in the five-argument version. getScaleImageView uses that version to
 * wrap an ImageScaleView in a full-screen window that closes itself when the view asks to be
 * dismissed. None of these methods shows the window; the caller does that.
 */
package com.altanex.altanex.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.view.ImageScaleView;

public class PopupWindowUtils {
    /**
     * <b>决定是否覆盖输入法 也是控制是否是软件铺满的样式</b>
     *
     * @return PopupWindow
     */
    public static PopupWindow configPopupWindow(View mView, boolean isOverInputMethod) {
        // The window is full width and full height with the shared enter/exit animation style;
        // only the keyboard mode comes from the caller.
        return configPopupWindow(mView, true, true, R.style.Style_Window_Enter_InOut, isOverInputMethod);
    }

    /**
     * <b>配置PopupWindow 这里我们的PopupWindow 全屏铺满</b>
     */
    public static PopupWindow configPopupWindow(View mView) {
        // Same as the two-argument form with keyboard handling turned on: a full-screen window
        // that sits above the input method.
        return configPopupWindow(mView, true);
    }

    /**
     * 配置PopupWindow 常用Api
     */
    public static PopupWindow configPopupWindow(View mView, boolean isFullWidth, boolean isFullHeight) {
        // Keyboard handling is always on here, and the caller chooses only the size.
        return configPopupWindow(mView, isFullWidth, isFullHeight, R.style.Style_Window_Enter_InOut, true);
    }


    /**
     * <br>
     * <b>函数名</b></br>: PopupWindowUtils.java<br>
     * <b>返回值</b></br>: PopupWindow <br>
     * <b>函数功能</b></br>: 用PopupWindow的一些熟悉进行 设置当前内容视图
     * <p/>
     * <b>参数说明</b></br>:
     *
     * @param mView           窗口展示的View
     * @param isFullWidth     是否占满全部窗口
     * @param isFullHeight    是否占满全部窗口
     * @param animationStyle  展开的动画Style
     * @param mOverInputLayer 是否顶住软键盘
     */
    public static PopupWindow configPopupWindow(View mView, boolean isFullWidth, boolean isFullHeight,
            int animationStyle, boolean mOverInputLayer) {
        // Creates a new window with no anchor view; positioning and showing it are left to the
        // caller.
        PopupWindow mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(mView);
        // 如果希望没有焦点 也能获取TouchEvent 就设置这个函数
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(ResourceUtil.getColor(R.color.transparent)));
        // Together with the non-null background set above, this lets taps outside the content
        // close the window.
        mPopupWindow.setOutsideTouchable(true);
        // true maps to MATCH_PARENT and false to WRAP_CONTENT; for example, (true, false) gives a
        // full-width strip only as tall as its content.
        mPopupWindow.setWidth(isFullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(isFullHeight ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        // The window is focusable so that it receives key events such as back, and so that an
        // input field inside it can take the keyboard.
        mPopupWindow.setFocusable(true);
        // 输入法设置 是否重叠设置
        if (mOverInputLayer) {
            // With INPUT_METHOD_NEEDED and ADJUST_RESIZE, the window works alongside the keyboard
            // and resizes its content to stay above it. When the flag is false, these settings
            // keep the PopupWindow defaults.
            mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mPopupWindow.setClippingEnabled(true);
        }
        mPopupWindow.setAnimationStyle(animationStyle);
        return mPopupWindow;
    }

    /***
     * 统一 的查看大图
     */

    public static PopupWindow getScaleImageView(Context context, String url){
        ImageScaleView  mScaleView = new ImageScaleView(context);
        mScaleView.displayImage(url);
        // Declared final so that the anonymous listener below can close this same window.
        final  PopupWindow  mPopup = configPopupWindow(mScaleView, true);
        mScaleView.setScaleViewClickListener(new ImageScaleView.ScaleViewClickListener() {
            @Override
            public void onDismiss() {
                // The scale view asks to be closed through this callback, and the call closes the
                // window that holds it.
                mPopup.dismiss();
            }
        });
        return  mPopup;
    }

}
