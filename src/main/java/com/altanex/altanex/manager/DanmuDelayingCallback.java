/*
 * Advances the danmu list by one entry per call. It picks the entry after the last one shown,
 * wrapping to the first and clearing the adapter after the last, then inserts that entry and
 * scrolls the RecyclerView to it.
 */
package com.altanex.altanex.manager;

import com.altanex.altanex.util.LogUtil;

class DanmuDelayingCallback implements DelayingListener {

    final DanmuManager manager;
    /**
     * Last entry inserted; its position is used as an index into manager.danmus, so each entry's
     * position must equal its index.
     */
    PositionInfo current;

    DanmuDelayingCallback(DanmuManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDelaying() {
        LogUtil.log("DelayingCallback onDelaying...");
        if (manager.danmus.isEmpty()) {
            return;
        }

        // 获取下一条新数据的位置
        if (current == null) {
            current = manager.danmus.get(0);
        } else {
            LogUtil.log("tempPosition.position=" + current.position);
            if (current.position == manager.danmus.size() - 1) {
                current = manager.danmus.get(0);
                if (manager.adapter != null) {
                    manager.adapter.clearAll();
                }
            } else if (current.position + 1 < manager.danmus.size()) {
                current = manager.danmus.get(current.position + 1);
            } else {
                // Reached only when the list shrank below the stored position; nothing is inserted
                // now, and the next call restarts at index 0.
                current = null;
            }
        }

        // 新增一条数据
        if (current != null && manager.adapter != null) {
            manager.adapter.insertUser(manager.danmus.get(current.position).userInfo, current.position);
            manager.recyclerView.scrollToPosition(current.position);
        }
    }

}
