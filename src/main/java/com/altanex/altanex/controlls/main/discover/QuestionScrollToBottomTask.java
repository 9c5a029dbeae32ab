/*
 * Runnable that smoothly scrolls the question detail list to the first item after its header
 * views. The target equals getHeaderViewsCount, so with 2 headers it scrolls to position 2.
 */
package com.altanex.altanex.controlls.main.discover;

import android.widget.ListView;

/**
 * 将列表滚动到表头之后的第一项
 */
class QuestionScrollToBottomTask implements Runnable {

    final QuestionCommentSubmitHandler handler;

    QuestionScrollToBottomTask(QuestionCommentSubmitHandler questionCommentSubmitHandler) {
        handler = questionCommentSubmitHandler;
    }

    @Override
    public void run() {
        ((ListView)handler.fragment.listView).smoothScrollToPosition(((ListView)handler.fragment.listView).getHeaderViewsCount());
    }
}
