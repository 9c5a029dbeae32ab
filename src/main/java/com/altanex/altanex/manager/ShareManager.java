/*
 * Drives ShareSDK for third-party login and for sharing wine entries, web pages and
 * server-supplied content to QQ, QZone, Sina Weibo, WeChat and WeChat Moments. The Report choice
 * goes to ReportHelper instead of a platform. Each share path appends pos=notinapp to the link,
 * fills a ShareParams for the target platform, looks that platform up and shares with a listener
 * that shows result toasts. login picks the platform for a user type and hands its results to
 * LoginPlatformListener. One lazily created instance initialises the SDK when it is created, so
 * callers obtain it through getInstance.
 */
package com.altanex.altanex.manager;

import android.content.Context;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.altanex.altanex.Pai9Application;
import com.altanex.altanex.gallery.ReportHelper;
import com.altanex.altanex.gallery.ReportType;
import com.altanex.altanex.models.common.ShareModel;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.models.home.Pai9WineModel.JsonModelType;
import com.altanex.altanex.models.user.UserInfoModel.Pai9UserType;
import com.altanex.altanex.dialog.PopupFactory;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.winedetail.ShareWindowView;
import com.altanex.altanex.view.winedetail.ShareWindowView.ShareType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShareManager {

	/** 在链接末尾追加pos=notinapp参数 */
	private static String addNotInAppParam(String urlString){
		// Appends the pos=notinapp query pair, adding "?" first if the link has none. Examples:
		// "a/b" and "a/b?" both become "a/b?pos=notinapp", and "a/b?x=1" becomes
		// "a/b?x=1&pos=notinapp". urlString must be non-null, since the builder is created from
		// it.
		StringBuilder builder = new StringBuilder(urlString);
		if (!builder.toString().contains("?")) {
			builder.append("?");
		}
		if (builder.toString().endsWith("?")) {
			builder.append("pos=notinapp");
		}else {
			builder.append("&pos=notinapp");
		}
		return builder.toString();
	}

	/**
	 * Renders a list from a ShareSDK response as indented JSON text. Each element goes on its own
	 * line one tab deeper than the enclosing level; nested maps and lists recurse, strings are
	 * quoted as they are, and other values use their text form, so a null element prints as null.
	 * Example: [1, "x"] at indent "" gives "[\n\t1,\n\t\"x\"\n]".
	 */
	@SuppressWarnings("unchecked")
	private static String formatJsonArray(String indent, ArrayList<Object> jsonArray) {
		StringBuffer result = new StringBuffer();
		result.append("[\n");
		indent = indent + "\t";

		int i = 0;
		for (Object jsonValue : jsonArray) {
			// The separator goes before every element except the first, so there is no trailing
			// comma.
			if (i > 0) {
				result.append(",\n");
			}
			result.append(indent);
			if (jsonValue instanceof HashMap) {
				result.append(formatJsonObject(indent, (HashMap<String, Object>) jsonValue));
			} else if (jsonValue instanceof ArrayList) {
				result.append(formatJsonArray(indent, (ArrayList<Object>) jsonValue));
			} else if (jsonValue instanceof String) {
				result.append('\"').append(jsonValue).append('\"');
			} else {
				result.append(jsonValue);
			}
			i++;
		}
		// Dropping the added tab lines up the closing bracket with the parent level.
		result.append('\n').append(indent.substring(0, indent.length() - 1)).append(']');
		return result.toString();
	}

	/**
	 * Uses the same scheme for a map: each entry is written as a quoted key, a colon and its
	 * rendered value. Keys follow the HashMap's iteration order, which is unspecified. It is
	 * package-private so LoginPlatformListener can reuse it. Example: {a=1} at indent "" gives
	 * "{\n\t\"a\":1\n}", and an empty map gives "{\n\n}".
	 */
	@SuppressWarnings("unchecked")
	static String formatJsonObject(String indent, HashMap<String, Object> jsonObject) {
		StringBuffer result = new StringBuffer();
		result.append("{\n");
		indent = indent + "\t";

		int i = 0;
		for (Map.Entry<String, Object> jsonPair : jsonObject.entrySet()) {
			if (i > 0) {
				result.append(",\n");
			}
			result.append(indent).append('\"').append(jsonPair.getKey()).append("\":");
			Object jsonValue = jsonPair.getValue();
			if (jsonValue instanceof HashMap) {
				result.append(formatJsonObject(indent, (HashMap<String, Object>) jsonValue));
			} else if (jsonValue instanceof ArrayList) {
				result.append(formatJsonArray(indent, (ArrayList<Object>) jsonValue));
			} else if (jsonValue instanceof String) {
				result.append('\"').append(jsonValue).append('\"');
			} else {
				result.append(jsonValue);
			}
			i++;
		}
		result.append('\n').append(indent.substring(0, indent.length() - 1)).append('}');
		return result.toString();
	};

	/**
	 * 创建分享弹框
	 */
	public PopupWindow createSharePopupWindow(Context context, ShareWindowView.ShareViewCallbackListener callbackListener) {
		// Wraps a new ShareWindowView, whose taps go to callbackListener, in a popup from
		// PopupFactory; this method does not show it.
		ShareWindowView shareWindowView = new ShareWindowView(context);
		shareWindowView.setShareViewCallbackListener(callbackListener);

		PopupWindow popupWindow = PopupFactory.createPopupWindow(shareWindowView);
		return popupWindow;
	}

	/**
	 * @param userType
	 * @param callback
	 *            登录结果回调
	 */
	public void login(Pai9UserType userType, LoginCallback callback) {
		// Maps the user type to its ShareSDK platform. Any other type leaves it null, and then
		// nothing runs and the callback gets no event at all.
		Platform loginPlatform = null;
		if (userType == Pai9UserType.SinaWeiBo) {
			loginPlatform = ShareSDK.getPlatform(Pai9Application.getInstance(), SinaWeibo.NAME);
		} else if (userType == Pai9UserType.TencentQQ) {
			loginPlatform = ShareSDK.getPlatform(Pai9Application.getInstance(), QQ.NAME);
		} else if (userType == Pai9UserType.WeChat) {
			loginPlatform = ShareSDK.getPlatform(Pai9Application.getInstance(), Wechat.NAME);
		}
		if (loginPlatform != null) {
			LogUtil.log("isValid=" + loginPlatform.isValid());
			// 开始登录
			callback.onLoginStart();
			// onLoginStart has already fired by this point. The listener must be set before
			// showUser so that the profile response reaches LoginPlatformListener.
			loginPlatform.setPlatformActionListener(new LoginPlatformListener(userType, callback));
			loginPlatform.showUser(null);
		}
	}

	/**
	 * 分享APP
	 * 
	 * @param type
	 */
	public void shareApp(ShareType type) {
		// Shares fixed app title, text, link and image through the generic web path, with no
		// report id or type.
		String title = "0元拍卖淘好酒，读懂酒标靠拍酒\n";
		String text = "拍酒，让挑选葡萄酒更简单\n";
		String targetUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.altanex.altanex";
		String imageUrl = "http://www.vinoshare.example/image/useravator.jpg";
		shareWebWithReport(type, title, text, targetUrl, imageUrl, null, null);
	}

	public void shareWine(ShareType type, Pai9WineModel model) {
		// Shares one wine-feed entry, whose shareLink must be non-null. Title and image depend on
		// the entry's json type. A wine model uses the Chinese name, or the English name when that
		// is empty, plus picUrl. A SaiYiSai entry uses its content and the thumb of its first
		// picture, if it has any. Other types set neither.
		String shareLink = ShareManager.addNotInAppParam(model.shareLink);
		LogUtil.log("shareLink=" + shareLink);

		Platform sharePlatform = null;
		final ShareParams shareParams = new ShareParams();
		Pai9WineModel.JsonModelType jsonModelType = Pai9WineModel.JsonModelType.valueOfJsonType(model.json_type);
		// QQ and QZone take the link as the title link, while the WeChat targets take it as the
		// page URL; the text is a single space in every branch below that sets it.
		if (type == ShareType.QQFriend) {
			shareParams.setShareType(2);
			shareParams.setTitleUrl(shareLink);
			shareParams.setText(" ");
			if(jsonModelType == Pai9WineModel.JsonModelType.JsonType_WineModel){
				shareParams.setTitle(StringUtils.isEmpty(model.picInfo.cnname)?model.picInfo.engname:model.picInfo.cnname);
				shareParams.setImageUrl(model.picUrl);
			}else if(jsonModelType == Pai9WineModel.JsonModelType.JsonType_SaiYiSai){
				shareParams.setTitle(model.content);
				if (!model.pics.isEmpty()) {
					shareParams.setImageUrl(model.pics.get(0).thumb);
				}
			}
			sharePlatform = ShareSDK.getPlatform(Pai9Application.getInstance(), QQ.NAME);
		} else if (type == ShareType.QQZone) {
			shareParams.setShareType(1);
			shareParams.setTitleUrl(shareLink);
			shareParams.setText(" ");
			if(jsonModelType == JsonModelType.JsonType_WineModel){
				shareParams.setTitle(StringUtils.isEmpty(model.picInfo.cnname)?model.picInfo.engname:model.picInfo.cnname);
				shareParams.setImageUrl(model.picUrl);
			}else if(jsonModelType == JsonModelType.JsonType_SaiYiSai){
				shareParams.setTitle(model.content);
				if (!model.pics.isEmpty()) {
					shareParams.setImageUrl(model.pics.get(0).thumb);
				}
			}
			sharePlatform = ShareSDK.getPlatform(Pai9Application.getInstance(), QZone.NAME);
		} else if (type == ShareType.SinaWeiBo) {
			// Weibo gets no title or image: the name or content is followed directly by the link,
			// with no separator. Example: name "X" and link "a?pos=notinapp" give
			// "Xa?pos=notinapp". Other json types leave the text unset.
			String sinaWeiBoTextContent="";
			if(jsonModelType == Pai9WineModel.JsonModelType.JsonType_WineModel){
				sinaWeiBoTextContent += StringUtils.isEmpty(model.picInfo.cnname)?model.picInfo.engname:model.picInfo.cnname;
				sinaWeiBoTextContent += shareLink;
				shareParams.setText(sinaWeiBoTextContent);
			}else if(jsonModelType == JsonModelType.JsonType_SaiYiSai){
				sinaWeiBoTextContent += model.content;
				sinaWeiBoTextContent += shareLink;
				shareParams.setText(sinaWeiBoTextContent);
			}
			sharePlatform = ShareSDK.getPlatform(Pai9Application.getInstance(), SinaWeibo.NAME);
		} else if (type == ShareType.WeiChatFriend) {
			shareParams.setShareType(Platform.SHARE_WEBPAGE);
			shareParams.setUrl(shareLink);
			shareParams.setText(" ");
			if(jsonModelType == Pai9WineModel.JsonModelType.JsonType_WineModel){
				shareParams.setTitle(StringUtils.isEmpty(model.picInfo.cnname)?model.picInfo.engname:model.picInfo.cnname);
				shareParams.setImageUrl(model.picUrl);
			}else if(jsonModelType == Pai9WineModel.JsonModelType.JsonType_SaiYiSai){
				shareParams.setTitle(model.content);
				if (!model.pics.isEmpty()) {
					shareParams.setImageUrl(model.pics.get(0).thumb);
				}
			}
			sharePlatform = ShareSDK.getPlatform(Pai9Application.getInstance(), Wechat.NAME);
		} else if (type == ShareType.WeiChatFriendGroup) {
			shareParams.setShareType(Platform.SHARE_WEBPAGE);
			shareParams.setUrl(shareLink);
			shareParams.setText(" ");
			if(jsonModelType == Pai9WineModel.JsonModelType.JsonType_WineModel){
				shareParams.setTitle(StringUtils.isEmpty(model.picInfo.cnname)?model.picInfo.engname:model.picInfo.cnname);
				shareParams.setImageUrl(model.picUrl);
			}else if(jsonModelType == Pai9WineModel.JsonModelType.JsonType_SaiYiSai){
				shareParams.setTitle(model.content);
				if (!model.pics.isEmpty()) {
					shareParams.setImageUrl(model.pics.get(0).thumb);
				}
			}
			sharePlatform = ShareSDK.getPlatform(Pai9Application.getInstance(), WechatMoments.NAME);
		}else if(type == ShareWindowView.ShareType.Report){
			//举报
			ReportHelper.report(model.pid, ReportType.ReportPai9);
		}
		

		// Report and any unlisted type leave sharePlatform null, so nothing is shared; for Report,
		// the entry's pid has already been sent to ReportHelper.
		if (sharePlatform != null) {
				sharePlatform.setPlatformActionListener(new ShareResultListener());
				sharePlatform.share(shareParams);
		}
	}

	/**
	 * 分享web页面
	 * 
	 * @param type
	 * @param title
	 * @param shareLink
	 * @param imageUrl
	 * @param tid
	 * @param reportType
	 */
	public void shareWeb(ShareType type, String title, String shareLink, String imageUrl,String tid,ReportType reportType) {
		// Same as shareWebWithReport with empty text, which the QQ and WeChat branches turn into a
		// single space.
		shareWebWithReport(type, title, "", shareLink, imageUrl, tid, reportType);
	}
	/**
	 * 分享web页面,带举报
	 * 
	 * @param type
	 * @param title
	 * @param text
	 * @param shareLink
	 * @param imageUrl
	 */
	public void shareWebWithReport(ShareType type, String title, String text, String shareLink, String imageUrl,String tid,ReportType reportType) {
		// Uses a fresh ShareResultListener, so the outcome only produces a toast.
		shareWebWithReport(type, title, text, shareLink, imageUrl, tid, reportType, new ShareResultListener());
	}

	/**
	 * 分享服务器给出的分享内容, 结果交给listener
	 */
	public void share(ShareType type, ShareModel model, ShareListener listener) {
		// Maps the server's ShareModel onto the generic path: title, desc as text, url, pic as
		// image and id as report id, with no report type. The caller's listener receives the
		// result.
		shareWebWithReport(type, model.title, model.desc, model.url, model.pic, model.id, null, listener);
	}

	private void shareWebWithReport(ShareType type, String title, String text, String shareLink, String imageUrl,String tid,ReportType reportType, PlatformActionListener listener) {
		// Every link, the fixed app link included, gets pos=notinapp before it is logged or
		// shared.
		shareLink = ShareManager.addNotInAppParam(shareLink);

		LogUtil.log("share title=" + title);
		LogUtil.log("share shareLink=" + shareLink);
		LogUtil.log("share shareIconUrl=" + imageUrl);

		final ShareParams shareParams = new ShareParams();
		Platform sharePlatform = null;
		// QQ, QZone and both WeChat targets share title, text, link and image, and empty text
		// becomes a single space.
		if (type == ShareType.QQFriend) {
			shareParams.setShareType(2);
			shareParams.setTitleUrl(shareLink);
			shareParams.setText(StringUtils.isEmpty(text) ? " " : text);
			shareParams.setTitle(title);
			shareParams.setImageUrl(imageUrl);

			sharePlatform = ShareSDK.getPlatform(Pai9Application.getInstance(), QQ.NAME);
		} else if (type == ShareType.QQZone) {
			shareParams.setShareType(1);
			shareParams.setTitleUrl(shareLink);
			shareParams.setText(StringUtils.isEmpty(text) ? " " : text);
			shareParams.setTitle(title);
			shareParams.setImageUrl(imageUrl);

			sharePlatform = ShareSDK.getPlatform(Pai9Application.getInstance(), QZone.NAME);
		} else if (type == ShareType.SinaWeiBo) {
			// Weibo gets only text, with the title followed directly by the link. Example: title
			// "T" and link "a?pos=notinapp" give "Ta?pos=notinapp".
			String sinaWeiBoTextContent = title + shareLink;

			// 新浪微博的分享文字带上链接
			if (!StringUtils.isEmpty(sinaWeiBoTextContent)) {
				shareParams.setText(sinaWeiBoTextContent);
			} else {
				shareParams.setText(StringUtils.isEmpty(text) ? " " : text);
			}
			sharePlatform = ShareSDK.getPlatform(Pai9Application.getInstance(), SinaWeibo.NAME);
		} else if (type == ShareType.WeiChatFriend) {
			shareParams.setShareType(Platform.SHARE_WEBPAGE);
			shareParams.setUrl(shareLink);
			shareParams.setText(StringUtils.isEmpty(text) ? " " : text);
			shareParams.setTitle(title);
			shareParams.setImageUrl(imageUrl);

			sharePlatform = ShareSDK.getPlatform(Pai9Application.getInstance(), Wechat.NAME);
		} else if (type == ShareType.WeiChatFriendGroup) {
			shareParams.setShareType(Platform.SHARE_WEBPAGE);
			shareParams.setUrl(shareLink);
			shareParams.setText(StringUtils.isEmpty(text) ? " " : text);
			shareParams.setTitle(title);
			shareParams.setImageUrl(imageUrl);

			sharePlatform = ShareSDK.getPlatform(Pai9Application.getInstance(), WechatMoments.NAME);
		}else if(type == ShareWindowView.ShareType.Report){
			//举报
			ReportHelper.report(tid, reportType);
		}

		// Report and any unlisted type leave sharePlatform null, so only the ReportHelper call, if
		// any, takes effect; tid and reportType are passed to it as given.
		if (sharePlatform != null) {
			sharePlatform.setPlatformActionListener(listener);
			sharePlatform.share(shareParams);
		}
	}

	/**
	 * 分享结果回调: shows the same toasts as ShareResultListener; callers override to act on the
	 * result and call super first.
	 */
	public static class ShareListener implements PlatformActionListener {
		@Override
		public void onCancel(Platform plat, int action) {
			ToastUtil.show("分享取消");
		}

		@Override
		public void onComplete(Platform plat, int action, HashMap<String, Object> hashMap) {
			ToastUtil.show("分享成功");
		}

		@Override
		public void onError(Platform plat, int action, Throwable t) {
			// A null throwable yields the bare failure text.
			ToastUtil.show("分享失败" + (t == null ? "" : t.getMessage()));
		}
	}

	private static ShareManager instance;

	/**
	 * Creates the manager on first use and initialises ShareSDK with the application at that
	 * moment, so the SDK is set up before any login or share made through this instance. No lock
	 * guards the null check.
	 */
	public static ShareManager getInstance() {
		if (instance == null) {
			instance = new ShareManager();
			instance.initShareSdk();
		}
		return instance;
	}

	private void initShareSdk() {
		ShareSDK.initSDK(Pai9Application.getInstance());
	}
}
