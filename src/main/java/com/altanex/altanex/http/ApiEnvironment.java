/*
 * Names the two server environments a debug build can choose between; HttpHelper compares the
 * stored developer setting with getLabel, case-sensitively.
 */
package com.altanex.altanex.http;

/**
 * 开发者模式环境的定义
 */
public enum ApiEnvironment {
    Online("Online"),// 线上环境
    Tester("tester");// 测试环境
    
    private String label;//定义的字符串
    
    /**
     * 枚举的构造函数
     * @param label 环境对应的字符串
     */
    ApiEnvironment(String label) {
        this.label = label;
    }

    /**
     * 获取字符串函数
     */
    public String getLabel(){
        return label;
    }
}
