package android.view;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import com.adwall.sdk.core.data.AdDataLoader;
import app.ninepatch.DisplayUtil;

/**
 * Loads the items of one type into an adapter and shows loadingView's spinner while this runs.
 */
class af extends AsyncTask<Void, Void, Void> {

    OfferAdapter adapter;
    ArrayList results;
    int type;
    boolean success = false;
    a_2 loadingView;
    final aa owner;

    af(aa paramAdWallView, OfferAdapter offerAdapter,
       int paramInt, a_2 paramLoadingListView) {
        super();
        this.owner = paramAdWallView;
        adapter = offerAdapter;
        type = paramInt;
        loadingView = paramLoadingListView;
    }

    /**
     * Runs on the background thread. With null or empty results it requests ads, success stays
     * false, and ag later finishes the load.
     */
    protected Void load(Void... paramArrayOfVoid) {
        Context localContext = this.owner.getContext();
        results = AdDataLoader.loadItems(localContext, type);
        if ((results == null) || (results.size() == 0)) {
            ag localLoadCallback = new ag(this);
            DisplayUtil.requestAds(localContext, localLoadCallback, true);
        } else
            success = true;
        return null;
    }

    /**
     * Only the success path updates the views here; otherwise the spinner stays until ag's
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
