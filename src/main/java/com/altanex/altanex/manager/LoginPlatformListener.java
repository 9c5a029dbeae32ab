/*
 * Turns a ShareSDK login response into a UserInfoModel and forwards the outcome to a
 * LoginCallback. ShareManager.login creates one listener per attempt, with the chosen user type.
 * onComplete fills the common fields from the platform's stored account and the device, then reads
 * nickname, avatar and sex from the response keys of that platform.
 */
package com.altanex.altanex.manager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * ShareSDK登录回调
 * 
 * 
 */
class LoginPlatformListener implements PlatformActionListener {
	private LoginCallback callback;
	private UserInfoModel.Pai9UserType userType;

	public LoginPlatformListener(UserInfoModel.Pai9UserType type, LoginCallback cb) {
		userType = type;
		callback = cb;
	}

	@Override
	public void onCancel(Platform platform, int arg1) {
		ToastUtil.showToastOnMainThread("取消登录");
		callback.onLoginCancel();
	}

	@Override
	public void onComplete(Platform platform, int arg1, HashMap<String, Object> responseMap) {
		LogUtil.log("onComplete platform" + platform);
		LogUtil.log("responseMap="+responseMap.toString());

		UserInfoModel infoModel = new UserInfoModel();
		infoModel.userType = userType.getUserTypeCode();
		// The user id comes from the platform's stored account data, not from responseMap.
		infoModel.userId = platform.getDb().getUserId();
		infoModel.deviceToken = ScreenUtil.getDeviceId();
		LogUtil.log("onComplete userId=" + infoModel.userId);

		// 根据不同的用户类型，进行相应的建Model
		if (userType == UserInfoModel.Pai9UserType.SinaWeiBo) {

			// String.valueOf turns a missing key into the text "null" rather than null. Any gender
			// other than "m", including a missing one, maps to 女.
			infoModel.nickname = String.valueOf(responseMap.get("name"));
			infoModel.headPic = String.valueOf(responseMap.get("avatar_hd"));
			infoModel.sex = "m".equals(String.valueOf(responseMap.get("gender"))) ? "男" : "女";
		}
		if (userType == UserInfoModel.Pai9UserType.TencentQQ) {
			// nickname figureurl_qq_2 gender
			String jsonString = ShareManager.formatJsonObject("",responseMap);

			JSONObject jsonObj = JsonUtils.parseJsonObject(jsonString);
			infoModel.nickname = JsonUtils.getString("nickname", jsonObj);
			infoModel.headPic = JsonUtils.getString("figureurl_qq_2", jsonObj);
			infoModel.sex = JsonUtils.getString("gender", jsonObj);

		}
		if (userType == UserInfoModel.Pai9UserType.WeChat) {
			String jsonString = ShareManager.formatJsonObject("",responseMap);
			JSONObject jsonObj = JsonUtils.parseJsonObject(jsonString);
			infoModel.nickname = JsonUtils.getString("nickname", jsonObj);
			infoModel.headPic = JsonUtils.getString("headimgurl", jsonObj);
			// Only sex "1" maps to 男; any other value, including an empty one, maps to 女.
			infoModel.sex = "1".equals(JsonUtils.getString("sex", jsonObj)) ? "男" : "女";
		}
		// The callback runs before the success toast is shown.
		callback.onLoginSuccess(infoModel);
		ToastUtil.showToastOnMainThread("登录成功");
	}

	@Override
	public void onError(Platform platform, int arg1, Throwable error) {
		// errorString stays "" for a null error, and a null message is replaced by "" when the
		// toast text is built.
		String errorString = "";
		if (error != null) {
			errorString = error.getMessage();
		}

		ToastUtil.showToastOnMainThread("登录异常" + (errorString == null?"":errorString));
		callback.onLoginError();
	}
}
