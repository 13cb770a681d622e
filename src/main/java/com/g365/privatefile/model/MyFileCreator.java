/*
 * Rebuilds a MyFile from a Parcel for the CREATOR field.
 */
package com.g365.privatefile.model;

import android.os.Parcel;
import android.os.Parcelable;

class MyFileCreator implements Parcelable.Creator {
	/**
	 * Reads fields in the order writeToParcel writes them: name before path, then the size and
	 * time pairs. Booleans are true when the int is 1.
	 */
	public MyFile readMyFile(Parcel src) {
		MyFile mf = new MyFile();
		mf.name = src.readString();
		mf.path = src.readString();
		mf.size = src.readLong();
		mf.sizeText = src.readString();
		mf.modified = src.readLong();
		mf.modifiedText = src.readString();
		mf.visible = src.readInt() == 1;
		
		mf.mimeType = src.readString();
		mf.isDirectory = src.readInt() == 1;
		mf.parent = src.readString();
		
		return mf;
	}

	public MyFile[] newMyFileArray(int size) {
		return null;
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readMyFile(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newMyFileArray(size);
	}
	
}
