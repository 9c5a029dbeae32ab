// Stand-in for the ShareSDK framework: a share/sign-in platform with no network; results go to the listener.
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public boolean isValid() {
        return db.getUserId() != null;
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    /**
     * Sign-in is not rebuilt: without a user handed in by {@link ShareSDK#setSignInUser} the
     * request is cancelled; with one, its id and profile are reported as complete.
     */
    public void showUser(String account) {
        ShareSDK.SignIn user = ShareSDK.takeSignInUser(getName());
        if (listener == null) {
            return;
        }
        if (user == null) {
            listener.onCancel(this, ACTION_USER_INFOR);
        } else {
            db.setUserId(user.userId);
            listener.onComplete(this, ACTION_USER_INFOR, new HashMap<String, Object>(user.profile));
        }
    }

    /** Records the share (see {@link ShareSDK#getShares}) and reports it complete. */
    public void share(ShareParams params) {
        // Completes before share returns, with an empty result map; ShareSDK reports a share
        // asynchronously.
        ShareSDK.recordShare(getName(), params);
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    /** What a share carries. */
    public static class ShareParams {
        public int shareType;
        public String title;
        public String titleUrl;
        public String text;
        public String imageUrl;
        public String url;

        public void setShareType(int type) { shareType = type; }
        public void setTitle(String s) { title = s; }
        public void setTitleUrl(String s) { titleUrl = s; }
        public void setText(String s) { text = s; }
        public void setImageUrl(String s) { imageUrl = s; }
        public void setUrl(String s) { url = s; }
    }
}
