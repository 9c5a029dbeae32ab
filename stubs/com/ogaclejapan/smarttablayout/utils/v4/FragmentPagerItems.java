// Stand-in for SmartTabLayout's utils.v4.FragmentPagerItems: the ordered list of pages, with the context to build them.
package com.ogaclejapan.smarttablayout.utils.v4;

import android.content.Context;

import java.util.ArrayList;

/**
 * There is no with(context) builder here, unlike the library.
 */
public class FragmentPagerItems extends ArrayList<FragmentPagerItem> {
    private final Context context;

    public FragmentPagerItems(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
