package com.g365.privatefile;

import static com.g365.privatefile.TestSupport.context;
import static com.g365.privatefile.TestSupport.dialogText;
import static com.g365.privatefile.TestSupport.string;
import static com.g365.privatefile.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.EditText;

import com.g365.privatefile.application.PrivateApplication;
import com.g365.privatefile.crash.CrashHandler;
import com.g365.privatefile.service.MyService;
import com.g365.privatefile.util.AppBootstrap;
import com.g365.privatefile.util.PrivateDbHelper;
import com.g365.privatefile.util.PrivateFileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	private StubServer server;
	private File served;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		served = Files.createTempDirectory("served").toFile();
		server = new StubServer(0, served);
		System.setProperty("privatefile.server", server.baseUrl());
	}

	@After
	public void tearDown() {
		System.clearProperty("privatefile.server");
		server.stop();
	}

	private static void loginWithJoin(int join) {
		context().getSharedPreferences("user_join", 0).edit().putInt("user_join", join).commit();
		Robolectric.buildActivity(LoginActivity.class).setup();
	}

	@Test
	public void dailyStatisticsAreUploadedOnceWhenOptedIn() throws Exception {
		PrivateFileUtils.insertEncryptedRow("1234");
		loginWithJoin(1);
		waitFor(() -> context().getSharedPreferences("send_private", 0).getLong("time", 0) > 0);
		assertEquals(1, server.statistics.size());
		String upload = server.statistics.get(0);
		assertTrue(upload.startsWith("userid=" + android.content.a_2.c(context())));
		assertTrue(upload.contains("setting=1234"));
		assertTrue(upload.contains("number=1%7C0%7C0%7C0"));
		loginWithJoin(1);
		Thread.sleep(300);
		assertEquals(1, server.statistics.size());
	}

	@Test
	public void noUploadWhenOptedOutOrOffline() throws Exception {
		loginWithJoin(0);
		shadowOf(context().getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
		loginWithJoin(1);
		Thread.sleep(300);
		assertTrue(server.statistics.isEmpty());
	}

	@Test
	public void crashLogIsWrittenThenSentAndCleared() throws Exception {
		CrashHandler.getInstance().init(context());
		CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		File log = new File(Environment.getExternalStorageDirectory(), ".g365/log.txt");
		assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("boom"));
		assertEquals("1", PrivateFileUtils.uploadUserData(context()));
		assertTrue(server.statistics.get(0).contains("IllegalStateException"));
		assertFalse(log.exists());
	}

	@Test
	public void feedbackIsSentAndTheServersReplyShown() throws Exception {
		OpinionActivity opinion = Robolectric.buildActivity(OpinionActivity.class).setup().get();
		EditText text = (EditText) opinion.findViewById(R.id.et_opinion);
		text.setText("好用");
		assertEquals(opinion.getString(R.string.opinion_length_limit).replace("%d", "154"),
				((android.widget.TextView) opinion.findViewById(R.id.tv_length_limit)).getText().toString());
		// A deleted character gives its room back.
		text.getText().delete(1, 2);
		assertEquals(opinion.getString(R.string.opinion_length_limit).replace("%d", "156"),
				((android.widget.TextView) opinion.findViewById(R.id.tv_length_limit)).getText().toString());
		text.append("用");
		opinion.findViewById(R.id.ok).performClick();
		waitFor(opinion::isFinishing);
		assertEquals("好用", server.comments.get(0));
		assertEquals("已收到第1条反馈", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateCheckEndsInItsFailurePathOrReportsNoConnection() throws Exception {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.check_update).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
		shadowOf(settings.getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
		settings.findViewById(R.id.check_update).performClick();
		waitFor(() -> string(R.string.no_connection).equals(dialogText()));
	}

	@Test
	public void updateDownloadSavesTheFileAndOpensTheInstaller() throws Exception {
		byte[] apk = new byte[300 * 1024];
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) i;
		}
		FileOutputStream out = new FileOutputStream(new File(served, "app.apk"));
		out.write(apk);
		out.close();
		Intent intent = new Intent(context(), MyService.class).putExtra("cmd", 58)
				.putExtra("url", server.baseUrl() + "/app.apk").putExtra("size", String.valueOf(apk.length));
		Robolectric.buildService(MyService.class, intent).create().startCommand(0, 1);
		File saved = new File(Environment.getExternalStorageDirectory(), "app.apk");
		waitFor(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent install = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void updateCheckCountsAsRecentForAWeekOnly() {
		android.content.SharedPreferences prefs = context().getSharedPreferences("daily_check_update", 0);
		long day = 24 * 60 * 60 * 1000L;
		prefs.edit().putLong("point", System.currentTimeMillis() - day).commit();
		assertTrue(PrivateFileUtils.isUpdateCheckedRecently(context()));
		prefs.edit().putLong("point", System.currentTimeMillis() - 365 * day).commit();
		assertFalse(PrivateFileUtils.isUpdateCheckedRecently(context()));
	}

	@Test
	public void olderDatabaseThatFailsToConvertIsLeftAsItWas() throws Exception {
		AppBootstrap.init();
		PrivateFileUtils.insertEncryptedRow("1234");
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(PrivateFileUtils.getEncryptDirPath(), null);
		android.content.ContentValues question = new android.content.ContentValues();
		question.put("p1", "q");
		question.put("p2", "");
		db.insert("P2", null, question);
		db.setVersion(1);
		db.close();
		AppBootstrap.init();
		db = SQLiteDatabase.openOrCreateDatabase(PrivateFileUtils.getEncryptDirPath(), null);
		assertEquals(1, db.getVersion());
		android.database.Cursor p1 = db.rawQuery("select p from P1", null);
		p1.moveToNext();
		assertEquals("1234", p1.getString(0));
		p1.close();
		db.close();
	}

	@Test
	public void newerDatabaseIsLeftAsItWasAndOffersTheDownload() throws Exception {
		AppBootstrap.init();
		PrivateFileUtils.insertEncryptedRow("1234");
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(PrivateFileUtils.getEncryptDirPath(), null);
		db.setVersion(3);
		db.close();
		PrivateApplication.currentActivity = null;
		assertEquals("1234", PrivateFileUtils.getLatestPart1());
		PrivateApplication.currentActivity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		ShadowDialog.reset();
		new PrivateDbHelper(PrivateFileUtils.getEncryptDirPath()).getReadableDatabase();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(string(R.string.db_old), ((android.widget.TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
		new PrivateDbHelper(PrivateFileUtils.getEncryptDirPath()).getReadableDatabase();
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}
}
