package com.altanex.altanex.gallery;

/**
 * 
 * 抽象的拍9加载请求，用于满足简单请求不用实现所有接口方法
 * 
 */

public abstract class AbstractPai9InfoListener implements Pai9InfoListener {

    /**
     * 拍9详情加载失败，默认实现不处理加载失败状态
     */
    @Override
    public void onWineLoadFailed(String failureTips) {

    }
}
