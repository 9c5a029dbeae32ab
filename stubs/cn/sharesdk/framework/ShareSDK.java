// Stand-in for the ShareSDK framework: platform registry; shares and sign-in users live in memory.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public final class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<String, Platform>();
    private static final Map<String, SignIn> signIns = new HashMap<String, SignIn>();
    private static final List<Object[]> shares = new ArrayList<Object[]>();

    private ShareSDK() {}

    /**
     * Does nothing; ShareSDK's initSDK loads the app's key and platform settings.
     */
    public static void initSDK(Context context) {}

    /**
     * Ignored, as is setReadTimeout below; ShareSDK applies these timeouts to its network
     * requests.
     */
    public static void setConnTimeout(int ms) {}

    public static void setReadTimeout(int ms) {}

    public static synchronized Platform getPlatform(Context context, String name) {
        Platform p = platforms.get(name);
        if (p == null) {
            if (QQ.NAME.equals(name)) p = new QQ();
            else if (QZone.NAME.equals(name)) p = new QZone();
            else if (Wechat.NAME.equals(name)) p = new Wechat();
            else if (WechatMoments.NAME.equals(name)) p = new WechatMoments();
            else if (SinaWeibo.NAME.equals(name)) p = new SinaWeibo();
            else return null;
            platforms.put(name, p);
        }
        return p;
    }

    /** Test hook: the next sign-in on this platform answers with this user id and profile fields. */
    public static synchronized void setSignInUser(String platformName, String userId, Map<String, Object> profile) {
        SignIn s = new SignIn();
        s.userId = userId;
        if (profile != null) {
            s.profile.putAll(profile);
        }
        signIns.put(platformName, s);
    }

    static synchronized SignIn takeSignInUser(String platformName) {
        return signIns.remove(platformName);
    }

    static synchronized void recordShare(String platformName, Platform.ShareParams params) {
        shares.add(new Object[] {platformName, params});
    }

    /** Every share made so far, as {platform name, ShareParams}, oldest first. */
    public static synchronized List<Object[]> getShares() {
        return new ArrayList<Object[]>(shares);
    }

    static final class SignIn {
        String userId;
        final HashMap<String, Object> profile = new HashMap<String, Object>();
    }
}
