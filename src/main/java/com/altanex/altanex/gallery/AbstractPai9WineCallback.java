package com.altanex.altanex.gallery;

/**
 * 
 * 拍9数据加载回调的抽象基类
 * 
 */
public abstract class AbstractPai9WineCallback implements Pai9WineCallback {

}
