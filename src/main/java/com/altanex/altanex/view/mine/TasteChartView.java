/*
 * Shows a share breakdown, such as countries, areas or grape varieties, as a pie chart beside a
 * list of text rows. bindDataToView keeps the full list, passes at most its first three entries to
 * buildChart and then to buildTexts, and hides the view when the list is empty. buildChart makes
 * one slice per entry and appends one more slice holding whatever is left of 100. buildTexts reads
 * that last slice back from the chart, so it must run after buildChart. When the remainder is
 * above zero, a tappable "其它" row is added, and tapping it replaces that row with rows from
 * showOther for the entries beyond the first three.
 */
package com.altanex.altanex.view.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing.EasingOption;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.altanex.altanex.R;
import com.altanex.altanex.util.NumberFormatter;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.ViewUtil;
import com.altanex.altanex.view.BaseLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 饼状图切换城市、国家、葡萄酒品种的图形以及数据
 */
public class TasteChartView extends BaseLinearLayout {

    /**
     * 展示的最大模块区间
     */
    private static final int MAX_BLOCK = 3;


    /**
     * 饼状图
     */
    private PieChart mPieChart;
    /**
     * Holds the text rows beside the chart; buildTexts empties and refills it on each bind, and
     * showOther appends to it after the "其它" row is tapped.
     */
    LinearLayout                 mTasteLayout;

    /**
     * 国家/省份/葡萄酒品种数据
     */
    private ArrayList<Map.Entry<String, Float>> mDataSource;


    /**
     * Chooses which ChartColor palette the chart slices and the text rows use; each type is fixed
     * to one palette at declaration.
     */
    public enum DataSourceType {
        /**
         * 国家
         */
        Country(ChartColor.CountryColor),
        /**
         * 地区
         */
        Area(ChartColor.AreaColor),
        /**
         * 葡萄酒
         */
        Grapes(ChartColor.GrapesColor);

        private ChartColor mChartColor;


        DataSourceType(ChartColor defaultColor) {
            mChartColor = defaultColor;
        }


        public ChartColor getChartColor() {
            return mChartColor;
        }
    }


    /**
     * 图表和数字列颜色
     */
    public enum ChartColor {
        /**
         * Each palette stores four color resource ids in the order large, middle, small, other;
         * the getters resolve them through ResourceUtil on every call, so callers get color
         * values, not ids.
         */
        CountryColor(R.color.colorshape_similarity_country_large, R.color.colorshape_similarity_country_middle, R.color.colorshape_similarity_country_small, R.color.colorshape_similarity_country_other),
        AreaColor(R.color.colorshape_similarity_area_large, R.color.colorshape_similarity_area_middle, R.color.colorshape_similarity_area_small, R.color.colorshape_similarity_area_other),
        GrapesColor(R.color.colorshape_similarity_grapes_large, R.color.colorshape_similarity_grapes_middle, R.color.colorshape_similarity_grapes_small, R.color.colorshape_similarity_grapes_other);

        private int mLarge;
        private int mMiddle;
        private int mSmall;
        private int mOther;


        ChartColor(int large, int middle, int small, int other) {
            mLarge = large;
            mMiddle = middle;
            mSmall = small;
            mOther = other;
        }


        /**
         * 获取最大块的颜色值
         */
        public int getLarge() {
            return ResourceUtil.getColor(mLarge);
        }


        /**
         * 获取中等块的颜色值
         */
        public int getMiddle() {
            return ResourceUtil.getColor(mMiddle);
        }


        /**
         * 获取其他的颜色值
         */
        public int getOther() {
            return ResourceUtil.getColor(mOther);
        }


        /**
         * 获取最小块的颜色值
         */
        public int getSmall() {
            return ResourceUtil.getColor(mSmall);
        }
    }


    /**
     * Wraps one of the entries chosen by bindDataToView; buildChart and buildTexts read only
     * mapEntry.
     */
    static class ChartDataModel {
        public Map.Entry<String, Float> mapEntry;


        public ChartDataModel(Map.Entry<String, Float> data, ChartColor c) {
            mapEntry = data;
        }
    }


    /**
     * XML中使用
     */
    public TasteChartView(Context context, AttributeSet attri) {
        super(context, attri);
    }


