/*
 * Action-sheet style menu made of a background view and a list of string items. A click on the
 * background reports onCancel, and a click on a row reports onItemClick with its position, both
 * through the callback given to setMenuViewClickCallback. Menu strings go into the nested adapter,
 * which keeps its own copy and fills one inflated cell per row. The views are looked up in
 * initView, so the setters here need initView to have run first.
 */
package com.altanex.altanex.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.altanex.altanex.R;

import java.util.ArrayList;

/**
 * 描述：Actionsheet View
 */
public class MenuListView extends BaseLinearLayout implements AdapterView.OnItemClickListener {
    //Actionsheet背景，单击会取消actionsheet
    private View mMenuViewRoot;

    //Actionsheet的菜单列表
    private ListView mMenuListView;

    //Actionsheet菜单的Adapter
    private MenuAdapter mMenuAdapter;

    //Actionsheet的监听事件
    private MenuViewClickCallback mCallback;

    public MenuListView(Context context) {
        super(context);
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.view_common_menulistview;
    }


    @Override
    protected void initView() {
        mMenuViewRoot = findViewById(R.id.menulistview_root);
        // Clicks are routed to this class's onClick, which reacts only to this background view.
        mMenuViewRoot.setOnClickListener(this);

        mMenuListView = (ListView) findViewById(R.id.listview);
        mMenuListView.setOnItemClickListener(this);
        // Starts with an empty list so getCount works before any menu is set.
        mMenuAdapter = new MenuAdapter(getContext(), null);
        mMenuListView.setAdapter(mMenuAdapter);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while no callback is set.
        if (mCallback != null && v == mMenuViewRoot) {
            mCallback.onCancel();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mCallback != null) {
            // The position is the row index, which matches the index in the list or array passed
            // to setMenuList.
            mCallback.onItemClick(position);
        }
    }


    /**
     * 说明：设置Actionsheet菜单列表
     *
     * @param menus 将要添加到Actionsheet列表的String列表
     */
    public void setMenuList(ArrayList<String> menus) {
        mMenuAdapter.setDataSource(menus);
    }

    /**
     * 说明：设置Actionsheet菜单列表
     *
     * @param menus 将要添加到Actionsheet列表的String数组
     */
    public void setMenuList(String... menus) {
        // Copies the varargs into a list so both overloads share setDataSource; calling with no
        // arguments gives an empty menu.
        ArrayList<String> menuList = new ArrayList<String>();
        for (int i = 0; i < menus.length; i++) {
            menuList.add(menus[i]);
        }
        mMenuAdapter.setDataSource(menuList);
    }

    /**
     * 说明：设置Actionsheet监听
     */
    /** 菜单上方的说明文字 */
    public void setTitle(String title) {
        // The title view is looked up on every call and made visible, and it stays visible
        // afterwards.
        TextView titleView = (TextView) findViewById(R.id.menulistview_title);
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setMenuViewClickCallback(MenuViewClickCallback callback) {
        mCallback = callback;
    }

    /**
     * 描述：ActionSheet菜单Adapter
     */
    static class MenuAdapter extends BaseAdapter {
        private Context mContext;
        /**
         * Owned by the adapter and never null once the constructor has run.
         */
        private ArrayList<String> mMenuList;


        /**
         * 描述：初始化参数
         *
         * @param context 上下文信息
         * @param menuDatas 菜单列表
         */
        public MenuAdapter(Context context, ArrayList<String> menuDatas) {
            super();
            mContext = context;
            setDataSource(menuDatas);
        }


        @Override
        public int getCount() {
            // Cannot be null here because setDataSource replaces null with an empty list.
            return mMenuList.size();
        }


        @Override
        public Object getItem(int position) {
            return mMenuList.get(position);
        }


        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell and inflates one only when none is given; the cell root must
            // be a LinearLayout that holds menu_textview.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_common_menulistview_cell, null);
            }

            LinearLayout menuLayout = (LinearLayout) convertView;
            TextView menuTextView = (TextView) menuLayout.findViewById(R.id.menu_textview);
            menuTextView.setText(mMenuList.get(position));

            return convertView;
        }


        /**
         * 描述：更新菜单列表数据源
         *
         * @param menus ActionSheet要显示的新的菜单列表
         */
        public void setDataSource(ArrayList<String> menus) {
            if (menus == null) {
                this.mMenuList = new ArrayList<String>();
            } else {
                // Copies the list, so later changes to the caller's list do not reach the adapter
                // without another call.
                this.mMenuList = new ArrayList<String>(menus);
                notifyDataSetChanged();
            }
        }

    }

    /**
     * 描述：菜单列表选项回调，告知菜单列表选中的项或者取消菜单。
     */
    public interface MenuViewClickCallback {
        /**
         * 描述：点击菜单中的某项时，会调用该方法。
         *
         * @param index 单击的Menu的索引
         */
        public void onItemClick(int index);

        /**
         * 描述：单击菜单背景时，取消菜单
         */
        public void onCancel();
    }
}
