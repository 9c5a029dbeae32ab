/*
 * Shows a floating list of words that come either from a server lookup or from local search
 * history, and hides itself when the chosen source has no words. search posts the keyword and
 * fills the list asynchronously on success; showHistory fills it at once from
 * SearchHistoryManager. Both replace the adapter's rows through setDataSource. Row taps go to the
 * listener installed by setOnItemClickListener, whose positions index the current word list.
 */
package com.altanex.altanex.view.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseEmptyAdapter;
import com.altanex.altanex.storage.SearchHistoryModel;
import com.altanex.altanex.dbhelper.SearchHistoryManager;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.view.BaseLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 搜索联想词浮动panel view
 * 
 */
public class SearchLenovoPanelView extends BaseLinearLayout {

    private ListView listView;
    private LenovoAdapter adapter;

    public SearchLenovoPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_search_lenovopanel_view;
    }

    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.listview);
        // Starts with an empty list, so the ListView has an adapter before any search or history
        // call.
        adapter = new LenovoAdapter(getContext(), new ArrayList<String>());
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /**
     * 搜索
     */
    public void search(String keyword) {
        JSONObject param = RequestBuilder.buildLenovoParams(keyword);
        // Each successful reply replaces the rows, whatever keyword it was sent for.
        JsonRequest.post(ApiAction.LenovoWord, param, new SimpleResponseListener() {
            @Override
            public void onSuccess(JSONObject object) {
                super.onSuccess(object);
                // Reads the "keyword" array from the reply as strings.
                List<String> words = JsonModelParser.parseList("keyword", object, String.class);
                // An empty result hides the whole panel but leaves the previous rows in the
                // adapter.
                if (!words.isEmpty()) {
                    setVisibility(View.VISIBLE);
                    adapter.setDataSource(words);
                } else {
                    setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 显示搜索历史
     */
    public void showHistory() {
        List<SearchHistoryModel> searchHistorys = SearchHistoryManager.getAll();

        if (!searchHistorys.isEmpty()) {
            setVisibility(View.VISIBLE);
            ArrayList<String> words = new ArrayList<String>();
            for (SearchHistoryModel history : searchHistorys) {
                // Only the keyword of each record is shown, in the order getAll returns them.
                words.add(history.keyword);
            }
            adapter.setDataSource(words);

        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * 联想词列表适配器
     */
    private static class LenovoAdapter extends BaseEmptyAdapter<String> {

        /**
         * Static, so it holds no reference to the panel. mContext, getItem and the row list come
         * from BaseEmptyAdapter.
         */
        public LenovoAdapter(Context context, List<String> dataSource) {
            super(context, dataSource);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_search_lenovopanel_adapter_cell, parent, false);
            }
            // The cast holds only if the cell layout's root is a TextView.
            TextView wordView = (TextView) convertView;
            wordView.setText(getItem(position));
            return convertView;
        }
    }

}
