/*
 * Turns face codes in text into images and back. loadFaceNames fills the list of known face file
 * names, which every other method checks. inputFace inserts a code with an image span at the
 * cursor, and deleteText removes a whole code or one character before the cursor. displayText puts
 * image spans over known codes in a TextView. createFaceSpan reads and scales the image afresh
 * each time.
 */
package com.altanex.altanex.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.altanex.altanex.Pai9Application;
import com.altanex.altanex.util.LogUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情管理: the faces are the image files in assets/qqface/. In text a face is written as its file
 * name in brackets, e.g. "[f001.png]", and shown as the image.
 */
public class FaceManager {

    private static final String FACE_DIR = "qqface";
    /**
     * Matches a bracket pair with at least one character and no bracket inside, so "[a][f001.png]"
     * gives two separate matches.
     */
    private static final Pattern FACE_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

    private static FaceManager instance;

    private List<String> faceList = new ArrayList<String>();

    private FaceManager() {
    }

    public static FaceManager getInstance() {
        if (instance == null) {
            instance = new FaceManager();
        }
        return instance;
    }

    /** 读取assets/qqface下的表情文件名 */
    public void loadFaceNames() {
        // Cleared first, so calling again replaces the list rather than appending; if listing
        // fails it stays empty and no face is recognised.
        faceList.clear();
        try {
            String[] names = Pai9Application.getInstance().getAssets().list(FACE_DIR);
            if (names != null) {
                // Sorted in ascending string order, so getFaceList returns a fixed order.
                Arrays.sort(names);
                faceList.addAll(Arrays.asList(names));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.log("FaceManager faces=" + faceList.size());
    }

    public List<String> getFaceList() {
        // Returns the live list, so a caller's changes alter what the other methods accept.
        return faceList;
    }

    /** 在光标处输入一个表情 */
    public void inputFace(String facePath, EditText editText) {
        if (editText == null || facePath == null) {
            return;
        }
        String code = "[" + facePath + "]";
        SpannableString face = new SpannableString(code);
        ImageSpan span = createFaceSpan(editText.getContext(), facePath, editText.getLineHeight());
        // When the image can't be read the code is still inserted and shows as plain text.
        if (span != null) {
            face.setSpan(span, 0, code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A selection start of -1, as when there is no cursor, inserts at the start; a selected
        // range is not replaced.
        int start = Math.max(editText.getSelectionStart(), 0);
        editText.getText().insert(start, face);
    }

    /** 删除光标前的一个表情或一个字符 */
    public void deleteText(EditText editText) {
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        int end = editText.getSelectionStart();
        if (end <= 0) {
            return;
        }
        int start = end - 1;
        if (text.charAt(start) == ']') {
            // Example: "hi[f001.png]" with the cursor at 12 finds '[' at 2, and when "f001.png" is
            // a loaded name deletes 2 to 12; otherwise only the ']' goes.
            int open = text.toString().lastIndexOf('[', start);
            if (open >= 0 && faceList.contains(text.subSequence(open + 1, start).toString())) {
                start = open;
            }
        }
        text.delete(start, end);
    }

    /** 显示带表情的文字 */
    public void displayText(Context context, TextView textView, String content) {
        if (content == null) {
            textView.setText("");
            return;
        }
        SpannableString text = new SpannableString(content);
        Matcher matcher = FACE_PATTERN.matcher(content);
        while (matcher.find()) {
            String name = content.substring(matcher.start() + 1, matcher.end() - 1);
            // Bracketed text that isn't a loaded face name stays as text.
            if (faceList.contains(name)) {
                ImageSpan span = createFaceSpan(context, name, textView.getLineHeight());
                if (span != null) {
                    text.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        textView.setText(text);
    }

    private ImageSpan createFaceSpan(Context context, String facePath, int size) {
        InputStream in = null;
        try {
            in = context.getAssets().open(FACE_DIR + "/" + facePath);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            if (size > 0) {
                // Scaled to a square of the line height; a size of 0 or less keeps the image's own
                // size.
                bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
            }
            return new ImageSpan(context, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
