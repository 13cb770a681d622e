/*
 * Runnable, posted after a select-all change, that rebinds the file list rows to show the new
 * checks.
 */
package com.g365.privatefile;

class ListSelectAllRefresh implements Runnable {

    final ListSelectAllListener listener;

    ListSelectAllRefresh(ListSelectAllListener listSelectAllListener) {
        this.listener = listSelectAllListener;
    }

    public void run() {
        this.listener.activity.adapter.notifyDataSetChanged();
    }
}
