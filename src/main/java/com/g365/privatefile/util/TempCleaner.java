package com.g365.privatefile.util;

import android.os.Environment;

class TempCleaner extends Thread {

	@Override
	public void run() {
		String command = "rm -r " + Environment.getExternalStorageDirectory().getAbsolutePath() + "/.g365/temp";
		String cardPath = PrivateFileUtils.findExistingCardPath();
		// The card's temp directory is removed only when a card path is found.
		if(cardPath != null) {
			String cardCommand = cardPath + "/.g365/temp";
			command += "\nrm -r " + cardCommand;
		}
		try {
			// Commands go to the shell's stdin one per line, so both removals run in a single
			// shell.
			Process p = Runtime.getRuntime().exec("/system/bin/sh"); 
			p.getOutputStream().write(command.getBytes());
			p.getOutputStream().flush();
			// End of input lets the shell run the last line and exit
			p.getOutputStream().close();
			// Waits for the shell, then releases it and its output and error streams.
			p.waitFor();
			p.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

}
