package com.g365.privatefile;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	@Test
	public void launcherShowsPasswordFieldAndKeypad() throws Exception {
		Activity activity = AppStart.launch();
		assertTrue(activity instanceof LoginActivity);
		assertNotNull((EditText) activity.findViewById(R.id.password));
		for (int id : new int[] { R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven,
				R.id.eight, R.id.night, R.id.zero, R.id.delete, R.id.ok }) {
			assertNotNull(activity.findViewById(id));
		}
	}
}
