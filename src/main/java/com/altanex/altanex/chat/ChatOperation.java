/*
 * Tells ChatOperationTask which ChatHelper call to make: login, register or logout.
 */
package com.altanex.altanex.chat;

/**
 * 操作类型
 * 指示着需要执行哪一个操作
 */
public enum ChatOperation {
	DoLogin,				// 登录
	DoRegister,				// 注册
	DoLogout,				// 登出
}
