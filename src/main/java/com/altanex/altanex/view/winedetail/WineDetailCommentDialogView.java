/*
 * Dialog content where the user rates a wine, enters a purchase price and writes a comment, then
 * posts all three to the comment endpoint. A caller sets the touch type, attaches a listener and
 * then calls bindDataToView with the wine and the user's own comment. The touch type is read
 * during binding to pick the focused field, so it has to be set first. Submitting reads the three
 * inputs and posts them, with a loading dialog created when the request starts. On a successful
 * reply the price and rating are written back into both bound models, and the parsed comment is
 * handed to the listener. The listener's cancel callback also serves as the close signal after any
 * reply.
 */
package com.altanex.altanex.view.winedetail;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.dialog.DialogFactory;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.models.winedetal.CommentModel;
import com.altanex.altanex.view.BaseLinearLayout;
import com.altanex.altanex.view.LoadingDialog;

import org.json.JSONObject;

public class WineDetailCommentDialogView extends BaseLinearLayout{

	/**
	 * Chooses which input gets focus at bind time: AddPrice focuses the price box, Comment the
	 * comment box.
	 */
	public static enum WindowTouchType {
		AddPrice, Comment
	}

	/**
	 * Stays null until setDialogTouchType is called; binding then moves focus to neither field.
	 */
	private WindowTouchType mWindowTouchType;

	public void setDialogTouchType(WindowTouchType type){
		mWindowTouchType = type;
	}

	private TextView winedetail_comment_cancel;
	private TextView winedetail_comment_submit;
	RatingBar winedetail_comment_ratingbar;
	EditText winedetail_comment_edit_price;
	private EditText winedetail_comment_edit_cmtcontent;

	/**
	 * These hold the caller's own instances, so the success path below updates the caller's models
	 * in place.
	 */
	Pai9WineModel mPai9WineModel;
	CommentModel mMySelfCommentModel;

	public WineDetailCommentDialogView(Context context) {
		super(context);
	}

	public void setCommentWindowListener(CommentCellCallBackListener listener) {
		mListener = listener;
	}

