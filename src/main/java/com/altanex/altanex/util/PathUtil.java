/*
 * Helpers that read a phone number from a picked contact, resolve a media Uri to a file path, and
 * start call and SMS intents. The lookup methods distinguish missing input ("") from nothing found
 * (null), so callers must check for both.
 */
package com.altanex.altanex.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.MediaStore;

/**
 * 路径工具
 * 
 * 
 */
public class PathUtil {

    /**
     * 从通讯录获取电话号码（仅第一个，如果有多个电话）
     * 
     * @param data
     *            通讯录数据
     * @param activity
     * @return 无数据返回""，未找到号码返回null
     */
    public static String getPhoneFromContact(Intent data, Activity activity) {
        String phoneNumber = null;
        if (data == null) {
            return "";
        }
        Uri contactData = data.getData();
        if (contactData == null) {
            return "";
        }
        // managedQuery ties this cursor to the activity's lifecycle, which is why it is not closed
        // here.
        Cursor cursor = activity.managedQuery(contactData, null, null, null, null);
        if (cursor.moveToFirst()) {
            String hasPhone = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            String contactId = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts._ID));
            // HAS_PHONE_NUMBER is read as a string; only "1", compared ignoring case, counts as
            // having a number.
            Boolean has = Boolean.parseBoolean(hasPhone.equalsIgnoreCase("1") ? "true" : "false");
            if (has) {
                // 这是一个查询联系人电话的方法
                Cursor phones = activity.getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null
                        , ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);
                // The loop breaks after the first row, so only the first number is returned; with
                // no rows phoneNumber stays null.
                while (phones.moveToNext()) {
                    phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    break;
                }
                // This cursor comes from getContentResolver().query and is not managed by the
                // activity, so it is closed here.
                phones.close();
            }
        }
        return phoneNumber;
    }

    /**
     * 从Uri获取路径
     * 
     * @param uri
     *            数据
     * @param activity
     * @return uri为空返回""，取不到路径返回null
     */
    public static String getPathFromUri(Uri uri, Activity activity) {
        String realPath = null;
        if (uri == null) {
            return "";
        } else {
            String[] proj = { MediaStore.Images.Media.DATA };
            if ("content".equals(uri.getScheme())) {
                // Asks only for the MediaStore DATA column, which holds the file path for media
                // content.
                Cursor cursor = activity.managedQuery(uri, proj, null, null, null);
                if (cursor != null) {
                    int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                    cursor.moveToFirst();
                    realPath = cursor.getString(column_index);

                    // Android 4.0之前，手动关闭Cursor
                    try {
                        // Build.VERSION.SDK is the API level as a string; a parse failure is only
                        // logged and leaves the cursor open.
                        int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
                        // Below API 14 the cursor is closed by hand; from 14 up it is left to the
                        // activity's managed-cursor handling.
                        if (sdkVersion < 14) {
                            cursor.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if ("file".equals(uri.getScheme())) {
                // file Uris already carry the path; any other scheme leaves realPath null.
                realPath = uri.getPath();
            }
            // An empty path from the query is turned into null, so a non-null result is never "".
            return StringUtils.isEmpty(realPath) ? null : realPath;
        }

    }

    /**
     * 拨打电话
     * 
     * @param number
     *            电话号码
     * @param activity
     */
    public static void callPhone(String number, Activity activity) {
        // ACTION_CALL places the call directly instead of opening the dialer, which needs the
        // CALL_PHONE permission; NEW_TASK lets the call screen start in its own task.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 发送短信短信
     * 
     * @param sms_body
     *            短信内容
     */
    public static void sendSms(String number, String sms_body, Activity activity) {
        Uri smsToUri = Uri.parse("smsto:" + number);

        // ACTION_SENDTO with an smsto Uri opens a messaging app addressed to the number, with the
        // sms_body extra prefilling the text; the user still sends it.
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("sms_body", sms_body);
        activity.startActivity(intent);
    }

}
