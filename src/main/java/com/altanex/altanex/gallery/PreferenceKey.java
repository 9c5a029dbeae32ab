/*
 * Names the app's stored settings. Each constant holds the string key under which PreferenceStore
 * reads and writes its value.
 */
package com.altanex.altanex.gallery;

/**
 * 配置文件的key
 *
 */
public enum PreferenceKey {
	UserJSON("sp.user.json"),//用户信息
	FirstInnerCamera("sp.first.inner.camera"),//内置相机的第一次启动
	YouKeId("sp.user.youke.id"),//游客的id
	SplashClickUrl("sp.splash.click.url"),//闪屏广告点击的url
	SplashFistInstall("sp.splash.first.install"),//首次安装后的闪屏引导
	MyWineCmtToastFlag("sp.my.wine.toast.flag"),//酒评中心展示提示已弹出过标识
	DeveloperModeState("sp.developer.model.state");//开发者模式状态存储

	private String key;

	PreferenceKey(String key) {
		this.key = key;
	}

	/**
	 * Package-private, so only code in this package can map a constant to its stored key.
	 */
	final String getKey() {
		return key;
	}
}
