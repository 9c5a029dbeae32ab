/*
 * HTTP verbs that sendRequest dispatches on; anything other than POST is sent as GET.
 */
package com.altanex.altanex.http;

/**
 * 
 *        发送REST APIs的请求的类型定义
 */
enum RequestMethod {
    
    POST,// POST请求
    GET;// GET请求
}
