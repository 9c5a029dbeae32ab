/*
 * Shows the viewed user's winning records in a two-column pull-to-refresh grid, 10 entries per
 * page. The provider gets userId and userType from the hosting UserPageActivity in onCreate.
 * Loading waits until the tab becomes visible. Each cell shows the first picture at a height of
 * half the screen width (a 1080 pixel wide screen gives 540), the title, the joined share count
 * with the number in red, a progress bar of shares taken, and the issue number. Each cell also has
 * a detail view that opens a dialog of the record's numbers.
 */
package com.altanex.altanex.controlls.tabsquare;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.controlls.PullRefreshGridViewFragment;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.models.tabwine.Duo9Model;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.tabmine.LogDuo9RecordProvider;
import com.altanex.altanex.view.dialog.DialogUtils;

import java.util.List;
import com.altanex.altanex.controlls.FragmentLoadMode;

public class UserPageDuo9Fagment extends PullRefreshGridViewFragment {
    private Duo9Adapter adapter;
    /**
     * This is returned from createDataProvider, so loads fill the list the adapter was built over.
     */
    private LogDuo9RecordProvider dataProvider = new LogDuo9RecordProvider();

    @Override
    protected PageDataProvider createDataProvider() {
        return dataProvider;
    }

    @Override
    protected FragmentLoadMode getLoadMode() {
        return FragmentLoadMode.OnFragmentVisible;
    }

    @Override
    protected void setupDataView() {
        adapter.setDataSource(dataProvider.getEntryList());
    }

    @Override
    public int getNumColumns() {
        return 2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the host to UserPageActivity, so this fragment works only inside that activity
        // after its ids are set.
        UserPageActivity pageActivity = (UserPageActivity) getActivity();
        dataProvider.setReqUserId(pageActivity.userId);
        dataProvider.setReqUserType(pageActivity.userType);
    }

    @Override
    protected void initViews(ViewGroup rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        adapter = new Duo9Adapter(getActivity(),
                dataProvider.getEntryList());
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the detail page for the record at the tapped position in the provider's list.
        Duo9Model duo9Model = dataProvider.getEntryList().get(position);
        Bundle bundle = BundleFactory.duobaoBundle(duo9Model);
        ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_Duo9DetailActivity, bundle);
    }

    public int getPreloadSize() {
        return 10;
    }

    public int getInitialPageSize() {
        return 10;
    }

    public int getPageSize() {
        return 10;
    }

    private static class Duo9Adapter extends BaseModelAdapter<Duo9Model> {
        /**
         * One listener is shared by all cells. The record comes from the clicked view's tag, which
         * getView sets on each bind, so a recycled cell opens the numbers of the record it last
         * showed.
         */
        private View.OnClickListener showNumbersListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Duo9Model duo9Model = (Duo9Model) v.getTag();
                DialogUtils.showDuobaoNumbersDialog(mContext, duo9Model.nums);
            }
        };

        public Duo9Adapter(Context context, List<Duo9Model> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled view is given. Every child view is still looked up
            // and bound again for each position.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.view_usepage_duo9_logcell, parent, false);
            }
            //找到View控件
            ImageView imgView = (ImageView) convertView.findViewById(R.id.dblog_image);
            //设置图片高度
            imgView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    ScreenUtil.getScreenWidth() / 2));
            TextView titleView = (TextView) convertView.findViewById(R.id.duobao_title);
            TextView joinView = (TextView) convertView.findViewById(R.id.dblog_join);
            ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.dblog_progress);
            TextView detailView = (TextView) convertView.findViewById(R.id.dblog_detail);
            TextView issueView = (TextView) convertView.findViewById(R.id.duobao_qihao);
            //填充数据
            Duo9Model duo9Model = getItem(position);
            // Without a picture the image shows the gray placeholder.
            if (!duo9Model.pics.isEmpty()) {
                // Only the first picture is shown; the gray drawable is the placeholder.
                ImageLoader.load(duo9Model.pics.get(0).pic, imgView, R.drawable.gray);
            } else {
                ImageLoader.load(null, imgView, R.drawable.gray);
            }
            titleView.setText(duo9Model.title);
            // For example, num 3 gives 参与3份. Because the prefix has no digits, indexOf finds the
            // number right after 参与, and the span colours its length, here one character.
            String joinStr = "参与" + duo9Model.num + "份";
            SpannableString spannableString = new SpannableString(joinStr);
            int start = joinStr.indexOf("" + duo9Model.num);
            // If setSpan throws, the stack trace is printed and the text is shown without the red
            // colour.
            try {
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), start,
                        start + String.valueOf(duo9Model.num).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            joinView.setText(spannableString);
            // The bar shows shares already taken, e.g. total 100 with need 30 draws 70 of 100.
            progressBar.setMax(duo9Model.total);
            progressBar.setProgress(duo9Model.total - duo9Model.need);
            issueView.setText("期号:" + duo9Model.issue_number);
            // The tag is what the shared showNumbersListener reads to find this cell's record.
            detailView.setTag(duo9Model);
            detailView.setOnClickListener(showNumbersListener);
            return convertView;
        }
    }
}
