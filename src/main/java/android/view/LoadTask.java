package android.view;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import com.adwall.sdk.core.data.AdDataLoader;
import app.ninepatch.DisplayUtil;

/**
 * Loads the items of one type into an adapter and shows loadingView's spinner while this runs.
 */
class LoadTask extends AsyncTask<Void, Void, Void> {

    OfferAdapter adapter;
    ArrayList results;
    int type;
    boolean success = false;
    LoadingListView loadingView;
    final AdWallView owner;

    LoadTask(AdWallView paramAdWallView, OfferAdapter offerAdapter,
       int paramInt, LoadingListView paramLoadingListView) {
        super();
        this.owner = paramAdWallView;
        adapter = offerAdapter;
        type = paramInt;
        loadingView = paramLoadingListView;
    }

    /**
     * Runs on the background thread. With null or empty results it requests ads, success stays
     * false, and LoadCallback later finishes the load.
     */
    protected Void load(Void... paramArrayOfVoid) {
        Context localContext = this.owner.getContext();
        results = AdDataLoader.loadItems(localContext, type);
        if ((results == null) || (results.size() == 0)) {
            LoadCallback localLoadCallback = new LoadCallback(this);
            DisplayUtil.requestAds(localContext, localLoadCallback, true);
        } else
            success = true;
        return null;
    }

    /**
     * Only the success path updates the views here; otherwise the spinner stays until LoadCallback's
     * callback.
     */
    protected void finish(Void paramVoid) {
        super.onPostExecute(paramVoid);
        if (success) {
            loadingView.showList();
            if (adapter != null) {
                adapter.items = this.results;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected Void doInBackground(Void... paramArrayOfVoid) {
        return load(paramArrayOfVoid);
    }

    @Override
    protected void onPostExecute(Void paramVoid) {
        finish(paramVoid);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        loadingView.showLoading();
    }
}
