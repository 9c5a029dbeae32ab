/*
 * Receives broadcasts sent by other screens and applies each change to the home list held by the
 * given fragment. The intent's action string picks one branch, and that branch reads the extras it
 * needs. It then patches the fragment's provider in place and redraws with setupDataView, while
 * the refresh and city-change actions reload the list instead. Only one branch runs per intent,
 * and an action matching none of them is ignored.
 */
package com.altanex.altanex.controlls.main.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.altanex.altanex.gallery.PraiseType;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.models.user.UserInfoModel;

class FragmentBroadcastReceiver extends BroadcastReceiver {

	FragmentBroadcastReceiver(TabBaseListViewFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Fragment whose provider and views every branch touches; it is set once in the constructor
	 * and never replaced.
	 */
	final TabBaseListViewFragment fragment;

	@Override
	public void onReceive(Context context, Intent intent) {
		// 刷新整个列表
		if ("action.refresh.pai9.list".equals(intent.getAction())) {
			// A full reload through the fragment rather than a local patch; no extras are read for
			// this action.
			fragment.refreshData();
		} else
			// 评论成功后，更新评论数量，并局部刷新List的Item
			if ("action.pai9.model.my.comment.rating".equals(intent.getAction())) {
				// The model extra is cast without a type check, and the same object feeds both
				// updateModel and, through its pid, addWineComment.
				Pai9WineModel model = (Pai9WineModel) intent.getSerializableExtra("pai9.wine.object");
				// 更新晒晒的点评数和评论Model
				fragment.provider.updateModel(model);
				// 更新晒图的评论数目
				fragment.provider.addWineComment(model.pid);
				fragment.setupDataView();
			} else
				// 晒一晒后，更新晒一晒评论数量
				if ("action.saiyisai.comment".equals(intent.getAction())) {
					Pai9WineModel model = (Pai9WineModel) intent.getSerializableExtra("pai9.wine.object");
					// This branch keys the update by the model's id, not by its pid as the
					// comment-rating branch does.
					fragment.provider.addSaiYiSaiComment(model.id);
					fragment.setupDataView();
				} else
					// 关注其他用户后，局部刷新列表数据
					if ("action.user.follow.add".equals(intent.getAction())) {
						UserInfoModel userInfo = (UserInfoModel) intent.getSerializableExtra("user.info.model");
						// 根据关注结果，更新列表数据
						boolean state = intent.getBooleanExtra("user.info.user.follow.state", false);
						// The state extra defaults to false when absent, so a missing flag is
						// handled like a failed follow and goes to followFail.
						if (state) {
							fragment.provider.followSuccess(userInfo.userId);
						} else {
							fragment.provider.followFail(userInfo.userId);
						}
						fragment.setupDataView();
					} else
						// 取消关注后，局部刷新列表数据
						if ("action.user.follow.remove".equals(intent.getAction())) {
							UserInfoModel userInfo = (UserInfoModel) intent.getSerializableExtra("user.info.model");
							// 取消关注成功，更新列表数据
							boolean state = intent.getBooleanExtra("user.info.user.follow.state", false);
							// Only a successful unfollow changes the data; on false the list is
							// still redrawn, unchanged.
							if (state) {
								fragment.provider.removeFollow(userInfo.userId);
							}
							fragment.setupDataView();
						} else
							// 点赞成功，更新列表的点赞数据（包括晒图评论点赞、晒图点赞）
							if ("action.praise.add".equals(intent.getAction())) {
								String id = intent.getStringExtra("praise.id");
								boolean state = intent.getBooleanExtra("praise.state", false);
								PraiseType type = (PraiseType) intent.getSerializableExtra("praise.action.type");
								// The praise type selects which counter changes; any other type,
								// or a missing one (null), changes nothing, but the view is still
								// redrawn.
								if (type == PraiseType.Pai9CommentPraise) {
									if (state) {
										fragment.provider.addPraiseToPai9Comment(id);
									} else {
										fragment.provider.removePraiseFromPai9Comment(id);
									}
								} else if (type == PraiseType.SaiTuPraise) {
									if (state) {
										fragment.provider.addPraiseToSaiTu(id);
									} else {
										fragment.provider.removePraiseFromSaiTu(id);
									}
								}
								fragment.setupDataView();
							} else
								// 取消点赞成功，更新列表的点赞数据（包括晒图评论点赞、晒图点赞）
								if ("action.praise.remove".equals(intent.getAction())) {
									String id = intent.getStringExtra("praise.id");
									// Unlike the add branch, a false state here leaves the data
									// untouched instead of reversing the praise.
									boolean state = intent.getBooleanExtra("praise.state", false);
									PraiseType type = (PraiseType) intent.getSerializableExtra("praise.action.type");
									if (type == PraiseType.Pai9CommentPraise) {
										if (state) {
											fragment.provider.removePraiseFromPai9Comment(id);
										}
									} else if (type == PraiseType.SaiTuPraise) {
										if (state) {
											fragment.provider.removePraiseFromSaiTu(id);
										}
									}
									fragment.setupDataView();
								} else
									// 修改城市定位后的处理操作
									if ("action.location.city.change".equals(intent.getAction())) {
										// Uses resetAndLoadData rather than refreshData, the same
										// call the refresh click listener makes.
										fragment.resetAndLoadData();
									} else
										// 上传音频成功后的处理操作
										if ("action.voice.upload".equals(intent.getAction())) {
											String url = intent.getStringExtra("voice.upload.response.http");
											String pid = intent.getStringExtra("action.extra.pai9.pid");
											// The uploaded voice URL is attached to the entry
											// matching the pid extra; the arguments are passed as
											// url first, then pid.
											fragment.provider.updateVoiceByPid(url, pid);
											fragment.setupDataView();
										}
	}
}
