/*
 * Runnable that carries a message to ToastUtil.showToast, so a toast can be posted to the main
 * thread.
 */
package com.altanex.altanex.util;

final class ToastRunnable implements Runnable {
        private final String msg;

        ToastRunnable(String msg) {
            this.msg = msg;
        }
        @Override
        public void run() {
            ToastUtil.showToast(msg);
        }
    }
