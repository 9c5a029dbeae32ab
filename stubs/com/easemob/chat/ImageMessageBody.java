// Stand-in for the Easemob chat SDK: an image message body (local file; remote URL for received images).
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends MessageBody {
    private final String localUrl;
    private String remoteUrl;

    public ImageMessageBody(File file) {
        this.localUrl = file == null ? null : file.getAbsolutePath();
    }

    /** The body the receiver gets: the picture's address as the chat server would serve it. */
    ImageMessageBody uploaded() {
        ImageMessageBody copy = new ImageMessageBody(localUrl == null ? null : new File(localUrl));
        // The remote URL here is the file's file: URI, whereas the SDK gives a server address.
        copy.remoteUrl = localUrl == null ? null : new File(localUrl).toURI().toString();
        return copy;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    @Override
    public String toString() {
        return "image:" + (remoteUrl != null ? remoteUrl : localUrl);
    }
}
