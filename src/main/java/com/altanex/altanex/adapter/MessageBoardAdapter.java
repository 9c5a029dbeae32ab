/*
 * Feeds message-board entries to a list, drawing each one as a HomePageMessageCell and giving
 * every cell the same click listener. The constructor copies the given list and installs a
 * fallback listener when none is given. getView reuses a recycled cell when the list passes one
 * back, and sets both the listener and the entry's data on it each time, so a reused cell never
 * keeps an old row's content.
 */
package com.altanex.altanex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.altanex.altanex.models.homepage.MessageBoardModel;
import com.altanex.altanex.view.homepage.HomePageMessageCell;
import com.altanex.altanex.view.homepage.HomePageMessageCell.CellClickListener;

import java.util.ArrayList;

//消息板的adpter
public class MessageBoardAdapter extends BaseAdapter {
    private ArrayList<MessageBoardModel> messages;//消息列表
    private CellClickListener cellClickListener;//cell的按钮点击回调
    Context context;

    /*构造函数*/
    public MessageBoardAdapter(Context context, ArrayList<MessageBoardModel> messages) {
        super();
        this.context = context;
        setMessages(messages);
        setCellClickListener(null);
    }

    /**
     * 设置cell的按钮点击回调
     */
    public void setCellClickListener(CellClickListener cellClickListener) {
        if (cellClickListener != null) {
            this.cellClickListener = cellClickListener;
        } else {
            // A null listener is replaced by a DefaultCellClickListener bound to this adapter, so
            // cells never receive null.
            this.cellClickListener = new DefaultCellClickListener(this);
        }
    }

    /**
     * 设置数据
     */
    public void setMessages(ArrayList<MessageBoardModel> messages) {
        // A null list becomes an empty one without notifying observers; a non-null list is copied,
        // so later edits to the caller's list stay hidden until setMessages runs again.
        if (messages == null) {
            this.messages = new ArrayList<MessageBoardModel>();
        } else {
            this.messages = new ArrayList<MessageBoardModel>(messages);
            this.notifyDataSetChanged();
        }
    }

    /**
     * 返回数据数量
     */
    @Override
    public int getCount() {
        return messages.size();
    }

    /**
     * 返回数据项
     */
    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    /**
     * 返回数据项id
     */
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list contents change.
        return position;
    }

    /**
     * 配置数据到view上
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomePageMessageCell cell;
        if (convertView == null) {
            cell = new HomePageMessageCell(context);
            convertView = (View) cell;
        } else {
            // This cast assumes every recycled view was created by this adapter.
            cell = (HomePageMessageCell) convertView;
        }
        cell.setCellClickListener(cellClickListener);
        cell.bindDataToView(messages.get(position));
        return convertView;
    }
}
