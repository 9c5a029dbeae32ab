/*
 * Builds and posts praise add and remove requests for the two praise types. Each request has a
 * callback that broadcasts the result. The body and endpoint depend on the type: comment praise
 * sends the id plus a comment id, and SaiTu praise sends the id as a session id. The two-argument
 * overloads pass no extra object, so comment praise then uses "0" as the comment id.
 */
package com.altanex.altanex.gallery;

import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.StringUtils;

import org.json.JSONObject;

/**
 *  点赞的帮助类
 *
 */
public class PraiseHelper {

	public static void addPraise(String id, PraiseType type) {
		addPraise(id, null, type);
	}

	/**
	 * object carries the comment id. If it is null, or its string form fails StringUtils.isValid,
	 * the comment id becomes "0". For example, addPraise(id, 57, Pai9CommentPraise) sends comment
	 * id "57", while addPraise(id, Pai9CommentPraise) sends "0". For SaiTuPraise the object is
	 * ignored.
	 */
	public static void addPraise(String id, Object object, PraiseType type) {
		JSONObject jsonObject = null;
		ApiAction action = null;
		if (type == PraiseType.Pai9CommentPraise) {
			String commentId;
			if (object == null || !StringUtils.isValid(object + "")) {
				commentId = "0";
			} else {
				commentId = String.valueOf(object);
			}
			jsonObject = RequestBuilder.withPidAndId(id, commentId);
			action = ApiAction.PraiseAdd_ToPai9;
		} else if (type == PraiseType.SaiTuPraise) {
			jsonObject = RequestBuilder.withSessionId(id);
			action = ApiAction.PraiseAdd_ToSaiYiSai;
		}
		// A null type matches neither branch, so both values stay null and no request or callback
		// happens.
		if (jsonObject != null && action != null) {
			JsonRequest.post(action, jsonObject, new PraiseAddCallback(id, type));
		}
	}

	/**
	 * A praise counts as present when the given text passes StringUtils.isValid; nothing else is
	 * checked.
	 */
	public static boolean isPraised(String text) {
		return StringUtils.isValid(text);
	}

	public static void removePraise(String id, PraiseType type) {
		removePraise(id, null, type);
	}

	/**
	 * Works like addPraise but uses the delete endpoints and the alternate builders; the same "0"
	 * comment-id rule and the null-type skip apply.
	 */
	public static void removePraise(String id, Object object, PraiseType type) {
		JSONObject jsonObject = null;
		ApiAction action = null;
		if (type == PraiseType.Pai9CommentPraise) {
			String commentId;
			if (object == null || !StringUtils.isValid(object + "")) {
				commentId = "0";
			} else {
				commentId = String.valueOf(object);
			}
			jsonObject = RequestBuilder.withPidIdDelegate(id, commentId);
			action = ApiAction.PraiseDel_ToPai9;
		} else if (type == PraiseType.SaiTuPraise) {
			jsonObject = RequestBuilder.withSessionIdAlt(id);
			action = ApiAction.PraiseDel_ToSaiYiSai;
		}
		if (jsonObject != null && action != null) {
			JsonRequest.post(action, jsonObject, new PraiseRemoveCallback(id, type));
		}
	}
}
