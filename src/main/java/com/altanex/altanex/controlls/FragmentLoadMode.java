package com.altanex.altanex.controlls;

/**
 * 第一次，加载资源的方式。 
 * OnFragmentStart
 * :fragment 进行中就加载
 * OnFragmentVisible : fragment 停留在页面上变成可视时就加载
 * OnFragmentDoNothing : fragment 第一次什么都不做
 * 
 */
public enum FragmentLoadMode {
	/**
	 * These modes govern only the first load, as described above.
	 */
	OnFragmentStart, OnFragmentVisible, OnFragmentDoNothing
}
