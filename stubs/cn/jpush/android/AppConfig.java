// Stand-in for the JPush push SDK: application settings read by the push services.
package cn.jpush.android;

public final class AppConfig {
    /** Icon shown in download notifications; 0 uses the system download icon. */
    public static int iconResId = android.R.drawable.stat_sys_download;

}
