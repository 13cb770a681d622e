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

    OfferActionListener(AdWallView paramAdWallView) {
        this.owner = paramAdWallView;
    }

    @Override
    public void onClick(View paramView) {
        Context localContext = this.owner.getContext();
        AdTag localAdTag = (AdTag) paramView.getTag();
        String str1 = localAdTag.adId;
        AdState localAdState = (AdState) this.owner.adStatus.get(str1);
        // Order matters: a ready reward wins, then opening the installed app, then opening the
        // downloaded file, and otherwise a download request.
        if (localAdState != null) {
            if (localAdState.rewardReady) {
                Bundle localBundle = new Bundle();
                localBundle.putInt("what", 583);
                localBundle.putString("obj", localAdTag.data);
                this.owner.startDownloadService(localBundle);
            } else if (localAdState.status == DownloadStateButton.STATE_OPEN) {
                DisplayUtil.launchApp(localContext, localAdState.packageName,
                        this.owner.showPoints);
            } else if (localAdState.complete) {
                DisplayUtil.openFile(localContext, new File(
                        localAdState.filePath), 5);
            } else {
                Bundle localBundle = new Bundle();
                localBundle.putInt("what", 598);
                localBundle.putSerializable("obj", localAdTag);
                this.owner.startDownloadService(localBundle);
            }
        } else {
            // Unknown key: the tag is registered first. A result of -1 means no state is recorded
            // and no service is started.
            long l = AdDataLoader.register(localContext, localAdTag);
            if (l != -1) {
                AdState newOne = new AdState(localAdTag);
                newOne.status = DownloadStateButton.STATE_DOWNLOAD;
                // Stored under its key, so the next click on this item takes the known-state path.
                this.owner.adStatus.put(newOne.adId, newOne);
                Bundle localBundle = new Bundle();
                localBundle.putInt("what", 598);
                localBundle.putSerializable("obj", localAdTag);
                this.owner.startDownloadService(localBundle);
            }
        }
    }
}