	/**
	 * Both arguments and pai9Model.ownerComment are dereferenced without null checks, so they must
	 * be non-null; only the rating parse is guarded.
	 */
	public void bindDataToView(Pai9WineModel pai9Model, CommentModel myselfcomment) {
		mPai9WineModel = pai9Model;
		mMySelfCommentModel = myselfcomment;

		// A rating of "3.5" sets the bar to 3.5, while a non-numeric string throws
		// NumberFormatException, which is caught and leaves the bar at its current value.
		try {
			if (!StringUtils.isEmpty(mMySelfCommentModel.rating)) {
				winedetail_comment_ratingbar.setRating(Float.parseFloat(mMySelfCommentModel.rating));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// An empty stored price leaves the box blank with a prompt hint; otherwise the stored
		// price is shown for editing.
		if (!StringUtils.isEmpty(mPai9WineModel.ownerComment.buyprice)) {
			winedetail_comment_edit_price.setText(mPai9WineModel.ownerComment.buyprice);
		} else {
			winedetail_comment_edit_price.setHint("添加入手价");
		}

		winedetail_comment_edit_cmtcontent.setText(mMySelfCommentModel.comment);

		if (mWindowTouchType == WindowTouchType.AddPrice) {
			winedetail_comment_edit_cmtcontent.clearFocus();
			winedetail_comment_edit_price.requestFocus();
		} else if (mWindowTouchType == WindowTouchType.Comment) {
			winedetail_comment_edit_price.clearFocus();
			winedetail_comment_edit_cmtcontent.requestFocus();
		}
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.view_dialog_winedetail_comment;
	}

	/**
	 * Returns the live bar value, which differs from the bound rating once the user has moved the
	 * bar.
	 */
	public float getRating() {
		return winedetail_comment_ratingbar.getRating();
	}

	@Override
	protected void initView() {
		winedetail_comment_cancel = (TextView) findViewById(R.id.winedetail_comment_cancel);
		winedetail_comment_submit = (TextView) findViewById(R.id.winedetail_comment_submit);

		winedetail_comment_ratingbar = (RatingBar) findViewById(R.id.winedetail_comment_ratingbar);
		winedetail_comment_edit_price = (EditText) findViewById(R.id.winedetail_comment_edit_price);
		winedetail_comment_edit_cmtcontent = (EditText) findViewById(R.id.winedetail_comment_edit_cmtcontent);

		// All three views route to onClick, which tells them apart by identity.
		winedetail_comment_cancel.setOnClickListener(this);
		winedetail_comment_submit.setOnClickListener(this);
		// 评论星星条状时统计
		winedetail_comment_ratingbar.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == winedetail_comment_cancel) {
			// 取消评论
			if (mListener != null) {
				mListener.onCancelBtnClick();
			}
		} else if (v == winedetail_comment_ratingbar) {

			// Only logs an analytics event; the rating itself is read from the bar at submit time.
			AnalyticsUtil.onEvent("app_analysis_dafen");

		} else if (v == winedetail_comment_submit) {

			// String.valueOf on a float gives e.g. "4.0" for four stars, the same format written
			// back to the model on success.
			final String rating = String.valueOf(winedetail_comment_ratingbar.getRating());
			final String comment = winedetail_comment_edit_cmtcontent.getText().toString();
			final String buyprice = winedetail_comment_edit_price.getText().toString();
			try {
				// 打分
				JSONObject requestObj = RequestBuilder.withRatingComment(mPai9WineModel.pid, rating, comment, buyprice, null);
				// The surrounding try catches only exceptions thrown while building or sending the
				// request, not those raised later inside these callbacks.
				JsonRequest.post(ApiAction.Comment, requestObj, new SimpleResponseListener() {
					private LoadingDialog mLoadingDialog;

					// Shared by success and failure: closes the loading dialog if one was created,
					// then asks the listener to close the comment window.
					private void dismissDialog() {
						if (mLoadingDialog != null) {
							mLoadingDialog.dismiss();
						}
						if (mListener != null) {
							mListener.onCancelBtnClick();
						}
					}

					@Override
					public void onSuccess(JSONObject jsonObject) {
						// Dismissal runs before the body is checked, so the window closes even on
						// a server error, and onCancelBtnClick fires before onCommentSuccess.
						dismissDialog();
						LogUtil.log("jsonObject=" + jsonObject.toString());
						if (JsonUtils.isSuccess(jsonObject)) {
							// 成功 取消弹窗 刷新tablecell
							mPai9WineModel.ownerComment.buyprice = winedetail_comment_edit_price.getText().toString();
							// Both models receive the same price text, so the owner comment and
							// the user's own comment agree after a submit.
							mMySelfCommentModel.buyprice = winedetail_comment_edit_price.getText().toString();
							mMySelfCommentModel.rating = String.valueOf(winedetail_comment_ratingbar.getRating());
							// The reply's "myComment" object becomes the new comment; it is marked
							// as the user's own and given the signed-in user before reaching the
							// listener.
							CommentModel commentModel = JsonModelParser.parseModel("myComment",
									jsonObject, CommentModel.class);
							commentModel.self = "1";
							commentModel.user = UserManager.getInstance().getUserInfo();
							if (mListener != null) {
								mListener.onCommentSuccess(commentModel);
							}
						} else {
							// A non-success reply only toasts the server message; the models are
							// left unchanged.
							ToastUtil.show(JsonUtils.getMessage(jsonObject));
						}
					}

					@Override
					public void onStart() {
						// The loading dialog is assigned only here; if this never runs,
						// dismissDialog skips it through its null check.
						mLoadingDialog = DialogFactory.createLoadingDialog(getContext(), "评论提交中,请稍候...");
					}

					@Override
					public void onFailure(String content, JSONObject jsonObject, FailureType failureType) {
						// Failure only closes the windows; the content and failure type are not
						// used.
						dismissDialog();
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Set through setCommentWindowListener; every use is null-checked, so the view works without
	 * one.
	 */
	CommentCellCallBackListener mListener;

	/**
	 * onCancelBtnClick fires both for the cancel button and after any server reply.
	 */
	public interface CommentCellCallBackListener {

		/** 评论成功回调 */
		void onCommentSuccess(CommentModel model);

		void onCancelBtnClick();
	}

}
