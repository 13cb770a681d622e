package android.app;

import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the ad service's download service. No ad server is reached, so a request
 * ("data" extra: what 598 download, 583 claim a reward) downloads nothing and the service stops.
 */
public class MDownloadService extends Service {
	public MDownloadService() {
		super();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
