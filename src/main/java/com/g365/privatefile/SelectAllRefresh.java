/*
 * Runnable that rebinds the video grid after select-all has changed the selection flags.
 */
package com.g365.privatefile;

class SelectAllRefresh implements Runnable {

    final SelectAllListener listener;

    SelectAllRefresh(SelectAllListener selectAllListener) {
        this.listener = selectAllListener;
    }

    public void run() {
        this.listener.activity.adapter.notifyDataSetChanged();
    }
}
