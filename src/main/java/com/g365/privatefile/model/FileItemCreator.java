/*
 * Rebuilds a FileItem from a Parcel using only kind, path and selected.
 */
package com.g365.privatefile.model;

import android.os.Parcel;
import android.os.Parcelable;

class FileItemCreator implements Parcelable.Creator {
	public FileItem readFileItem(Parcel src) {
		// Java evaluates arguments left to right, so the int is read before the string, matching
		// the write order.
		FileItem fi = new FileItem(src.readInt(), src.readString());
		fi.selected = src.readInt() == 1;
		return fi;
	}

	public FileItem[] newFileItemArray(int size) {
		return null;
		
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readFileItem(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newFileItemArray(size);
	}
	
}
