/*
 * Form of eleven wine attributes used to report wrong wine details in one of two modes. In JiuCuo
 * mode the fields stay editable and submitInfo posts their text as corrections. In BaoCuo mode
 * editing is blocked and tapping a field toggles a right-side flag icon; submitInfo then posts "1"
 * or "0" per field depending on whether the flag is shown. setFixErrorUIStyleType must be called
 * before bindDataToView, which reads the mode and stores the pid that the submit sends.
 */
package com.altanex.altanex.view.winedetail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.ViewUtil;
import com.altanex.altanex.http.HttpResponseListener;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.view.BaseLinearLayout;

import org.json.JSONObject;

/**
 * 内容未选中的去对勾
 *
 */
public class WineDetailFixView extends BaseLinearLayout {

	/**
	 * The eleven fields go to the request builder in the same order in both modes, so adding a
	 * field means changing both calls.
	 */
	private EditText fixinfo_name_cn;
	private EditText fixinfo_name_en;
	private EditText fixinfo_name_year;
	private EditText fixinfo_country_cn;
	private EditText fixinfo_country_en;
	private EditText fixinfo_dis_cn;
	private EditText fixinfo_dis_en;
	private EditText fixinfo_hotel_cn;
	private EditText fixinfo_hotel_en;
	private EditText fixinfo_type;
	private EditText fixinfo_pingzhong;
	private TextView fixinfo_intro_title;

	/**
	 * Each mode carries the intro text shown at the top of the form.
	 */
	public static enum FixErrorUIStyleType {
		JiuCuo("葡萄酒信息错误点击修改并提交，感谢您的参与"), BaoCuo("葡萄酒错误点击项并提交，感谢您的参与");

		private String mIntro;

		FixErrorUIStyleType(String intro) {
			mIntro = intro;
		}

		public String getIntro() {
			return mIntro;
		}
	}

	/**
	 * Container whose LinearLayout rows bannedEdit scans.
	 */
	private LinearLayout fixwine_infolayout;
	private FixErrorUIStyleType mStyleType;

	public void setFixErrorUIStyleType(FixErrorUIStyleType type) {
		this.mStyleType = type;
	}

	public WineDetailFixView(Context context) {
		super(context);
	}

	public WineDetailFixView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * mStyleType.getIntro() is called unconditionally, so binding throws if no mode is set;
	 * pai9Model.picInfo must also be non-null.
	 */
	public void bindDataToView(Pai9WineModel pai9Model) {

		// 拿到PID
		setPid(pai9Model.pid);

		// 报错模式下禁止编辑
		if (mStyleType == FixErrorUIStyleType.BaoCuo) {
			// Nothing here makes the fields focusable again, so once blocked they stay unfocusable
			// for this view.
			bannedEdit();
		}

		fixinfo_intro_title.setText(mStyleType.getIntro());

		fixinfo_name_cn.setText(pai9Model.picInfo.cnname);
		fixinfo_name_en.setText(pai9Model.picInfo.engname);
		fixinfo_name_year.setText(pai9Model.picInfo.wineyear);
		fixinfo_country_cn.setText(pai9Model.picInfo.country);
		fixinfo_country_en.setText(pai9Model.picInfo.winecountry);
		fixinfo_dis_cn.setText(pai9Model.picInfo.area_cnname);
		fixinfo_dis_en.setText(pai9Model.picInfo.area_engname);
		fixinfo_hotel_cn.setText(pai9Model.picInfo.winery_cnname);
		fixinfo_hotel_en.setText(pai9Model.picInfo.winery_engname);
		fixinfo_type.setText(pai9Model.picInfo.winetype);
		fixinfo_pingzhong.setText(pai9Model.picInfo.grapes);
	}

	/**
	 * Empties only the eleven fields; the pid, the mode and any flag icons stay as they are.
	 */
	public void clearValues() {

		fixinfo_name_cn.setText("");
		fixinfo_name_en.setText("");
		fixinfo_name_year.setText("");
		fixinfo_country_cn.setText("");
		fixinfo_country_en.setText("");
		fixinfo_dis_cn.setText("");
		fixinfo_dis_en.setText("");
		fixinfo_hotel_cn.setText("");
		fixinfo_hotel_en.setText("");
		fixinfo_type.setText("");
		fixinfo_pingzhong.setText("");
	}

