package com.altanex.altanex.controlls.main;

/**
 * 我的Tab：MineTab2Fragment 即其内容。
 */
public class MineTabFragment extends MineTab2Fragment {

    public static MineTabFragment newInstance() {
        return new MineTabFragment();
    }
}
