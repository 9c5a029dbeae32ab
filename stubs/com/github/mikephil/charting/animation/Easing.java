// Stand-in for MPAndroidChart's Easing: named easing curves for chart animations.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        /**
         * Only one of MPAndroidChart's many options.
         */
        EaseInOutQuad
    }

    /** Eased progress (0..1) for linear progress t (0..1). */
    public static float ease(EasingOption option, float t) {
        if (option == EasingOption.EaseInOutQuad) {
            return t < 0.5f ? 2f * t * t : -1f + (4f - 2f * t) * t;
        }
        return t;
    }
}