    /**
     * 构造饼状图,显示数字表示每块含有数字含义
     *
     * @param chartDataList list数据
     * @param type          显示的类型
     */
    private void buildChart(ArrayList<ChartDataModel> chartDataList, DataSourceType type) {
        ArrayList<Entry> yValue = new ArrayList<>();

        // 生成图表的圆饼块儿
        for (ChartDataModel chartData : chartDataList) {
            Entry ye;
            // The slice value is the number in formatPercent's text with '%' stripped, so the
            // slice and its row below show the same rounded figure; text that is not a plain
            // number after stripping makes Float.valueOf throw NumberFormatException.
            float floatValue = Float.valueOf(NumberFormatter.formatPercent(Float.valueOf(String.valueOf(chartData.mapEntry.getValue())))
                                                             .replace("%", ""));
            ye = new Entry(floatValue, yValue.size());
            yValue.add(ye);
        }

        // 最后一块补足剩余的百分比
        float count = 0;
        for (int i = 0; i < yValue.size(); i++) {
            count += yValue.get(i).getVal();
        }
        // The remainder slice is always appended, even when it is 0, so yValue holds one more
        // entry than chartDataList; for formatted values 40, 25 and 10 it gets 100 - 75 = 25, and
        // buildTexts relies on it being last.
        Entry otherEntry = new Entry(100 - count, yValue.size());
        yValue.add(otherEntry);


        PieDataSet set = new PieDataSet(yValue, "");
        set.setSliceSpace(0f);

        //构造X轴
        ArrayList<String> xValue = new ArrayList<>();
        // One placeholder label per slice, because PieData takes an x value list alongside the
        // data set; the list is cleared right after PieData is built, so no label text stays in
        // the data.
        for (int i = 0; i < yValue.size(); i++) {
            xValue.add("XValue" + i);
        }

        // 生成图表圆饼颜色
        ArrayList<Integer> colorList = new ArrayList<>();
        for (int i = 0; i < yValue.size(); i++) {
            // Colors go by slice position, not by which slice is the remainder: with three entries
            // the remainder is slice 3 and gets the other color, with two entries it is slice 2
            // and gets the small color, and with one entry it gets the middle color.
            if (i == 0) {
                colorList.add(type.getChartColor().getLarge());
            } else if (i == 1) {
                colorList.add(type.getChartColor().getMiddle());
            } else if (i == 2) {
                colorList.add(type.getChartColor().getSmall());
            } else {
                colorList.add(type.getChartColor().getOther());
            }
        }

        // 添加图表的颜色
        set.setColors(colorList);
        // 选中图表时放大的间距
        set.setSelectionShift(0f);

        // 实例化饼状图PieData
        PieData data = new PieData(xValue, set);

        // 清空X轴标签
        data.getXVals().clear();
        // Chart settings are applied before setData; hiding values is done afterwards on the data
        // sets the chart now holds, so every set attached by setData is covered.
        mPieChart.setDescription("");
        // 允许旋转
        mPieChart.setRotationEnabled(true);
        // 不绘制中心的空洞
        mPieChart.setDrawHoleEnabled(false);
        // 设置图表的时候需要上面的参数都已处理完毕
        mPieChart.setData(data);

        for (DataSet set1 : mPieChart.getData().getDataSets()) {
            // 不显示值
            set1.setDrawValues(false);
        }
        // 不显示中心文字
        mPieChart.setDrawCenterText(false);
        // 不选中任何东西
        mPieChart.highlightValues(null);
        // 刷新图表
        mPieChart.invalidate();
        // 动画时间
        mPieChart.animateY(1500, EasingOption.EaseInOutQuad);
    }


    private void buildTexts(ArrayList<ChartDataModel> chartDataList, DataSourceType type) {
        ChartColor chartColor = type.getChartColor();
        // Rows from an earlier bind are dropped first so repeated calls do not stack rows; rows
        // that showOther added are removed as well.
        mTasteLayout.removeAllViews();
        // 生成每块对应的文字行
        for (int i = 0; i < chartDataList.size(); i++) {
            ChartDataModel entry = chartDataList.get(i);
            RelativeLayout cell = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_mine_tasteview_childcell, mTasteLayout, false);

            Map.Entry<String, Float> mapEntry = entry.mapEntry;
            String key = mapEntry.getKey();
            String value = NumberFormatter.formatPercent(Float.valueOf(mapEntry.getValue()));

            TextView percentView = (TextView) cell.findViewById(R.id.cell_text_percent);
            TextView addressView = (TextView) cell.findViewById(R.id.cell_text_address);

            // Row colors match the first three slices; chartDataList never has more than three
            // entries, so every row here gets one of these colors.
            if (i == 0) {
                percentView.setTextColor(chartColor.getLarge());
            }
            if (i == 1) {
                percentView.setTextColor(chartColor.getMiddle());
            }
            if (i == 2) {
                percentView.setTextColor(chartColor.getSmall());
            }
            percentView.setText(value);
            addressView.setText(key);
            mTasteLayout.addView(cell);
        }


