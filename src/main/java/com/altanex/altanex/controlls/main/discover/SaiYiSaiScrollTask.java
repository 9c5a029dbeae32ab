/*
 * Runnable that smoothly scrolls the saiyisai detail list to the first item after its header
 * views; with 1 header it goes to position 1.
 */
package com.altanex.altanex.controlls.main.discover;

import android.widget.ListView;

/**
 * 将列表滚动到表头之后的第一项
 */
class SaiYiSaiScrollTask implements Runnable {

    final SaiYiSaiCommentSubmitHandler handler;

    SaiYiSaiScrollTask(SaiYiSaiCommentSubmitHandler saiYiSaiCommentSubmitHandler) {
        handler = saiYiSaiCommentSubmitHandler;
    }

    /**
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        ((ListView)handler.fragment.listView).smoothScrollToPosition(((ListView)handler.fragment.listView).getHeaderViewsCount());
    }
}
