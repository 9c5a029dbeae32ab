/*
 * Handles a search started from the wine picker popup. It records the keyword in local search
 * history if it is new, dismisses the popup, and shows the word in the action-bar search bar. The
 * keyboard is hidden 100 ms later. Results go to a single keyword-results fragment, found by using
 * its class name as the tag, so repeat searches reuse that fragment instead of stacking new ones.
 */
package com.altanex.altanex.controlls.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.altanex.altanex.dbhelper.SearchHistoryManager;
import com.altanex.altanex.storage.SearchHistoryModel;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.view.search.SearchSelectWineView;

import java.util.List;

class SearchCallBack implements SearchSelectWineView.ViewCallBack
{
    final WineSearchActivity activity;

    SearchCallBack(WineSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onStartSearch(String word)
    {
        //检查本地搜索表，如果没有历史该字符串，则插入。
        List<SearchHistoryModel> resultList = SearchHistoryManager.getByKeyword(word);
        // Only an empty lookup stores the keyword, so repeating a search adds no duplicate history
        // row.
        if (resultList.isEmpty())
        {
            SearchHistoryModel model = new SearchHistoryModel();
            model.keyword = word;
            SearchHistoryManager.save(model);
        }
        else
            LogUtil.log("resultList=" + resultList.size());

        //关闭搜索框
        this.activity.filterPopup.dismiss();
        //修改导航栏搜索框文字
        this.activity.searchBar.setText(word);
        //100ms后取消键盘
        this.activity.searchBar.postDelayed(new SearchBarDelayedTask(this), 100);
        //加载新的搜索结果Fragment
        String name = WineSearchActivity.KeywordSearchListViewFragment.class.getName();
        Fragment fragment = this.activity.findFragmentByTag(name);
        LogUtil.log("fragment=" + fragment);
        // The first search passes the word as the keyword argument and adds the fragment with the
        // back stack. Later searches call searchKeyword on the existing fragment.
        if (fragment == null)
        {//第一次创建
            WineSearchActivity.KeywordSearchListViewFragment f = new WineSearchActivity.KeywordSearchListViewFragment();
            Bundle b = new Bundle();
            b.putString("keyword", word);
            f.setArguments(b);
            this.activity.addFragmentToContainerWithBackStack(f, name, null);
        }
        else
        {
            LogUtil.log("fragment isAdd=" + fragment.isAdded() + ",isVisible=" + fragment.isVisible() + ",word=" + word);
            ((WineSearchActivity.KeywordSearchListViewFragment) fragment).searchKeyword(word);
        }
    }
}
