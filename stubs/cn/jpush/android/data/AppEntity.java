// Stand-in for the JPush push SDK: a push that downloads an application package.
package cn.jpush.android.data;

public class AppEntity extends FileEntity {
    private static final long serialVersionUID = 1L;

    public String packageName;
    public String checkPackageName;
    public int checkVersionCode;
    public boolean hasInstallSource;
    public String installSource;
    public boolean showNotificationOnDone = true;
    public boolean autoInstall;

}
