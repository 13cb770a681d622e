package android.app;

import android.os.Bundle;

/**
 * Stand-in for the ad service's launcher-shortcut screen. No ad service runs, so it closes at once.
 */
public class ShortcutActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
