/*
 * Shows a share breakdown as a pie chart beside a legend, each taking half the screen width.
 * bindDataToView keeps the full list and takes at most MAX_BLOCK entries. buildChart draws those
 * entries plus a remainder slice, and buildTexts then builds the legend rows. buildTexts reads
 * that remainder back from the chart's data, so buildChart must run first. When the remainder is
 * positive, an extra legend row for it can be tapped to expand into rows for the entries past the
 * third. DataSourceType picks the ChartColor palette used for slices and percentages.
 */
package com.altanex.altanex.view.tabmine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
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

public class TasteChartView extends BaseLinearLayout {
	/**
	 * Each palette holds four color resource ids (large, middle, small and other), used for slices
	 * and legend text in index order 0, 1, 2 and beyond. The getters resolve them to color ints on
	 * each call.
	 */
	public static enum ChartColor {
		CountryColor(R.color.colorshape_similarity_country_large,
				R.color.colorshape_similarity_country_middle,
				R.color.colorshape_similarity_country_small,
				R.color.colorshape_similarity_country_other),
		AreaColor(R.color.colorshape_similarity_area_large,
				R.color.colorshape_similarity_area_middle,
				R.color.colorshape_similarity_area_small,
				R.color.colorshape_similarity_area_other),
		GrapesColor(R.color.colorshape_similarity_grapes_large,
				R.color.colorshape_similarity_grapes_middle,
				R.color.colorshape_similarity_grapes_small,
				R.color.colorshape_similarity_grapes_other);
		
		private ChartColor(int large, int middle, int small, int other) {
			mLarge = large;
			mMiddle = middle;
			mSmall = small;
			mOther = other;
		}
		
		private int mLarge;
		private int mMiddle;
		private int mSmall;
		private int mOther;
		
		public int getLarge() {
			return ResourceUtil.getColor(mLarge);
		}
		
		public int getMiddle() {
			return ResourceUtil.getColor(mMiddle);
		}
		
		public int getSmall() {
			return ResourceUtil.getColor(mSmall);
		}
		
		public int getOther() {
			return ResourceUtil.getColor(mOther);
		}
	}
	
	/**
	 * Wraps one key/share entry for buildChart and buildTexts.
	 */
	static private class ChartDataModel {
		public ChartDataModel(Map.Entry<String, Float> mapEntry, ChartColor color) {
			this.mapEntry = mapEntry;
		}

		public Map.Entry<String, Float> mapEntry;
	}
	
	public static enum DataSourceType {
		Country(ChartColor.CountryColor),
		Area(ChartColor.AreaColor),
		Grapes(ChartColor.GrapesColor);
		
		private ChartColor mChartColor;
		
		private DataSourceType(ChartColor color) {
			mChartColor = color;
		}
		
		public ChartColor getChartColor() {
			return mChartColor;
		}
	}
	
	
	
	
	/**
	 * Upper bound on named slices and legend rows; everything else is summed into the remainder
	 * slice.
	 */
	private static final int MAX_BLOCK = 3;

	private PieChart mPieChart; 
	private ArrayList<Map.Entry<String, Float>> mDataSource;
	private LinearLayout mTasteLayout;

