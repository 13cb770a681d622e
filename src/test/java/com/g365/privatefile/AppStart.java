/*
 * Launches whichever activity the manifest marks as MAIN/LAUNCHER for the app's own package, so
 * the test follows the manifest rather than a fixed class. The window is laid out at 480 by 800
 * and the visible texts are printed depth-first. The same view is then drawn into a bitmap of that
 * size and written as a PNG.
 */
package com.g365.privatefile;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app under Robolectric from the manifest's launcher, prints the texts of the screen it
 * shows and saves it as target/screen.png. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	static Activity launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Takes the first resolved activity; an empty result makes get(0) throw
		// IndexOutOfBoundsException.
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		String name = found.get(0).activityInfo.name;
		// The manifest's class name is loaded by reflection and checked against Activity, and
		// asSubclass throws ClassCastException if it is not one. The launch intent gets that
		// component set, so the activity sees the intent a launcher would send.
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
				main.setClassName(found.get(0).activityInfo.packageName, name)).setup().get();
	}

	@Test
	public void start() throws Exception {
		Activity activity = launch();
		View root = activity.getWindow().getDecorView();
		// Measuring and laying out the decor view by hand gives it exact bounds. They match the
		// bitmap below, so draw fills the whole image.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		System.out.println("Screen: " + activity.getClass().getSimpleName());
		printTexts(root);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// A relative path resolved against the working directory; if the target folder is missing
		// the stream throws FileNotFoundException.
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Saved target/screen.png");
	}

	private static void printTexts(View view) {
		// Any view that is not VISIBLE is skipped together with its whole subtree, so hidden parts
		// of the screen are never printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty text prints its hint in brackets instead, and a view with no hint prints as
			// [null].
			System.out.println("  " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
