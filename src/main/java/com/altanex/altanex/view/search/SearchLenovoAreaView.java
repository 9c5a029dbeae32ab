/*
 * Provides an input bar that reports every text change to onLenovo and a confirmed entry to
 * onDoSearch. A clear button shows only while the box holds text. The editor listener handles the
 * IME send action or Enter, acts only on key-up or on an action with no KeyEvent, and ignores
 * empty text. One TextWatcher is kept in textWatcher: addLenovoTextWatcher replaces it and
 * removeLenovoTextWatcher detaches it. A caller can therefore change the text without firing
 * onLenovo by removing the watcher, calling setWord, and adding it back.
 */
package com.altanex.altanex.view.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.KeyboardUtils;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.view.BaseLinearLayout;

/**
 * 提供搜索联想词输入栏
 * 
 */
public class SearchLenovoAreaView extends BaseLinearLayout {

    /**
     * 顶部输入栏编辑框
     */
    private EditText search_lenovo_edit;
    /**
     * 清楚当前编辑内容按钮
     */
    private ImageButton search_lenovo_clear;

    /**
     * 搜索回调接口对象
     */
    private SearchLenovoCallback mCallback;

    /**
     * 实现搜索和联想词输入框 回调接口
     * 
     */
    public interface SearchLenovoCallback {
        /**
         * 执行搜索动作
         */
        public void onDoSearch(String keyword);

        /**
         * 联想输入
         */
        public void onLenovo(String keyword);
    }

    public SearchLenovoAreaView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_search_lenovo_editbar;
    }

    @Override
    protected void initView() {
        search_lenovo_edit = (EditText) findViewById(R.id.search_lenovo_edit);
        search_lenovo_clear = (ImageButton) findViewById(R.id.search_lenovo_clear);
        // Starts hidden because the box starts empty; from then on the watcher toggles it.
        search_lenovo_clear.setVisibility(View.GONE);
        search_lenovo_clear.setOnClickListener(this);

        search_lenovo_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true for every matching action, including key-down and empty text, so
                // the editor never handles Enter itself.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 软键盘动作没有KeyEvent时直接按抬起处理
                    switch (event == null ? KeyEvent.ACTION_UP : event.getAction()) {
                        // A hardware Enter delivers both a down and an up event; acting only on up
                        // runs the search once.
                        case KeyEvent.ACTION_UP:
                            String keyword = search_lenovo_edit.getText().toString();
                            if (!StringUtils.isEmpty(keyword)) {
                                KeyboardUtils.hideSoftInput(v);
                                // Needs mCallback to be set. The keyboard is hidden before the
                                // search callback runs.
                                mCallback.onDoSearch(keyword + "");
                            }
                            break;
                        default:
                            break;
                    }
                    return true;
                }
                return false;
            }
        });

        addLenovoTextWatcher();
    }

    /**
     * The current watcher, kept because removeTextChangedListener needs the same instance that was
     * added.
     */
    private TextWatcher textWatcher;

    public void removeLenovoTextWatcher() {
        if (textWatcher != null)
            search_lenovo_edit.removeTextChangedListener(textWatcher);
    }

    public void addLenovoTextWatcher() {
        // Removing first keeps at most one watcher attached, so repeated calls do not make
        // onLenovo fire twice per edit.
        removeLenovoTextWatcher();

        textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button follows the new length: any text shows it, and an empty box
                // sets it to GONE.
                if (s.length() > 0) {
                    search_lenovo_clear.setVisibility(View.VISIBLE);
                } else {
                    search_lenovo_clear.setVisibility(View.GONE);
                }

                if (null != mCallback) {
                    // Fires for every change, including the empty string left by the clear button,
                    // so the callback sees the box emptied.
                    mCallback.onLenovo("" + s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        search_lenovo_edit.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        if (v == search_lenovo_clear) {
            // Setting empty text goes through the watcher, which hides this button and reports an
            // empty string to onLenovo.
            search_lenovo_edit.setText("");
        }
    }

    public String getWord() {
        return search_lenovo_edit.getText().toString();
    }

    public void setWord(String word) {
        // While the watcher is attached, this also calls onLenovo with the new word.
        search_lenovo_edit.setText(word);
        // 设置光标位置
        search_lenovo_edit.setSelection(search_lenovo_edit.getText().length());
    }

    public void setWordHint(String hint) {
        search_lenovo_edit.setHint(hint);
    }

    public void setSearchLenovoCallback(SearchLenovoCallback callback) {
        this.mCallback = callback;
    }

}
