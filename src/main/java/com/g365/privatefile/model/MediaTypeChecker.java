/*
 * Classifies a file name as an image or a video by its extension, using one lazily built instance
 * that holds a lowercase extension set per media type. Only the map keys are used; every value is
 * null.
 */
package com.g365.privatefile.model;

import java.util.HashMap;

public class MediaTypeChecker {
	private HashMap extensionsByType;

	/**
	 * The null check always passes here, because a new object's field starts as null.
	 */
	private MediaTypeChecker() {
		if (extensionsByType == null) {
			extensionsByType = new HashMap();
			HashMap images = new HashMap(); // Images
			HashMap videos = new HashMap(); // Videos
			videos.put("3gpp", null);
			videos.put("3gp", null);
			videos.put("3g2", null);
			videos.put("dl", null);
			videos.put("dif", null);
			videos.put("dv", null);
			videos.put("fli", null);
			videos.put("m4v", null);
			videos.put("mpeg", null);
			videos.put("mpg", null);
			videos.put("mpe", null);
			videos.put("mp4", null);
			videos.put("vob", null);
			videos.put("qt", null);
			videos.put("mov", null);
			videos.put("mxu", null);
			videos.put("lsf", null);
			videos.put("lsx", null);
			videos.put("mng", null);
			videos.put("asf", null);
			videos.put("asx", null);
			videos.put("wm", null);
			videos.put("wmv", null);
			videos.put("wmx", null);
			videos.put("wvx", null);
			videos.put("avi", null);
			videos.put("mkv", null);
			videos.put("rmvb", null);
			videos.put("rm", null);
			videos.put("flv", null);
			videos.put("f4v", null);

			images.put("bmp", null);
			images.put("gif", null);
			images.put("ico", null);
			images.put("cur", null);
			images.put("ief", null);
			images.put("jpeg", null);
			images.put("jpg", null);
			images.put("jpe", null);
			images.put("pcx", null);
			images.put("png", null);
			images.put("svg", null);
			images.put("svgz", null);
			images.put("tiff", null);
			images.put("tif", null);

			// key 0: images, key 2: videos
			extensionsByType.put(0, images);
			extensionsByType.put(2, videos);
		}
	}

	private static MediaTypeChecker instance;

	/**
	 * Synchronized so concurrent first calls build only one instance.
	 */
	private static synchronized MediaTypeChecker getInstance() {
		if (instance == null) {
			instance = new MediaTypeChecker();
		}

		return instance;
	}
	
	/**
	 * of image format, mainly determined by extension of file name
	 */
	public static boolean isImage(String name) {
		boolean result = false;
		try {
			String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
			
			result = getInstance().isImageExtension(extension);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

	/**
	 * of video format, mainly determined by extension of file name
	 */
	public static boolean isVideo(String name) {
		boolean result = false;
		try {
			String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
			
			result = getInstance().isVideoExtension(extension);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * image extension name in lower case
	 */
	private boolean isImageExtension(String fileNameSuffix) {
		return ((HashMap) extensionsByType
				.get(0)).containsKey(fileNameSuffix);
	}

	/**
	 * video extension name in lower case
	 */
	private boolean isVideoExtension(String fileNameSuffix) {
		return ((HashMap) extensionsByType
				.get(2)).containsKey(fileNameSuffix);
	}
}
