/*
 * Album record that moves between a database row and ContentValues, and also acts as a raw list
 * through ArrayList. A Cursor row fills id and title; albumId and folderId are written back only
 * when they hold a real value.
 */
package com.g365.privatefile.model;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * album base
 */
public class AlbumBase extends ArrayList {
	protected int id;
	public int albumId = -1;
	public boolean selected = false;
	public int folderId = -1;
	protected String title;
    
	
	public AlbumBase() {}
	
	public AlbumBase(String title) {
		super();
		this.title = title;
	}
	
	public AlbumBase(Cursor c) {
		loadFromCursor(c);
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * The "aid" column, when the row has one, overrides the "id" value; neither is copied into
	 * albumId.
	 */
	public void loadFromCursor(Cursor c) {
		id = c.getInt(c.getColumnIndex("id"));
		int aidIndex = c.getColumnIndex("aid");
		if (aidIndex > -1) {
			id = c.getInt(aidIndex);
		}
		title = c.getString(c.getColumnIndex("title"));
	}

	public String getTitle() {
		return title;
	}
	
	/**
	 * Ids left at -1 are omitted, so a default Album yields only "title".
	 */
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("title", title);
		if (albumId > -1) {
			cv.put("aid", albumId);
		}
		if (folderId > -1) {
			cv.put("kid", folderId);
		}		
		return cv;
	}
}
