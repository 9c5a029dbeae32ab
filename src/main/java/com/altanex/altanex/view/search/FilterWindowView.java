/*
 * Builds the search start panel: a keyword box with search and clear buttons above a list of saved
 * search history that ends in a clear-history footer. A search starts from the IME search action
 * or the Enter key, from the search button, or from a tap on a history row. All three paths go
 * through callBackSearchAction, which shows a toast for an empty keyword and otherwise passes the
 * keyword to the ViewCallBack, then hides the keyboard. refreshHistoryData re-reads
 * SearchHistoryManager on each call, but creates the footer and adapter only once and reuses them.
 * setViewCallBack must be called before the editor or row paths fire, because those paths call the
 * callback directly.
 */
package com.altanex.altanex.view.search;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.storage.SearchHistoryModel;
import com.altanex.altanex.dbhelper.SearchHistoryManager;
import com.altanex.altanex.util.KeyboardUtils;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.BaseLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索关键字起始窗口view
 * 
 */
public class FilterWindowView extends BaseLinearLayout {

    /**
     * view回调接口对象
     */
    private ViewCallBack mViewCallBack;

    /**
     * view回调接口
     */
    public interface ViewCallBack {
        /**
         * Receives a keyword that callBackSearchAction has already checked to be non-empty.
         */
        public void onStartSearch(String keyword);
    }

    private EditText search_edit;
    private TextView search_start;
    private ImageButton search_clear;
    private ListView listview;
    private HistoryAdapter mAdapter;
    /**
     * Footer row that clears all history. It is created on the first refreshHistoryData call and
     * kept afterwards, so it is added to the list only once.
     */
    private TextView mFooterView;

    public FilterWindowView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_search_window_selection_view;
    }

    @Override
    protected void initView() {
        search_edit = (EditText) findViewById(R.id.search_wine_name);
        search_clear = (ImageButton) findViewById(R.id.search_clear);
        search_start = (TextView) findViewById(R.id.search_start);
        // The view itself is the click listener; onClick below tells the two buttons apart by
        // object identity.
        search_start.setOnClickListener(this);
        listview = (ListView) findViewById(R.id.listview);
        search_clear.setOnClickListener(this);

        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Handled for the IME search action, or for the Enter key when a KeyEvent comes
                // with the action. Returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Reads the text at the moment of the action. Empty text stops in
                    // callBackSearchAction with a toast.
                    callBackSearchAction(search_edit.getText().toString());
                    handled = true;
                }
                return handled;
            }
        });

        // 添加历史数据
        refreshHistoryData();
    }

    /**
     * 更新数据源并刷新
     */
    public void refreshHistoryData() {
        // Read before the footer check so that one snapshot decides both footer visibility and the
        // first adapter's rows.
        List<SearchHistoryModel> list = SearchHistoryManager.getAll();

        // 添加底部项
        if (mFooterView == null) {
            // The footer is set up before the adapter below, since ListView on older platform
            // levels accepts footers only before setAdapter.
            mFooterView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_common_listview_textviewheader, null);
            mFooterView.setBackgroundColor(ResourceUtil.getColor(R.color.white));
            mFooterView.setText("清除记录");
            mFooterView.setTextSize(20);
            mFooterView.setTextColor(ResourceUtil.getColor(R.color.color_333333));
            listview.addFooterView(mFooterView);
            mFooterView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clears storage and then re-reads it, so the rows empty and the footer hides
                    // in the same pass.
                    SearchHistoryManager.clearAll();
                    refreshHistoryData();
                }
            });
        }

        // 设置删除按钮是否可见
        if (list.size() > 0) {
            // The footer shows only when at least one record exists. With zero records it becomes
            // GONE, so it takes no space.
            mFooterView.setVisibility(View.VISIBLE);
        } else {
            mFooterView.setVisibility(View.GONE);
        }

        // 设置适配器
        if (mAdapter == null) {
            mAdapter = new HistoryAdapter(getContext(), list);
            listview.setAdapter(mAdapter);
        } else {
            // Later calls query the manager again instead of reusing list. setDataSource copies
            // the result and notifies the ListView.
            mAdapter.setDataSource(SearchHistoryManager.getAll());
        }
    }

    @Override
    public void onClick(View v) {
        // The button path checks the callback first. With no callback set, a tap does nothing, not
        // even the empty-keyword toast.
        if (v == search_start) {
            if (null != mViewCallBack) {
                callBackSearchAction(search_edit.getText().toString());
            }
        } else if (v == search_clear) {
            // Clearing the box neither starts a search nor touches the history.
            search_edit.setText("");
        }
    }

    /**
     * 回调启动搜索
     */
    private void callBackSearchAction(String keyword) {
        // Rejected input stops here: the callback is not called and the keyboard stays up.
        if (StringUtils.isEmpty(keyword)) {
            ToastUtil.show("关键字不能为空");
        } else {
            mViewCallBack.onStartSearch(keyword);
            // The keyboard is hidden only after the callback returns, so the callback runs while
            // the keyboard is still showing.
            hidInputMethod();
        }
    }
    
    /**
     * 隐藏软键盘
     */
    private void hidInputMethod(){
        // Posted on the edit box with a 100 ms delay, so the hide runs on the UI thread after the
        // current event handling has returned.
        search_edit.postDelayed(new Runnable() {

            @Override
            public void run() {
                KeyboardUtils.hideSoftInput(search_edit);
            }
        }, 100);
    }

    /*********************************** 对外接口列表 ****************************************/

    /**
     * 设置view回调对象
     */
    public void setViewCallBack(ViewCallBack viewCallBack) {
        this.mViewCallBack = viewCallBack;
    }

    /**
     * A non-static inner class, so row taps can reach the outer view's callBackSearchAction. The
     * adapter is also the click listener for every row's text.
     */
    private class HistoryAdapter extends BaseAdapter implements View.OnClickListener {
        protected ArrayList<SearchHistoryModel> mEntryList;
        protected Context mContext;

        public HistoryAdapter(Context context, List<SearchHistoryModel> entries) {
            mContext = context;
            setDataSource(entries);
        }

        /**
         * Copies the given list, so later changes to the caller's list do not alter the rows. A
         * null list gives an empty list, and only the non-null branch calls notifyDataSetChanged.
         */
        public void setDataSource(List<SearchHistoryModel> newDataSource) {
            if (newDataSource == null) {
                mEntryList = new ArrayList<SearchHistoryModel>();
            } else {
                mEntryList = new ArrayList<SearchHistoryModel>(newDataSource);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return mEntryList.size();
        }

        @Override
        public Object getItem(int position) {
            return mEntryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across data changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row is reused when one is given; only a null convertView is inflated.
                // Passing false for attach leaves it to the ListView to add the row.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_search_selection_cell_history, parent, false);
            }
            TextView keyword_view = (TextView) convertView.findViewById(R.id.selection_keyword);
            // The listener is set on the text view rather than the row, so taps reach onClick
            // below instead of a list item click.
            keyword_view.setOnClickListener(this);
            keyword_view.setText(mEntryList.get(position).keyword);
            return convertView;
        }

        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                // The shown text, not the model, is used as the keyword, so a tapped row searches
                // exactly what it displays.
                callBackSearchAction(tv.getText().toString());
            }
        }

    }
}
