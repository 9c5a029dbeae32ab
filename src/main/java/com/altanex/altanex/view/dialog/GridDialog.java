/*
 * Base dialog that shows a title above a GridView. Subclasses fill the grid and can report taps
 * through OnGridArrayItemClickListener. The title must be set before the first show, because
 * onCreate copies customTitle into the view only once.
 */
package com.altanex.altanex.view.dialog;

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
 * <br>
 * <b>类名</b></br>:GridDialog<br/>
 * <b>类描述</b></br>: GridDialog的基类 ，以Grid的形式进行显示列表
 */
public class GridDialog extends Dialog implements DialogInterface.OnDismissListener {

    /**
     * Assigned in onCreate and null until the dialog is first shown, which is why DialogUtils
     * calls show before setDataSource.
     */
    protected GridView gridView;
    private String customTitle;
    /**
     * Protected so that subclasses can call it when an item is tapped; nothing in this class calls
     * it.
     */
    protected OnGridArrayItemClickListener mOnGridArrayItemClickListener;

    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }


    public GridDialog(Context context, int theme) {
        super(context, theme);
        // The dialog registers itself in the constructor; onDismiss here is empty, so subclasses
        // can override it to react to closing.
        setOnDismissListener(this);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Dialog#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast needs the root element of view_dialog_gridview to be a LinearLayout.
        LinearLayout mView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_gridview, null);
        mView.setBackgroundResource(R.drawable.xml_shape_bg_white);
        setContentView(mView);
        TextView textView = (TextView) mView.findViewById(R.id.title);
        // A title that is still null when the dialog is created leaves the title view empty.
        textView.setText(customTitle);
        gridView = (GridView) mView.findViewById(R.id.gridview);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }


    /**
     * 设置列表项点击监听
     */
    public void setOnGridArrayItemClickListener(OnGridArrayItemClickListener listener) {
        this.mOnGridArrayItemClickListener = listener;
    }


    /**
     * <br>
     * <b>类名</b></br>:OnGridArrayItemClickListener<br/>
     * <b>类描述</b></br>: 点击事件监听
     */
    public interface OnGridArrayItemClickListener {
        /**
         * The tapped item arrives as an Object; the subclass that calls this decides its real
         * type.
         */
        void onItemClick(Object object);
    }


}
