/*
 * List entry for a file or folder on storage, built from a java.io.File or as a ".." parent entry.
 * Only kind, path and selected cross a Parcel, through FileItemCreator.
 */
package com.g365.privatefile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.g365.privatefile.util.PrivateFileUtils;

import java.io.File;

/**
 * file item
 */
public class FileItem implements Parcelable {
	private final int version = 2;
	public int kind;
	public String path;
	public boolean selected = false;
	public boolean isDirectory = false;
	public String name;
	public String size;
	
	/**
	 * Builds the ".." entry, marked as a directory so it can be opened like a folder.
	 */
	public FileItem() {
		name = "..";
		isDirectory = true;
	}

	public FileItem(int kind, String path) {
		super();
		this.kind = kind;
		this.path = path;
	}

	/**
	 * A human-readable size is set only for files, so directories keep size null.
	 */
	public FileItem(File file) {
		path = file.getAbsolutePath();
		isDirectory = file.isDirectory();
		name = file.getName();
		if (!isDirectory) {
			size = PrivateFileUtils.formatSize(file.length());
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * name, isDirectory and size are not written and come back unset.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(kind);
		dest.writeString(path);
		dest.writeInt(selected ? 1 : 2);
	}
	
    public static final Parcelable.Creator CREATOR = new FileItemCreator();
}
