// Stand-in for the JPush push SDK: records finished package downloads in memory.
package cn.jpush.android.data;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class DownloadRecord {
    private static final Map<String, String> records = new HashMap<String, String>();

    public static void save(Context context, PushEntity task, String packageName, String installSource) {
        synchronized (records) {
            records.put(task.messageId, packageName + "|" + installSource);
        }
    }
}
