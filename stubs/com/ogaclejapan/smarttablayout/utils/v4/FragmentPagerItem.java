// Stand-in for SmartTabLayout's utils.v4.FragmentPagerItem: a page title plus the fragment class that fills the page.
package com.ogaclejapan.smarttablayout.utils.v4;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class FragmentPagerItem {
    public static final String KEY_POSITION = "FragmentPagerItem:Position";
    private final CharSequence title;
    private final String className;
    private final Bundle args;

    private FragmentPagerItem(CharSequence title, String className, Bundle args) {
        this.title = title;
        this.className = className;
        this.args = args;
    }

    /**
     * Only this form exists here; the library also has overloads that take a Bundle of fragment
     * arguments.
     */
    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz) {
        return new FragmentPagerItem(title, clazz.getName(), new Bundle());
    }

    public CharSequence getTitle() {
        return title;
    }

    /** A new fragment of the class, with the page position added to its arguments. */
    public Fragment instantiate(Context context, int position) {
        Bundle a = new Bundle(args);
        a.putInt(KEY_POSITION, position);
        return Fragment.instantiate(context, className, a);
    }
}
