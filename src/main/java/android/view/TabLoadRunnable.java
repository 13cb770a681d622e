/*
 * Posted by AdWallView during setup: it replaces adStatus with the stored states, then loads the
 * tab list and passes it to populateTabs.
 */
package android.view;

import android.content.Context;

import java.util.ArrayList;

import com.adwall.sdk.core.data.AdDataLoader;

class TabLoadRunnable implements Runnable {
    final AdWallView owner;

    TabLoadRunnable(AdWallView wall) {
        owner = wall;
    }

    @Override
    public void run() {
        Context context = owner.getContext();
        owner.adStatus = AdDataLoader.loadStates(context);
        ArrayList itemList = AdDataLoader.loadTabs(context);
        owner.populateTabs(itemList);
    }
}
