/*
 * Adds only a factory; all behavior is inherited unchanged from HomeTabFragment.
 */
package com.altanex.altanex.controlls.main;

/**
 * 广场Tab：HomeTabFragment 即其内容（晒一晒、关注、问一问）。
 */
public class SquareTabFragment extends HomeTabFragment {

    public static SquareTabFragment newInstance() {
        return new SquareTabFragment();
    }
}
