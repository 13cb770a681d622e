/*
 * Parcelable description of a file for list display, with raw and text forms of size and
 * modification time. Booleans are written as 1 or 0, and MyFileCreator reads them back in the same
 * order.
 */
package com.g365.privatefile.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MyFile implements Parcelable {
	/**
	 * The defaults make a bare instance behave as a ".." entry with an empty path.
	 */
	public String path = "";
	public String name = "..";
	public long size;
	public String sizeText;
	public long modified;
	public String modifiedText;
	public boolean visible = true;
	
	public String mimeType;
	public boolean isDirectory;
	public String parent = "";
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(path);
		dest.writeLong(size);
		dest.writeString(sizeText);
		dest.writeLong(modified);
		dest.writeString(modifiedText);
		dest.writeInt(visible ? 1 : 0);
		
		dest.writeString(mimeType);
		dest.writeInt(isDirectory ? 1 : 0);
		dest.writeString(parent);
		
	}
	
    public static final Parcelable.Creator CREATOR = new MyFileCreator();

}