        // Reads the remainder slice that buildChart appended last; this only works once buildChart
        // has set the chart data, which bindDataToView ensures by calling it first.
        List<Entry> yVals = ((PieData) mPieChart.getData()).getDataSet().getYVals();
        float val = yVals.get(yVals.size() - 1).getVal();
        if (val > 0) {
            RelativeLayout cell = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_mine_tasteview_childcell, mTasteLayout, false);
            TextView percentView = (TextView) cell.findViewById(R.id.cell_text_percent);
            TextView addressView = (TextView) cell.findViewById(R.id.cell_text_address);
            percentView.setTextColor(chartColor.getOther());
            // The remainder is shown as the raw float followed by '%', for example 25.0%, not
            // through formatPercent like the rows above.
            percentView.setText(val + "%");
            addressView.setText("其它");
            ViewUtil.setRightDrawable(addressView, R.drawable.png_winedetail_infomation_arrow_right);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row is removed before showOther appends the other entries, so the
                    // "其它" row is replaced by the detailed rows and cannot be tapped twice.
                    mTasteLayout.removeView(v);
                    //点击时,显示出来剩余的标签
                    showOther(mTasteLayout, type);
                }
            });
            mTasteLayout.addView(cell);
        }
    }


    /**
     * 生成对应的cell View
     *
     * @param countryName 国家名
     * @param percent     百分比(不用带%后缀)
     * @param color       对应字体显示的颜色
     */
    private View getChildCellView(String countryName, String percent, int color) {
        // Inflates with the list as parent but without attaching, so the row gets layout params
        // from the list while the caller decides where to add it.
        RelativeLayout cell = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_mine_tasteview_childcell, mTasteLayout, false);
        TextView percentView = (TextView) cell.findViewById(R.id.cell_text_percent);
        TextView addressView = (TextView) cell.findViewById(R.id.cell_text_address);
        // percent must parse as a float; it is turned back into a number for formatPercent so
        // these rows share the format of the first three.
        percentView.setText(NumberFormatter.formatPercent(Float.valueOf(percent)));

        percentView.setTextColor(color);
        addressView.setText(countryName);

        return cell;
    }


    /**
     * 点击一下加载的下面其它的TagView
     */
    final void showOther(ViewGroup parent, DataSourceType type) {
        // Starts at 0 but skips the first MAX_BLOCK entries, which already have rows; with five
        // entries, indexes 3 and 4 get rows in the other color, and with three or fewer entries
        // nothing is added.
        for (int i = 0; i < mDataSource.size(); i++) {
            if (i >= MAX_BLOCK) {
                Map.Entry<String, Float> entry = mDataSource.get(i);
                // 其余的用"其它"的颜色
                parent.addView(getChildCellView(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()), type.getChartColor().getOther()));
            }
        }
    }


    /**
     * 绑定数据到View，构造图表和下面的Tag标记
     *
     * @param people Tag图中显示的数据，包含数字与国家或者葡萄酒品种的一对map关系
     * @param type   切换显示的类型：国家、地区、葡萄酒品种
     */
    public void bindDataToView(ArrayList<Map.Entry<String, Float>> people, DataSourceType type) {
        // Kept in full, not just the first three, so showOther can later add rows for the rest.
        mDataSource = people;
        if (people.isEmpty()) {
            // 没有数据直接不显示
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            ArrayList<ChartDataModel> chartDataList = new ArrayList<>();
            // 如果 > 3个区间
            if (people.size() > MAX_BLOCK) {
                for (int i = 0; i < MAX_BLOCK; i++) {
                    Map.Entry<String, Float> entry = people.get(i);
                    if (entry != null) {
                        chartDataList.add(new ChartDataModel(entry, type.getChartColor()));
                    }
                }
            } else {
                for (Map.Entry<String, Float> entry : people) {
                    chartDataList.add(new ChartDataModel(entry, type.getChartColor()));
                }
            }
            // 构造饼状图
            buildChart(chartDataList, type);
            // 构造底部的信息列表
            buildTexts(chartDataList, type);
        }
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.view_mine_tasteview;
    }


    @Override
    protected void initView() {
        // 饼状图
        mPieChart = (PieChart) findViewById(R.id.taste_chart);

        mTasteLayout = (LinearLayout) findViewById(R.id.taste_layout);

        // 设置空数据的text显示
        mPieChart.setNoDataText("");
        mPieChart.setNoDataTextDescription("");

        // The chart and the text list each take half the screen width; the casts require both to
        // sit directly in a LinearLayout.
        int width = ScreenUtil.getScreenWidth() / 2;

        LinearLayout.LayoutParams tasteChartParams = (LinearLayout.LayoutParams) mPieChart.getLayoutParams();
        tasteChartParams.width = width;
        mPieChart.setLayoutParams(tasteChartParams);

        LinearLayout.LayoutParams tasteLayoutParams = (LinearLayout.LayoutParams) mTasteLayout.getLayoutParams();
        tasteLayoutParams.width = width;
        mTasteLayout.setLayoutParams(tasteLayoutParams);
    }


}
