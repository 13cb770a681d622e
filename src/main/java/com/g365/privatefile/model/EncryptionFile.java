/*
 * Record of one encrypted file that round-trips through a database row, ContentValues and a
 * Parcel. loadFromCursor reads the columns that toContentValues writes; writeToParcel pairs with
 * EncryptionFileCreator, which rebuilds an instance field by field. Booleans are stored as 1 for
 * true and 2 for false, and read back by comparing with 1.
 */
package com.g365.privatefile.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * encrypted file
 */
public class EncryptionFile implements Parcelable {
	/**
	 * Is not written to the parcel or the row.
	 */
	private final int version = 2;
	int recordId;
	int albumId = -1;
	int position = -1;
	int type;
	String firstName;
	String secondName;
	public boolean selected = false;
	/**
	 * Is not carried by the parcel or the row.
	 */
	public boolean flagged = false;
	public boolean isBinary = false;
	public int folderId = -1;
	public int fileId = -1;
	
	EncryptionFile() {}

	public EncryptionFile(int albumId, int position, int type, String firstName,
			String secondName, int folderId, boolean isBinary) {
		super();
		this.albumId = albumId;
		this.position = position;
		this.type = type;
		this.firstName = firstName;
		this.secondName = secondName;
		this.folderId = folderId;
		this.isBinary = isBinary;
	}

	/**
	 * Leaves folderId at -1, so toContentValues omits "kid".
	 */
	public EncryptionFile(int albumId, int position, int type, String firstName,
			String secondName, boolean isBinary) {
		super();
		this.albumId = albumId;
		this.position = position;
		this.type = type;
		this.firstName = firstName;
		this.secondName = secondName;
		this.isBinary = isBinary;
	}

	public EncryptionFile(Cursor c) {
		loadFromCursor(c);
	}
	
	public int getAlbumId() {
		return albumId;
	}

	/**
	 * "fid" and "kid" are optional columns that keep -1 when absent; every other column must be
	 * present in the row.
	 */
	public void loadFromCursor(Cursor c) {
		recordId = c.getInt(c.getColumnIndex("id"));
		int fidIndex = c.getColumnIndex("fid");
		if (fidIndex > -1) {
			fileId = c.getInt(fidIndex);
		}
		int kidIndex = c.getColumnIndex("kid");
		if (kidIndex > -1) {
			folderId = c.getInt(kidIndex);
		}
		albumId = c.getInt(c.getColumnIndex("aid"));
		position = c.getInt(c.getColumnIndex("p"));
		type = c.getInt(c.getColumnIndex("type"));
		firstName = c.getString(c.getColumnIndex("firstName"));
		secondName = c.getString(c.getColumnIndex("secondName"));
		isBinary = c.getInt(c.getColumnIndex("isBinary")) == 1;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getSecondName() {
		return secondName;
	}

	/**
	 * The unconditional "aid" put replaces the guarded one, so the key is always present, even as
	 * -1.
	 */
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		if (albumId > -1) {
			cv.put("aid", albumId);
		}
		if (fileId > -1) {
			cv.put("fid", fileId);
		}
		cv.put("p", position);
		cv.put("aid", albumId);
		cv.put("type", type);
		cv.put("firstName", firstName);
		cv.put("secondName", secondName);
		cv.put("isBinary", isBinary ? 1 : 2);
		if (folderId > -1) {
			cv.put("kid", folderId);
		}
		return cv;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * This field order is the contract with EncryptionFileCreator.readEncryptionFile; changing one
	 * side requires the same change on the other.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(recordId);
		dest.writeInt(albumId);
		dest.writeInt(folderId);
		dest.writeInt(fileId);
		dest.writeInt(position);
		dest.writeInt(type);
		dest.writeString(firstName);
		dest.writeString(secondName);
		dest.writeInt(selected ? 1 : 2);
		dest.writeInt(isBinary ?  1 : 2);
	}
	
    public static final Parcelable.Creator CREATOR = new EncryptionFileCreator();
}
