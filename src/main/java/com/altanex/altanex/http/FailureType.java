/*
 * Categories handed to onFailure so callers can tell timeouts, connection, response-format and
 * other failures apart.
 */
package com.altanex.altanex.http;

/**
 * 
 *         请求失败的分类
 */
public enum FailureType {
	TimeOut,// 超时
	NetworkError,// 网络错误
	ResponseJsonError,// 返回的json格式不统一的错误
	OtherError;// 其他错误
}
