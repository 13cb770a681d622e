/*
 * Runs once the ad request ends; it ignores the list it receives, rereads the items for the task's
 * type, and posts them to the view's thread.
 */
package android.view;

import android.content.Context;

import java.util.ArrayList;

import com.adwall.sdk.core.data.AdDataLoader;

/**
 * Completes a load for LoadTask once ads have been requested.
 */
class LoadCallback implements android.content.n {
    final LoadTask task;

    LoadCallback(LoadTask loadTask) {
        task = loadTask;
    }

    @Override
    public void onResult(ArrayList list) {
        Context context = task.owner.getContext();
        task.results = AdDataLoader.loadItems(context, task.type);
        task.owner.post(new LoadResultRunnable(this));
    }
}
