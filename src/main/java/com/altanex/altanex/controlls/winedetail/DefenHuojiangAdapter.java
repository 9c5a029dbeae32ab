/*
 * Adapter over a private copy of DefenHuojiangItem rows. The copy's size fixes the row count, and
 * getItem returns the stored item itself. Each getView call fills one cell layout: it sets its
 * left, center and right text views from the item's three public strings.
 */
package com.altanex.altanex.controlls.winedetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altanex.altanex.R;

import java.util.ArrayList;

/**
 * @function 该类只用于 色酒详情->酒信息 的得分获奖界面中，ListView数据源
**/
class DefenHuojiangAdapter extends BaseAdapter {

    /**
     * Filled once in the constructor. Later adds to or removes from the caller's list do not
     * change what this adapter shows, and no method here replaces the list.
     */
    private ArrayList<DefenHuojiangItem> items;
    private Context context;
    final WineInformationDefenHuojiangFragment fragment;
    
    /**
     *  构造函数
     */
    public DefenHuojiangAdapter(WineInformationDefenHuojiangFragment fragment, Context mContext, ArrayList itemList) {
        super();
        this.fragment=fragment;
        this.context = mContext;
        // The raw ArrayList is copied without a type check. An element that is not a
        // DefenHuojiangItem fails with a ClassCastException only when getView reads it at that
        // position. A null list throws NullPointerException here.
        items = new ArrayList<DefenHuojiangItem>(itemList);
    }

    @Override
    public int getCount() {
	return items.size();
    }

    @Override
    public Object getItem(int position) {
	return items.get(position);
    }

    @Override
    public long getItemId(int position) {
	// Every row reports the same id, 0.
	return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	// A cell is inflated only when no recycled view is passed. Because all three texts are set on
	// every call, a reused view never keeps an earlier row's strings.
	if (convertView == null) {
		convertView = LayoutInflater.from(context).inflate(R.layout.view_winedetail_wineinfo_defenhuojiang_cell, null);
	}
	
	TextView defenghuojiang_cell_lefttext = (TextView) convertView.findViewById(R.id.defenghuojiang_cell_lefttext);
	TextView defenghuojiang_cell_centertext = (TextView) convertView.findViewById(R.id.defenghuojiang_cell_centertext);
	TextView defenghuojiang_cell_righttext = (TextView) convertView.findViewById(R.id.defenghuojiang_cell_righttext);
	DefenHuojiangItem item = items.get(position);
	defenghuojiang_cell_lefttext.setText(item.leftText);
	defenghuojiang_cell_centertext.setText(item.centerText);
	defenghuojiang_cell_righttext.setText(item.rightText);
	return convertView;
    }
}