	/** 封掉文本框 */
	private void bannedEdit() {
		// Each LinearLayout row is expected to hold its EditText at child index 1, and other child
		// types are skipped; the cast throws if a row's second child is not an EditText.
		int count = fixwine_infolayout.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = fixwine_infolayout.getChildAt(i);
			if (v instanceof LinearLayout) {
				LinearLayout item_layout = (LinearLayout) v;
				EditText et = (EditText) item_layout.getChildAt(1);
				// Unfocusable fields still receive clicks, which lets onClick toggle flags in this
				// mode.
				et.setFocusable(false);
			}
		}
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.view_winedetail_fixwine;
	}

	@Override
	protected void initView() {

		fixinfo_intro_title = (TextView) findViewById(R.id.fixinfo_intro_title);

		fixwine_infolayout = (LinearLayout) findViewById(R.id.fixwine_infolayout);

		fixinfo_name_cn = (EditText) findViewById(R.id.fixinfo_name_cn);
		fixinfo_name_en = (EditText) findViewById(R.id.fixinfo_name_en);
		fixinfo_name_year = (EditText) findViewById(R.id.fixinfo_name_year);
		fixinfo_country_cn = (EditText) findViewById(R.id.fixinfo_country_cn);
		fixinfo_country_en = (EditText) findViewById(R.id.fixinfo_country_en);
		fixinfo_dis_cn = (EditText) findViewById(R.id.fixinfo_dis_cn);
		fixinfo_dis_en = (EditText) findViewById(R.id.fixinfo_dis_en);
		fixinfo_hotel_cn = (EditText) findViewById(R.id.fixinfo_hotel_cn);
		fixinfo_hotel_en = (EditText) findViewById(R.id.fixinfo_hotel_en);
		fixinfo_type = (EditText) findViewById(R.id.fixinfo_type);
		fixinfo_pingzhong = (EditText) findViewById(R.id.fixinfo_pingzhong);

		// Clicks are wired in both modes, but onClick acts only in BaoCuo.
		fixinfo_name_cn.setOnClickListener(this);
		fixinfo_name_en.setOnClickListener(this);
		fixinfo_name_year.setOnClickListener(this);
		fixinfo_country_cn.setOnClickListener(this);
		fixinfo_country_en.setOnClickListener(this);
		fixinfo_dis_cn.setOnClickListener(this);
		fixinfo_dis_en.setOnClickListener(this);
		fixinfo_hotel_cn.setOnClickListener(this);
		fixinfo_hotel_en.setOnClickListener(this);
		fixinfo_type.setOnClickListener(this);
		fixinfo_pingzhong.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// EditText extends TextView, so every field tap in BaoCuo mode flips that field's flag.
		if (mStyleType == FixErrorUIStyleType.BaoCuo && v instanceof TextView) {
			toggleDrawableRight((TextView) v);
		}
	}

	private String mPid;

	public void setPid(String pid) {
		mPid = pid;
	}

	/** 提交数据 */
	public void submitInfo(HttpResponseListener listener) {
		// 纠错提交
		if (getStyleType() == FixErrorUIStyleType.JiuCuo) {
			// Each field's current text is sent as-is, including empty strings for cleared fields;
			// with no mode set, neither branch runs and the listener is never called.
			JSONObject object = RequestBuilder.withWineDetails(mPid, fixinfo_name_cn.getText().toString(), fixinfo_name_en
					.getText().toString(), fixinfo_name_year.getText().toString(), fixinfo_country_cn.getText()
					.toString(), fixinfo_country_en.getText().toString(), fixinfo_dis_cn.getText().toString(),
					fixinfo_dis_en.getText().toString(), fixinfo_hotel_cn.getText().toString(), fixinfo_hotel_en.getText()
							.toString(), fixinfo_type.getText().toString(), fixinfo_pingzhong.getText().toString());
			JsonRequest.post(ApiAction.JiuError, object, listener);
		} else if (getStyleType() == FixErrorUIStyleType.BaoCuo) {
			// The same builder takes flag states in place of text, so flagging only the year sends
			// "0","0","1" and then "0" for the remaining eight fields.
			JSONObject object = RequestBuilder.withWineDetails(mPid, getDrawableCheckState(fixinfo_name_cn),
					getDrawableCheckState(fixinfo_name_en), getDrawableCheckState(fixinfo_name_year),
					getDrawableCheckState(fixinfo_country_cn), getDrawableCheckState(fixinfo_country_en),
					getDrawableCheckState(fixinfo_dis_cn), getDrawableCheckState(fixinfo_dis_en),
					getDrawableCheckState(fixinfo_hotel_cn), getDrawableCheckState(fixinfo_hotel_en),
					getDrawableCheckState(fixinfo_type), getDrawableCheckState(fixinfo_pingzhong));
			JsonRequest.post(ApiAction.BaoError, object, listener);
		}
	}

	/**
	 * Any right drawable counts as checked, so the flag icon is the only record of a field's
	 * state.
	 */
	private String getDrawableCheckState(TextView view) {
		Drawable drawable = ViewUtil.getRightDrawable(view);
		if (drawable == null) {
			return "0";
		} else {
			return "1";
		}
	}

	private void toggleDrawableRight(TextView view) {
		Drawable drawable = ViewUtil.getRightDrawable(view);
		if (drawable == null) {
			// Passing 0 in the other branch removes the icon, so two taps return a field to
			// unflagged.
			ViewUtil.setRightDrawable(view, R.drawable.png_winedetail_fixinfo_baocuo_flag);
		} else {
			ViewUtil.setRightDrawable(view, 0);
		}
		// Clearing focus after each toggle keeps the tapped field from holding focus.
		view.clearFocus();
	}

	/** 获取风格 */
	public FixErrorUIStyleType getStyleType() {
		return mStyleType;
	}
}