	public TasteChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.view_mine_tasteview;
	}

	@Override
	protected void initView() {
		mPieChart = (PieChart) findViewById(R.id.taste_chart);
		mTasteLayout = (LinearLayout) findViewById(R.id.taste_layout);
		mPieChart.setNoDataText("");
		mPieChart.setNoDataTextDescription("");
		// Chart and legend each get half the screen, for example 540px each on a 1080px screen.
		// The casts assume both views sit in a LinearLayout.
		int itemWidth = ScreenUtil.getScreenWidth() / 2;
		LinearLayout.LayoutParams chartLp = (LayoutParams) mPieChart
				.getLayoutParams();
		chartLp.width = itemWidth;
		mPieChart.setLayoutParams(chartLp);

		LinearLayout.LayoutParams tasteLp = (LayoutParams) mTasteLayout
				.getLayoutParams();
		tasteLp.width = itemWidth;
		mTasteLayout.setLayoutParams(tasteLp);
	}

	/**
	 * 绑定数据显示图表
	 * 
	 * @param vals
	 */
	public void bindDataToView(final ArrayList<Map.Entry<String, Float>> vals, DataSourceType type) {
		mDataSource = vals;

		// An empty list hides the whole view and leaves the previous chart and legend untouched.
		if (mDataSource.isEmpty()) {
			this.setVisibility(View.GONE);
		} else {
			this.setVisibility(View.VISIBLE);
			ArrayList<ChartDataModel> taste = new ArrayList<ChartDataModel>();
			// When there are more than three entries, only the first three are used and nulls
			// among them are skipped. With three or fewer, every entry is copied as is.
			if (mDataSource.size() > MAX_BLOCK) {
				for (int i = 0; i < MAX_BLOCK; i++) {
					Map.Entry<String, Float> t = mDataSource.get(i);
					if (t != null) {
						taste.add(new ChartDataModel(t, type.getChartColor()));
					}
				}
			} else {
				for (Map.Entry<String, Float> t : mDataSource) {
					taste.add(new ChartDataModel(t, type.getChartColor()));
				}
			}
			
			// Order matters here, because buildTexts reads the remainder slice that buildChart
			// stores in the chart data.
			buildChart(taste, type);

			buildTexts(taste, type);
		}
	}

	private void buildTexts(final ArrayList<ChartDataModel> taste, final DataSourceType dataSourceType) {
		ChartColor chartColor = dataSourceType.getChartColor();
		// Drops the rows from the previous bind, including any expanded remainder rows.
		mTasteLayout.removeAllViews();
		//add texts
		for (int i = 0; i < taste.size(); i++) {
			ChartDataModel model = taste.get(i);
			RelativeLayout cell = (RelativeLayout) LayoutInflater.from(getContext()).inflate(
					R.layout.view_mine_tasteview_childcell, mTasteLayout, false);
			Map.Entry<String, Float> mapEntry = model.mapEntry;
			String percentString = NumberFormatter.formatPercent(mapEntry.getValue());
			String keyString = mapEntry.getKey();
			TextView percent = (TextView) cell.findViewById(R.id.cell_text_percent);
			TextView key = (TextView) cell.findViewById(R.id.cell_text_address);
			// Legend percent colors match slice colors by index.
			if (i == 0) {
				percent.setTextColor(chartColor.getLarge());
			}
			if (i == 1) {
				percent.setTextColor(chartColor.getMiddle());
			}
			if (i == 2) {
				percent.setTextColor(chartColor.getSmall());
			}
			
			percent.setText(percentString);
			key.setText(keyString);
			mTasteLayout.addView(cell);
		}
		// The last y-value is the remainder slice that buildChart appended: 100 minus the shown
		// percentages.
		List<Entry> dataSetValues = mPieChart.getData().getDataSet().getYVals();
		float otherPer = dataSetValues.get(dataSetValues.size() -1).getVal();
		// With shares of 40, 30 and 20 the remainder is 10, so the extra row shows "10.0%", built
		// by plain float concatenation rather than NumberFormatter. A remainder of 0 or less adds
		// no row.
		if (otherPer > 0) {
			RelativeLayout otherCell = (RelativeLayout) LayoutInflater.from(getContext()).inflate(
					R.layout.view_mine_tasteview_childcell, mTasteLayout, false);

			TextView otherPercent = (TextView) otherCell.findViewById(R.id.cell_text_percent);
			TextView otherKey = (TextView) otherCell.findViewById(R.id.cell_text_address);
			otherPercent.setTextColor(chartColor.getOther());
			otherPercent.setText(otherPer + "%");
			otherKey.setText("其它");
			ViewUtil.setRightDrawable(otherKey, R.drawable.png_winedetail_infomation_arrow_right);
			// Tapping replaces this row with one row per entry beyond the first three, all in the
			// other color. If the list has no such entries, the tap only removes the row.
			otherCell.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mTasteLayout.removeView(v);
					showOther(mTasteLayout,dataSourceType);
				}
			});
			mTasteLayout.addView(otherCell);
		}
	}
	
	/**
	 * The literal 3 matches MAX_BLOCK, so exactly the entries left out of the chart are appended
	 * after the existing rows.
	 */
	private void showOther(ViewGroup mTastesLayout,DataSourceType dataSourceType) {
		for (int i = 0; i < mDataSource.size(); i++) {
			if (i >= 3) {
				Map.Entry<String, Float> other = mDataSource.get(i);
				mTastesLayout.addView(getChildCellView(String.valueOf(other.getKey()),
						String.valueOf(other.getValue()),dataSourceType.getChartColor().getOther()));
			}
		}
	}

	private View getChildCellView(String keyAdd, String valueAdd, int color) {
		RelativeLayout otherCell = (RelativeLayout) LayoutInflater.from(getContext()).inflate(
				R.layout.view_mine_tasteview_childcell, mTasteLayout, false);
		TextView percent = (TextView) otherCell.findViewById(R.id.cell_text_percent);
		TextView key = (TextView) otherCell.findViewById(R.id.cell_text_address);
		percent.setText(NumberFormatter.formatPercent(Float.valueOf(valueAdd)));
		percent.setTextColor(color);
		key.setText(keyAdd);
		return otherCell;
	}

	private void buildChart(ArrayList<ChartDataModel> taste,DataSourceType type) {
		ArrayList<Entry> chartData = new ArrayList<Entry>();
		for (ChartDataModel model : taste) {
			// Each share becomes the percentage figure that NumberFormatter.formatPercent prints,
			// minus its "%" sign, so the slices use the same figures the legend shows.
			float value = Float.valueOf(NumberFormatter.formatPercent(Float.valueOf(String.valueOf(model.mapEntry.getValue()))).replace("%",""));
			chartData.add(new Entry(value, chartData.size()));
		}
		float total = 0;
		for (int i = 0; i < chartData.size(); i++) {
			total += chartData.get(i).getVal();
		}
		// The remainder slice fills the pie to 100. For example, 40 + 30 + 20 gives 10, while
		// entries that already sum to 100 give a zero slice.
		chartData.add(new Entry(100 - total, chartData.size()));

		PieDataSet dataset = new PieDataSet(chartData, "");
		dataset.setSliceSpace(0f);

		// Placeholder x labels are only needed to build PieData, and the label list is cleared
		// right afterwards so no slice names appear.
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < chartData.size(); i++) {
			xVals.add("XValue" + i);
		}

		// add a lot of colors
		ArrayList<Integer> colors = new ArrayList<Integer>();
		// Colors follow the index, so the remainder takes the color of its position: the other
		// color after three entries, but the small color after two.
		for (int i = 0; i < chartData.size(); i++) {
			if (i == 0){
				colors.add(type.getChartColor().getLarge());
			} else if (i == 1){
				colors.add(type.getChartColor().getMiddle());
			} else if (i == 2){
				colors.add(type.getChartColor().getSmall());
			} else {
				colors.add(type.getChartColor().getOther());
			}
		}
		dataset.setColors(colors);
		dataset.setSelectionShift(0f);

		PieData data = new PieData(xVals, dataset);
		data.getXVals().clear();

		mPieChart.setDescription("");
		mPieChart.setRotationEnabled(true);
		mPieChart.setDrawHoleEnabled(false);

		mPieChart.setData(data);

		// Hides the value text drawn on each slice.
		for (DataSet<?> set : mPieChart.getData().getDataSets())
			set.setDrawValues(false); // remove the text of percent

		mPieChart.setDrawCenterText(false);
		mPieChart.highlightValues(null);
		mPieChart.invalidate();
		// Animates the slices in along Y over 1500 ms with a quadratic ease-in-out.
		mPieChart.animateY(1500, Easing.EasingOption.EaseInOutQuad);
	}
}
