package com.g365.privatefile;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The host's media store for the tests: rows per content URI, holding _id and _data.
 */
public class MediaProvider extends ContentProvider {
	static final HashMap<Uri, List<String>> rows = new HashMap<Uri, List<String>>();

	static void add(Uri uri, String path) {
		rows.computeIfAbsent(uri, u -> new ArrayList<String>()).add(path);
	}

	@Override
	public boolean onCreate() {
		rows.clear();
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		MatrixCursor cursor = new MatrixCursor(projection);
		List<String> paths = rows.getOrDefault(uri, new ArrayList<String>());
		for (int i = 0; i < paths.size(); i++) {
			Object[] row = new Object[projection.length];
			for (int c = 0; c < projection.length; c++) {
				row[c] = MediaStore.MediaColumns.DATA.equals(projection[c]) ? paths.get(i) : (Object) (i + 1);
			}
			cursor.addRow(row);
		}
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		add(uri, values.getAsString(MediaStore.MediaColumns.DATA));
		return Uri.withAppendedPath(uri, String.valueOf(rows.get(uri).size()));
	}

	/** The host's scan of a file handed to another app; the tests read back its path. */
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		scanned = arg;
		out.putParcelable("uri", Uri.fromParts("content", scanned, null));
		return out;
	}

	static String scanned;

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
