package app.ninepatch;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the ad library's nine-patch loader: the asset is loaded as a plain bitmap, without
 * stretching.
 */
public class NinePatchUtils {
	public static Drawable loadDrawable(Context context, String assetPath) throws IOException {
		InputStream in = context.getAssets().open(assetPath);
		try {
			return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
		} finally {
			in.close();
		}
	}
}
