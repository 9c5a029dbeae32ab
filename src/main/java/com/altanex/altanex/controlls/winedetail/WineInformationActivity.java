/*
 * Chooses which information fragment to show for one wine, based on a type string in the intent,
 * and sets a matching action bar title. Production and chateau share one fragment, and expert
 * scores and awards share another. Varieties and the year fixer each get their own fragment. A
 * type that matches none of these branches adds no fragment. handleIntent must fill both fields
 * before initViews runs, since the branches read the type and some titles dereference the wine's
 * picInfo.
 */
package com.altanex.altanex.controlls.winedetail;

import android.content.Intent;

import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.models.home.Pai9WineModel;

/**
 * 酒项目的信息,包括: 产区、酒庄信息、品种、专家打分、获奖荣誉、年份
 */
public class WineInformationActivity extends BaseActionBarActivity {
    private WineInfoType informationType;
    private Pai9WineModel wineModel;

    @Override
    protected void initViews() {
        super.initViews();
        // The varieties branch sets no title here; its fragment places an indicator view in the
        // action bar instead.
        if (this.informationType == WineInfoType.Production || informationType == WineInfoType.Chateau) {
            // 产区或酒庄信息页面
            if (this.informationType == WineInfoType.Production) {
                setActionBarTitle(this.wineModel.picInfo.area_cnname);
            } else if (this.informationType == WineInfoType.Chateau) {
                // For the chateau type, picInfo.objwineryInfo must be non-null or the title lookup
                // throws.
                setActionBarTitle(this.wineModel.picInfo.objwineryInfo.name_cn);
            }
            addFragmentToContainer(new WineInformationChateauFragment());
        } else if (this.informationType == WineInfoType.Varieties) {
            // 添加品种
            addFragmentToContainer(new WineInformationVarietiesFragment());
        } else if (this.informationType == WineInfoType.DaFen || this.informationType == WineInfoType.HuoJiang) {
            // 达分 或者 获奖荣誉
            if (this.informationType == WineInfoType.DaFen) {
                setActionBarTitle("专家打分");
            } else if (this.informationType == WineInfoType.HuoJiang) {
                setActionBarTitle("获奖荣誉");
            }
            addFragmentToContainer(new WineInformationDefenHuojiangFragment());
        } else if (this.informationType == WineInfoType.FixWineYear) {
            // 设置酒款的年份
            setActionBarTitle("年份");
            addFragmentToContainer(new WineInformationFixYearFragment());
        }

    }

    @Override
    protected void handleIntent(Intent intent) {
        String infoTypeString = intent.getStringExtra("pai9.wine.information.type");
        informationType = WineInfoType.fromValue(infoTypeString);
        wineModel = (Pai9WineModel) intent.getSerializableExtra("pai9.wine.object");
    }
}
