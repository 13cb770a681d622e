/*
 * Database helper at schema version 2. It creates one of two table layouts depending on whether
 * the database file lies under external storage. Upgrading from an older version rewrites the
 * stored values of P1.p and P2.p2 through PrivateFileUtils decrypt helpers, with all rows of a
 * table read first and written back after the cursor is closed. A database from a newer version is
 * left unchanged, and a download notice is started on a separate thread.
 */
package com.g365.privatefile.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.g365.privatefile.application.PrivateApplication;
import com.g365.privatefile.model.Album;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class PrivateDbHelper extends DatabaseOpenHelper {
	/** Set once the newer-version notice is started, so it shows once while the app runs. */
	private static final AtomicBoolean upgradeOffered = new AtomicBoolean();

	public PrivateDbHelper(String path) {
		super(null, 2, path);
	}

    @Override
	public void onCreate(SQLiteDatabase db) {
		// A path outside external storage gets the layout with aid and kid columns and an INFO
		// table; a path under it gets a P2 table, a CARD table and unique album titles.
		if(!name.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
			db.execSQL("CREATE TABLE ALBUMS (id INTEGER PRIMARY KEY AUTOINCREMENT,aid INTEGER,title TEXT,kid INTEGER);");
	    	db.execSQL("CREATE TABLE FILES (id INTEGER PRIMARY KEY AUTOINCREMENT,fid INTEGER,firstName TEXT,secondName TEXT,p INTEGER,type INTEGER,aid INTEGER,kid INTEGER,isBinary INTEGER);");
	    	db.execSQL("CREATE TABLE P1 (id INTEGER PRIMARY KEY AUTOINCREMENT,p TEXT,kid INTEGER);");
	        db.execSQL("CREATE TABLE INFO (id INTEGER PRIMARY KEY AUTOINCREMENT,p TEXT);");
	        // If the first album cannot be built from the card info, the error is only logged, and
	        // the tables stay without that row.
	        try {db.insert("ALBUMS",null,new Album(AlbumFileStore.getInstance().getFirstAlbumId(), Integer.parseInt((PrivateFileUtils.findCardInfo(PrivateFileUtils.findExistingCardPath()))[0])).toContentValues());} catch (Exception ex){ex.printStackTrace();}
		}
		else {
			db.execSQL("CREATE TABLE ALBUMS (id INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT UNIQUE);");
	        db.execSQL("CREATE TABLE FILES (id INTEGER PRIMARY KEY AUTOINCREMENT,firstName TEXT,secondName TEXT,p INTEGER,type INTEGER,aid INTEGER,isBinary INTEGER);");
	        db.execSQL("CREATE TABLE P1 (id INTEGER PRIMARY KEY AUTOINCREMENT,p TEXT);");
	        db.execSQL("CREATE TABLE P2 (id INTEGER PRIMARY KEY AUTOINCREMENT,p1 TEXT,p2 TEXT);");
	        db.execSQL("CREATE TABLE CARD(id INTEGER PRIMARY KEY AUTOINCREMENT,path TEXT,uid TEXT);");
	        // The external layout always starts with one default album row.
	        db.insert("ALBUMS",null,new Album().toContentValues());
		}
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(oldVersion > newVersion) {
			// A newer version's data is left as it is; only the download is offered, once.
			if(PrivateApplication.currentActivity != null && upgradeOffered.compareAndSet(false, true))
				(new UpgradeDialogThread(this)).start();
			return;
		}
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select * from P1;",null);
			if(null != cursor) {
				HashMap map = new HashMap();
				int i;
				ContentValues values;
				while(cursor.moveToNext()) {
					values = new ContentValues();
					values.put("p",PrivateFileUtils.decryptText(cursor.getString(cursor.getColumnIndex("p"))));
					// kid exists only in the internal layout, so a missing column (index -1)
					// leaves it out of the update.
					i = cursor.getColumnIndex("kid");
					if(i > -1)
						values.put("kid",cursor.getInt(i));
					//将表中的数据存放到hashmap里
					map.put(cursor.getInt(cursor.getColumnIndex("id")),values);
				}
				cursor.close();
				//将內存中的数据写到实际数据库文件中
				int count = map.size();
				if(count > 0) {
					// The updates run only after the cursor is closed, each one matched on the
					// row's id; for example, ids 3 and 7 lead to two updates with "id=?" bound to
					// "3" and "7".
					Object[] array = map.keySet().toArray(new Integer[count]);
					for(i = 0;i < count;i++)
						db.update("P1", (ContentValues)map.get(array[i]), "id=?", new String[]{Integer.toString(((Integer)array[i]).intValue())});
				}
			}
			
			//判断表P2是否存在
			cursor = db.rawQuery("select * from sqlite_sequence;",null);
			if(null == cursor)
				return;
			boolean exist = false;
			while(cursor.moveToNext()) {
				if("P2".equals(cursor.getString(cursor.getColumnIndex("name")))) {
					exist = true;
					break;
				}
			}
			cursor.close();
			if(!exist)
				return;
			cursor = db.rawQuery("select * from P2;",null);
			if(null != cursor) {
				HashMap map = new HashMap();
				ContentValues values;
				while(cursor.moveToNext()) {
					values = new ContentValues();
					// Only p2 is rewritten; p1 keeps its stored value.
					values.put("p2",PrivateFileUtils.decryptWithSecondKey(cursor.getString(cursor.getColumnIndex("p2"))));
					//将表中的数据存放到hashmap里
					map.put(cursor.getInt(cursor.getColumnIndex("id")),values);
				}
				cursor.close();
				//将內存中的数据写到实际数据库文件中
				int count = map.size();
				if(count > 0) {
					Object[] array = map.keySet().toArray(new Integer[count]);
					for(int j = 0;j < count;j++)
						db.update("P2", (ContentValues)map.get(array[j]), "id=?", new String[]{Integer.toString(((Integer)array[j]).intValue())});
				}
			}
		}
		catch(Exception ex){
			// Rethrown, so the caller's transaction rolls back and the old version stays.
			if(cursor != null)
				cursor.close();
			throw new RuntimeException(ex);
		}
	}
}
