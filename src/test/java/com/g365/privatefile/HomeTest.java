/*
 * Robolectric tests of the home screen, settings, about and notice screens, and of the lock on
 * leaving the app. They check which activity each button starts, the use counts kept by
 * Statistics, the two-step back exit, and the device-admin prompt with its stored preferences.
 * They also check that a close-system-dialogs broadcast finishes open screens for the home key and
 * recent apps but not for other reasons. Each test starts from TestSupport.reset.
 */
package com.g365.privatefile;

import static com.g365.privatefile.TestSupport.context;
import static com.g365.privatefile.TestSupport.dialogText;
import static com.g365.privatefile.TestSupport.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.g365.privatefile.model.Statistics;
import com.g365.privatefile.service.MyAdminReceiver;
import com.g365.privatefile.util.PrivateFileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	private static IndexActivity home() {
		return Robolectric.buildActivity(IndexActivity.class).setup().get();
	}

	/**
	 * Pops the next started activity and returns its class name, so consecutive calls walk through
	 * the starts in order.
	 */
	private static String next(android.app.Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void homeOpensEachScreenAndCountsIt() {
		IndexActivity home = home();
		// Home starts the security question prompt as it opens, so that start is consumed before
		// the buttons are checked.
		assertEquals(AskForSetSecurityQuestionDialog.class.getName(), next(home));
		int[] buttons = { R.id.pic_encryption, R.id.video_encryption, R.id.file_encryption, R.id.btn_add_private, R.id.more };
		Class<?>[] screens = { EncryptPictureActivity.class, EncryptVideoActivity.class, EncryptFileActivity.class,
				FileExplorerTabActivity.class, SettingActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), next(home));
		}
		// Each of events 4 through 7 must have been counted exactly once by the clicks above.
		for (int event = 4; event <= 7; event++) {
			assertEquals(1, Statistics.getInstance().getCount(home, event));
		}
	}

	@Test
	public void backTwiceExitsThroughItsFinishChain() {
		IndexActivity home = home();
		shadowOf(home).setIsTaskRoot(false);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The first back shows the press-again toast. After 1600 ms a second back does not finish,
		// so the window has lapsed and that press counts as a first one again; the third press,
		// right after it, finishes.
		home.onBackPressed();
		assertEquals(string(R.string.re_press_back_finish), ShadowToast.getTextOfLatestToast());
		ShadowLooper.idleMainLooper(1600, java.util.concurrent.TimeUnit.MILLISECONDS);
		home.onBackPressed();
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
		// Robolectric finishes on back without calling the override, so the chain runs here.
		home.finish();
		ShadowLooper.idleMainLooper();
		assertTrue(settings.isFinishing());
		// Discards one queued start so the next one checked is the notice.
		shadowOf(home).getNextStartedActivity();
		assertEquals(ShowImportantNotifyActivity.class.getName(), next(home));
	}

	@Test
	public void safeModePromptAsksForDeviceAdmin() {
		IndexActivity home = home();
		// The add-private button stays disabled until the prompt activity is up and the looper has
		// idled.
		assertFalse(home.findViewById(R.id.btn_add_private).isEnabled());
		Intent prompt = shadowOf(home).getNextStartedActivity();
		AskForSetSecurityQuestionDialog ask = Robolectric.buildActivity(AskForSetSecurityQuestionDialog.class, prompt).setup().get();
		ShadowLooper.idleMainLooper();
		assertTrue(home.findViewById(R.id.btn_add_private).isEnabled());

		Dialog dialog = ShadowDialog.getLatestDialog();
		// Tapping the "no more" text ticks the check box and clears the show-security-setting
		// preference.
		dialog.findViewById(R.id.tv_no_more).performClick();
		assertTrue(((CheckBox) dialog.findViewById(R.id.cboCheck)).isChecked());
		assertFalse(PrivateFileUtils.getShowSecuritySetting(ask));

		dialog.findViewById(R.id.ok).performClick();
		// OK asks for device admin. Result 0 (RESULT_CANCELED) keeps the prompt open with a
		// failure toast, while -1 (RESULT_OK) with the admin active finishes it.
		ShadowActivity.IntentForResult request = shadowOf(ask).getNextStartedActivityForResult();
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
		ask.onActivityResult(request.requestCode, 0, null);
		assertEquals(string(R.string.open_safemode_fail), ShadowToast.getTextOfLatestToast());
		assertFalse(ask.isFinishing());
		shadowOf(ask.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(ask, MyAdminReceiver.class));
		ask.onActivityResult(request.requestCode, -1, null);
		assertTrue(ask.isFinishing());

		// A second prompt built from the same intent; cancel finishes it with result code 78.
		AskForSetSecurityQuestionDialog later = Robolectric.buildActivity(AskForSetSecurityQuestionDialog.class, prompt).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		assertEquals(78, shadowOf(later).getResultCode());
		assertTrue(later.isFinishing());
	}

	@Test
	public void settingsStoreTheOptInAndSwitchDeviceAdmin() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		CheckBox join = (CheckBox) settings.findViewById(R.id.cbo_join);
		join.setChecked(true);
		// The opt-in is stored as int 1 or 0 under user_join in the user_join preferences. The -1
		// default would show if the key were missing.
		assertEquals(1, settings.getSharedPreferences("user_join", 0).getInt("user_join", -1));
		join.setChecked(false);
		assertEquals(0, settings.getSharedPreferences("user_join", 0).getInt("user_join", -1));

		CheckBox admin = (CheckBox) settings.findViewById(R.id.cbo_setting_su);
		// Checking the admin box asks for it with request code 888, and unchecking it removes an
		// active admin.
		admin.setChecked(true);
		assertEquals(888, shadowOf(settings).getNextStartedActivityForResult().requestCode);
		DevicePolicyManager policy = settings.getSystemService(DevicePolicyManager.class);
		ComponentName component = new ComponentName(settings, MyAdminReceiver.class);
		shadowOf(policy).setActiveAdmin(component);
		admin.setChecked(false);
		assertFalse(policy.isAdminActive(component));

		settings.findViewById(R.id.about).performClick();
		assertEquals(AboutActivity.class.getName(), next(settings));
		settings.findViewById(R.id.opinion_call_back).performClick();
		assertEquals(OpinionActivity.class.getName(), next(settings));
		settings.findViewById(R.id.add_security_question).performClick();
		assertEquals(SetSecurityQuestionActivity.class.getName(), next(settings));
	}

	@Test
	public void aboutShowsTheManifestVersion() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// The version line is version_name filled with the manifest's versionName, 1.0 here.
		assertEquals(about.getString(R.string.version_name, "1.0"), ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
	}

	@Test
	public void importantNoticeIsDismissedForGood() {
		ShowImportantNotifyActivity notice = Robolectric.buildActivity(ShowImportantNotifyActivity.class).setup().get();
		assertEquals(string(R.string.important_notify), dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		// The notify flag is cleared so the notice is not shown again, and the notice screen
		// finishes.
		assertFalse(PrivateFileUtils.getNotifyFlag(notice));
		assertTrue(notice.isFinishing());
	}

	@Test
	public void homeKeyOrRecentAppsLocksTheScreens() {
		IndexActivity home = home();
		FileExplorerTabActivity explorer = Robolectric.buildActivity(FileExplorerTabActivity.class).setup().get();
		// Reason globalactions leaves screens open. Reason homekey finishes home and the explorer,
		// and recentapps also finishes a settings screen opened afterwards.
		context().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "globalactions"));
		ShadowLooper.idleMainLooper();
		assertFalse(home.isFinishing());
		context().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		ShadowLooper.idleMainLooper();
		assertTrue(home.isFinishing());
		assertTrue(explorer.isFinishing());
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		context().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
		ShadowLooper.idleMainLooper();
		assertTrue(settings.isFinishing());
	}
}
