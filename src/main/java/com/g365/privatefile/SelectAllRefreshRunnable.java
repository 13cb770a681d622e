package com.g365.privatefile;

class SelectAllRefreshRunnable
    implements Runnable
{
    final SelectAllCheckedListener owner;

    SelectAllRefreshRunnable(SelectAllCheckedListener selectallcheckedlistener)
    {
        owner = selectallcheckedlistener;
    }

    /**
     * Runs through the handler, so the list redraw follows the selection loop.
     */
    public void run()
    {
        owner.activity.adapter.notifyDataSetChanged();
    }
}
