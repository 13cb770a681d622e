package com.g365.privatefile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.TextView;

import com.g365.privatefile.imageloader.ImageCache;
import com.g365.privatefile.imageloader.ImageLoader;
import com.g365.privatefile.util.AlbumFileStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Shared test steps. The app keeps singletons that hold the first test's storage and context, so
 * each test clears them first.
 */
final class TestSupport {
	static void reset() throws Exception {
		for (Class<?> type : new Class<?>[] { AlbumFileStore.class, ImageLoader.class, ImageCache.class }) {
			Field field = type.getDeclaredField("instance");
			field.setAccessible(true);
			field.set(null, null);
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// No statistics upload unless a test asks for one.
		context().getSharedPreferences("user_join", 0).edit().putInt("user_join", 0).commit();
	}

	static android.app.Application context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Presses the login keypad's digit buttons. */
	static void typeDigits(Activity login, String digits) {
		int[] keys = { R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven,
				R.id.eight, R.id.night };
		for (char c : digits.toCharArray()) {
			login.findViewById(keys[c - '0']).performClick();
		}
	}

	/** The message of the newest dialog built on text_notify_dialog. */
	static String dialogText() {
		ShadowLooper.idleMainLooper();
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			TextView content = (TextView) shown.get(i).findViewById(R.id.tv_content);
			if (content != null) {
				return content.getText().toString();
			}
		}
		return null;
	}

	/** Runs the main looper until done holds, for work on other threads. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Long-presses a list's or grid's item with touch events, as a finger does, and lifts. Screens
	 * started before are forgotten first, so what the press starts is the next one.
	 */
	static void longPress(AbsListView list, int position) {
		Shadows.shadowOf((Activity) list.getContext()).clearNextStartedActivities();
		ShadowLooper.idleMainLooper();
		View item = list.getChildAt(position - list.getFirstVisiblePosition());
		float x = item.getLeft() + item.getWidth() / 2f;
		float y = item.getTop() + item.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		ShadowLooper.idleMainLooper(2 * ViewConfiguration.getLongPressTimeout(), TimeUnit.MILLISECONDS);
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
	}

	static String string(int id) {
		return context().getString(id);
	}
}
