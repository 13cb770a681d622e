/*
 * Redraws the file list by notifying its adapter, reaching the activity through the select-all
 * listener.
 */
package com.g365.privatefile;

class SelectAllRefreshRunnable
    implements Runnable
{
    final SelectAllCheckedListener owner;

    SelectAllRefreshRunnable(SelectAllCheckedListener checkedListener)
    {
        owner = checkedListener;
    }

    public void run()
    {
        owner.activity.adapter.notifyDataSetChanged();
    }
}
