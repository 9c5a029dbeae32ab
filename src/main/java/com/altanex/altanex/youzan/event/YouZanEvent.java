package com.altanex.altanex.youzan.event;

/**
 * 有赞H5页面的事件订阅者，注册到有赞sdk（{@code youzanSdk.a(new YouZanEvent())}）。
 * The shop pages send no events to it here, so it handles none.
 */
public class YouZanEvent {
}
