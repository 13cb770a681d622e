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

    LoadTask(AdWallView wall, OfferAdapter offerAdapter,
       int type, LoadingListView loadingListView) {
        super();
        this.owner = wall;
        adapter = offerAdapter;
        this.type = type;
        loadingView = loadingListView;
    }

    /**
     * Runs on the background thread. With null or empty results it requests ads, success stays
     * false, and LoadCallback later finishes the load.
     */
    protected Void load(Void... params) {
        Context context = this.owner.getContext();
        results = AdDataLoader.loadItems(context, type);
        if ((results == null) || (results.size() == 0)) {
            DisplayUtil.requestAds(context, new LoadCallback(this), true);
        } else
            success = true;
        return null;
    }

    /**
     * Only the success path updates the views here; otherwise the spinner stays until LoadCallback
     * runs.
     */
    protected void finish(Void result) {
        super.onPostExecute(result);
        if (success) {
            loadingView.showList();
            if (adapter != null) {
                adapter.items = this.results;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return load(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        finish(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        loadingView.showLoading();
    }
}
