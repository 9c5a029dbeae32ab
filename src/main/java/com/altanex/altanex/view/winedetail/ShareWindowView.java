/*
 * Builds a translucent share panel with a grid holding one cell per ShareType and a cancel button,
 * and reports the user's choice to a single ShareViewCallbackListener. ShareGridAdapter lists the
 * enum constants in declaration order. onItemClick maps a tapped cell back to its constant and
 * calls onShare, while taps on the cancel text, share_root or this view itself call onCancel.
 * Until setShareViewCallbackListener supplies a listener, every tap is ignored.
 */
package com.altanex.altanex.view.winedetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ViewUtil;
import com.altanex.altanex.view.BaseLinearLayout;

public class ShareWindowView extends BaseLinearLayout implements AdapterView.OnItemClickListener {
    /**
     * Each constant pairs the drawable shown above a grid cell with that cell's label string.
     * Adding a constant adds a grid cell at the position where it is declared.
     */
    public static enum ShareType {
        QQFriend(R.drawable.xml_selector_button_share_qqfriend, R.string.share_qqfriend), QQZone(
                R.drawable.xml_selector_button_share_qqzone, R.string.share_qqzone), SinaWeiBo(
                R.drawable.xml_selector_button_share_sinaweibo, R.string.share_sinaweibo), WeiChatFriend(
                R.drawable.xml_selector_button_share_weichat_friend, R.string.share_weichat_friend), WeiChatFriendGroup(
                R.drawable.xml_selector_button_share_weichat_friendgroup, R.string.share_weichat_friendgroup), Report(
                R.drawable.png_share_report, R.string.share_report), ;

        private int mDrawableRes;
        private int mTextRes;

        private ShareType(int drawableRes, int textRes) {
            mDrawableRes = drawableRes;
            mTextRes = textRes;
        }

        public int getDrawableRes() {
            return mDrawableRes;
        }

        public int getTextRes() {
            return mTextRes;
        }
    }

    /**
     * A default listener whose onCancel does nothing. Subclasses can override onShare and call
     * super to keep the analytics event.
     */
    public static class SimpleShareViewCallbackListener implements ShareViewCallbackListener {

        @Override
        public void onCancel() {

        }

        /**
         * Records one analytics event for the chosen share type and performs no sharing itself. A
         * null shareType matches no branch and records nothing.
         */
        @Override
        public void onShare(ShareType shareType) {
            // 在这里进行统计
            if (shareType == ShareType.QQFriend) {
                AnalyticsUtil.onEvent("app_analysis_share_qqfriend");
            } else if (shareType == ShareType.QQZone) {
                AnalyticsUtil.onEvent("app_analysis_share_qqzone");
            } else if (shareType == ShareType.SinaWeiBo) {
                AnalyticsUtil.onEvent("app_analysis_share_sina");
            } else if (shareType == ShareType.WeiChatFriend) {
                AnalyticsUtil.onEvent("app_analysis_share_wx_friend");
            } else if (shareType == ShareType.WeiChatFriendGroup) {
                AnalyticsUtil.onEvent("app_analysis_share_wx_fiendsgroup");
            } else if (shareType == ShareType.Report) {
                AnalyticsUtil.onEvent("app_analysis_share_report");
            }
        }

    }

    /**
     * Backs the grid with a fixed ShareType array. A cell's position is its index in that array,
     * and the same number is returned as the item id.
     */
    static class ShareGridAdapter extends BaseAdapter {
        private Context       mContext;
        private ShareType[] mShareType;

        public ShareGridAdapter(Context context, ShareType[] shareType) {
            mContext = context;
            mShareType = shareType;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public int getCount() {
            return mShareType.length;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Object getItem(int position) {
            return mShareType[position];
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is reused as it is, and only its drawable and text are reset.
            // Anything else a cell shows must therefore be overwritten here too.
            View sharItemView = convertView;
            if (sharItemView == null) {
                sharItemView = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_share_item, null);
            }
            // The root of the item layout must be a TextView, because the inflated view is cast to
            // one.
            TextView textView = (TextView) sharItemView;
            ViewUtil.setTopDrawable(textView, mShareType[position].getDrawableRes());
            textView.setText(mShareType[position].getTextRes());
            return sharItemView;
        }

    }

    public static interface ShareViewCallbackListener {
        void onShare(ShareType shareType);

        void onCancel();
    }

    private View                   mShareRoot;
    private TextView               mShareCancel;
    private GridView               mShareGridView;
    private ShareViewCallbackListener mListener;

    public ShareWindowView(Context context) {
        super(context);
        // This view is its own click listener, so a tap that lands on this view itself reaches
        // onClick with v == this and cancels.
        setBackgroundResource(R.drawable.translucent_background);
        setOnClickListener(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getLayoutResID() {
        return R.layout.view_dialog_share;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initView() {
        mShareRoot = findViewById(R.id.share_root);
        mShareGridView = (GridView) findViewById(R.id.share_gridview);
        mShareCancel = (TextView) findViewById(R.id.share_cancel);

        mShareRoot.setOnClickListener(this);
        mShareCancel.setOnClickListener(this);
        // ShareType.values() returns the constants in declaration order, so QQFriend fills
        // position 0 and Report fills the last cell.
        mShareGridView.setAdapter(new ShareGridAdapter(getContext(), ShareType.values()));
        mShareGridView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // All three sources mean dismiss, and clicks from any other view are ignored.
            if (v == mShareCancel || v == mShareRoot || v == this) {
                mListener.onCancel();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListener != null) {
            // getItem returns the ShareType at that position, so position 2 yields SinaWeiBo.
            ShareType shareType = (ShareType) parent.getAdapter().getItem(position);
            LogUtil.log("shareType=" + shareType);
            mListener.onShare(shareType);
        }
    }

    /**
     * Only one listener is kept, so a later call replaces an earlier one, and passing null makes
     * taps ignored again.
     */
    public void setShareViewCallbackListener(ShareViewCallbackListener listener) {
        mListener = listener;
    }
}
