package android.view;

import android.content.Context;

import java.util.ArrayList;

import com.adwall.sdk.core.data.AdDataLoader;

/**
 * Completes a load for LoadTask once ads have been requested.
 */
class LoadCallback implements android.content.n {
    final LoadTask task;

    LoadCallback(LoadTask paramLoadTask) {
        task = paramLoadTask;
    }

    @Override
    public void onResult(ArrayList paramArrayList) {
        Context localContext = task.owner.getContext();
        task.results = AdDataLoader.loadItems(localContext, task.type);
        task.owner.post(new LoadResultRunnable(this));
    }
}
