package android.content;

/**
 * Stand-in for the ad service's broadcast receiver. No ad service runs, so it acts on nothing.
 */
public class AdReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
