// Stand-in for the JPush push SDK: a message built from a push broadcast.
package cn.jpush.android.data;

public class MessageEntity extends PushEntity {
    private static final long serialVersionUID = 1L;

    public String notificationId;
    public String content;
    public String extra;
    public boolean needsReport = true;
    public boolean reported;
}
