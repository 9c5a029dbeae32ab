// Stand-in for the JPush push SDK: a pushed message or download task.
package cn.jpush.android.data;

import java.io.Serializable;

public class PushEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int TYPE_APP = 1;
    public static final int TYPE_RESOURCE = 2;
    public static final int TYPE_SILENT = 3;

    public String messageId;
    public String title;
    public String contentText;
    public int type;
    public boolean canResume;
    public boolean isStopped;
    public boolean isNewDownload = true;
    public int retryCount;
    public boolean downloadSucceeded;
    public String filePath;

    public boolean hasFile() {
        return this instanceof FileEntity && filePath != null;
    }

    public boolean isDownloadSucceeded() {
        return downloadSucceeded;
    }

    public boolean isAppTask() {
        return type == TYPE_APP;
    }

    public boolean isResourceTask() {
        return type == TYPE_RESOURCE;
    }

    public boolean isSilentTask() {
        return type == TYPE_SILENT;
    }

    public String getFilePath() {
        return filePath;
    }
}
