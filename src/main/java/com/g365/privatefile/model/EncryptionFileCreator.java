/*
 * Rebuilds EncryptionFile instances from a Parcel for the CREATOR field.
 */
package com.g365.privatefile.model;

import android.os.Parcel;
import android.os.Parcelable;

class EncryptionFileCreator implements Parcelable.Creator {
	/**
	 * Reads fields in exactly the order writeToParcel writes them; a mismatch would shift every
	 * later value. Booleans are true only when the stored int is 1.
	 */
	public EncryptionFile readEncryptionFile(Parcel src) {
		EncryptionFile ef = new EncryptionFile();
		
		ef.recordId = src.readInt();
		ef.albumId = src.readInt();
		ef.folderId = src.readInt();
		ef.fileId = src.readInt();
		ef.position = src.readInt();
		ef.type = src.readInt();
		ef.firstName = src.readString();
		ef.secondName = src.readString();
		ef.selected = src.readInt() == 1;
		ef.isBinary = src.readInt() == 1;
		
		return ef;
	}

	public EncryptionFile[] newEncryptionFileArray(int size) {
		return null;
		
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readEncryptionFile(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newEncryptionFileArray(size);
	}
	
}
