package com.g365.privatefile.util;

/**
 * Readies the private store before the launcher reads the password.
 */
public class AppBootstrap {
	/**
	 * Makes the Encrypt folder and opens its database once, which creates or upgrades the tables.
	 */
	public static void init() {
		PrivateDbHelper helper = new PrivateDbHelper(PrivateFileUtils.getEncryptDirPath());
		try {
			helper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			helper.close();
		}
	}
}
