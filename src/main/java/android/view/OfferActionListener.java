package android.view;

import android.content.Context;
import android.os.Bundle;

import java.io.File;

import com.adwall.sdk.core.data.AdDataLoader;
import com.adwall.sdk.core.model.AdState;
import com.adwall.sdk.core.model.AdTag;
import app.ninepatch.DisplayUtil;

/**
 * Click handler for ad items. The clicked view's tag must be an AdTag.
 */
class OfferActionListener implements View.OnClickListener {
    final AdWallView owner;

    OfferActionListener(AdWallView wall) {
        this.owner = wall;
    }

    @Override
    public void onClick(View v) {
        Context context = this.owner.getContext();
        AdTag tag = (AdTag) v.getTag();
        AdState state = (AdState) this.owner.adStatus.get(tag.adId);
        // Order matters: a ready reward wins, then opening the installed app, then opening the
        // downloaded file, and otherwise a download request.
        if (state != null) {
            if (state.rewardReady) {
                Bundle bundle = new Bundle();
                bundle.putInt("what", 583);
                bundle.putString("obj", tag.data);
                this.owner.startDownloadService(bundle);
            } else if (state.status == DownloadStateButton.STATE_OPEN) {
                DisplayUtil.launchApp(context, state.packageName,
                        this.owner.showPoints);
            } else if (state.complete) {
                DisplayUtil.openFile(context, new File(
                        state.filePath), 5);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("what", 598);
                bundle.putSerializable("obj", tag);
                this.owner.startDownloadService(bundle);
            }
        } else {
            // Unknown key: the tag is registered first. A result of -1 means no state is recorded
            // and no service is started.
            long id = AdDataLoader.register(context, tag);
            if (id != -1) {
                AdState newOne = new AdState(tag);
                newOne.status = DownloadStateButton.STATE_DOWNLOAD;
                // Stored under its key, so the next click on this item takes the known-state path.
                this.owner.adStatus.put(newOne.adId, newOne);
                Bundle bundle = new Bundle();
                bundle.putInt("what", 598);
                bundle.putSerializable("obj", tag);
                this.owner.startDownloadService(bundle);
            }
        }
    }
}
