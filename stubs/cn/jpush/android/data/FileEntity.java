// Stand-in for the JPush push SDK: a push that carries a downloaded file (filePath is kept in PushEntity).
package cn.jpush.android.data;

public class FileEntity extends PushEntity {
    private static final long serialVersionUID = 1L;
}
