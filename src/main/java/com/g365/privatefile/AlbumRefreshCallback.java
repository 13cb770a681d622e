/*
 * Redraws the picture activity, reached through the options listener, whenever the listener event
 * fires, whatever arguments it brings.
 */
package com.g365.privatefile;

class AlbumRefreshCallback
    implements com.g365.privatefile.service.Listener
{
    final AlbumOptionsListener options;

    AlbumRefreshCallback(AlbumOptionsListener alboptionslistener)
    {
        options = alboptionslistener;
    }

    public void onEvent(Object args[])
    {
        options.activity.refreshView();
    }
}
