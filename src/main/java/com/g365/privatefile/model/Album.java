/*
 * Album model that starts with a fixed default title and optional ids.
 */
package com.g365.privatefile.model;

public class Album extends AlbumBase {
    
	public Album() {
		title = "我的相册";
	}
	
	public Album(int id, int folderId) {
		title = "我的相册";
		this.albumId = id;
		this.folderId = folderId;
	}
}
