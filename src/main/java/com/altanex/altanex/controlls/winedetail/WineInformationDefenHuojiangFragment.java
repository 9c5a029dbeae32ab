/*
 * Shows a three-column table for a wine: either expert scores or awards, chosen by the type string
 * in the intent. initViews sets the column titles and copies the matching picInfo list into
 * DefenHuojiangItem rows. It then hands the rows to a DefenHuojiangAdapter on the ListView. For
 * any other type the titles keep their layout values and the list is empty. wineModel and
 * informationType must be set by handleIntent before initViews runs.
 */
package com.altanex.altanex.controlls.winedetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.models.home.Pai9PicInfoAwardeds;
import com.altanex.altanex.models.home.Pai9PicInfoExpertInfo;
import com.altanex.altanex.models.home.Pai9WineModel;

import java.util.ArrayList;

/**
 * 达分和获奖荣誉的信息显示
 */
public class WineInformationDefenHuojiangFragment extends BaseFragment {

    private TextView leftTitle;

    private TextView centerTitle;

    private TextView rightTitle;

    private ListView listView;

    private Pai9WineModel wineModel;

    private WineInfoType informationType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_winedetail_dafenhuojiang;
    }

    @Override
    protected void initViews(ViewGroup container, Bundle savedInstanceState) {
        this.leftTitle = (TextView) this.rootView.findViewById(R.id.defenghuojiang_left_title);
        this.centerTitle = (TextView) this.rootView.findViewById(R.id.defenghuojiang_center_tite);
        this.rightTitle = (TextView) this.rootView.findViewById(R.id.defenghuojiang_right_title);
        this.listView = (ListView) this.rootView.findViewById(R.id.defenhuojiang_listview);
        ArrayList<DefenHuojiangItem> dataSource = new ArrayList<>();
        if (this.informationType == WineInfoType.DaFen) {
            this.leftTitle.setText("年份");
            this.centerTitle.setText("评价人");
            this.rightTitle.setText("分数");

            // Walks the list from last to first, so rows appear in reverse order of the model.
            // With three entries, i runs 3, 2, 1 and reads indices 2, 1 and 0. An empty list adds
            // no rows, but the list itself must be non-null.
            for (int i = this.wineModel.picInfo.expertInfo.size(); i > 0; i--) {
                DefenHuojiangItem item = new DefenHuojiangItem(this);
                // Each expert row holds the vintage, the reviewer and the score, in left-to-right
                // column order.
                Pai9PicInfoExpertInfo expertInfo = this.wineModel.picInfo.expertInfo.get(i - 1);
                item.leftText = expertInfo.wineyear;
                item.centerText = expertInfo.reviewer;
                item.rightText = expertInfo.score;
                dataSource.add(item);
            }

        } else if (this.informationType == WineInfoType.HuoJiang) {
            this.leftTitle.setText("年份");
            this.centerTitle.setText("评奖机构");
            this.rightTitle.setText("年奖项");
            // Awards use the same reverse walk. Each row holds the vintage, the awarding
            // organisation and the Chinese award grade.
            for (int i = this.wineModel.picInfo.awardeds.size(); i > 0; i--) {
                DefenHuojiangItem item = new DefenHuojiangItem(this);
                Pai9PicInfoAwardeds award = this.wineModel.picInfo.awardeds.get(i - 1);
                item.leftText = award.wineyear;
                item.centerText = award.award_org;
                item.rightText = award.award_grade_cn;
                dataSource.add(item);
            }

        }

        // When the type is neither scores nor awards, the adapter gets an empty list and only the
        // column headers show.
        DefenHuojiangAdapter adapter = new DefenHuojiangAdapter(this, this.getActivity(), dataSource);
        this.listView.setAdapter(adapter);
    }

    @Override
    protected void handleIntent(Intent intent) {
        this.wineModel = (Pai9WineModel) intent.getSerializableExtra("pai9.wine.object");
        String infoTypeString = intent.getStringExtra("pai9.wine.information.type");
        this.informationType = WineInfoType.fromValue(infoTypeString);
    }
}
