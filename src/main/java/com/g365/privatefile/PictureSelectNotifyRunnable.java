/*
 * Redraws the album grid by notifying the adapter, reaching the activity through the select-all
 * listener.
 */
package com.g365.privatefile;

class PictureSelectNotifyRunnable
    implements Runnable
{
    final SelectAllPictureCheckedListener owner;

    PictureSelectNotifyRunnable(SelectAllPictureCheckedListener checkedListener)
    {
        owner = checkedListener;
    }

    public void run()
    {
        owner.activity.adapter.notifyDataSetChanged();
    }
}
