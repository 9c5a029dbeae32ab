/*
 * Base dialog holding a titled GridView; subclasses fill the grid and report the chosen item
 * through mOnGridArrayItemClickListener. The layout, the title text and gridView are all set up in
 * onCreate. The title must therefore be set before the dialog is first shown, and gridView stays
 * null until then.
 */
package com.altanex.altanex.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altanex.altanex.R;

/**
 * girdView的弹出框
 */
public class GridDialog extends Dialog implements DialogInterface.OnDismissListener {

    private String customTitle;
    protected GridView gridView;
    protected OnGridArrayItemClickListener mOnGridArrayItemClickListener;

    /**
     * 点击回调，参数为选中项
     */
    public static interface OnGridArrayItemClickListener {
        void onItemClick(Object object);
    }

    public GridDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Registers itself as its own dismiss listener; its onDismiss is empty and subclasses can
        // override it.
        setOnDismissListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, then given a white shape background before becoming the content
        // view.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_gridview, null);
        layout.setBackgroundResource(R.drawable.xml_shape_bg_white);
        setContentView(layout);
        TextView textView = (TextView) layout.findViewById(R.id.title);
        textView.setText(customTitle);
        gridView = (GridView) layout.findViewById(R.id.gridview);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }

    public void setOnGridArrayItemClickListener(OnGridArrayItemClickListener listener) {
        mOnGridArrayItemClickListener = listener;
    }
}
