/*
 * Replaces the default uncaught-exception handler so that any crash gets its stack trace appended
 * to a log file under external storage, a toast, and then a process kill. init must run first,
 * since saveCrashLog needs the stored context for the toast. The report is written to temp.txt
 * first, copied onto the end of log.txt, and then temp.txt is deleted.
 */
package com.g365.privatefile.crash;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.g365.privatefile.R;
import com.g365.privatefile.util.PrivateFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录错误日志.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private Context context;
	
	private static CrashHandler instance;
	
	private CrashHandler() {
	}

	/**
	 * 获取CrashHandler实例 ,单例模式
	 */
	public static synchronized CrashHandler getInstance() {
		if(instance == null)
			instance = new CrashHandler();
		return instance;
	}
	
	/**
	 * Any exception while writing is only printed, so a failed log never stops the kill that
	 * uncaughtException performs afterwards.
	 */
	private void saveCrashLog(Throwable ex) {
		ex.printStackTrace();
		File dir = new File(Environment.getExternalStorageDirectory()+"/.g365");
		if(!dir.exists())
			dir.mkdirs();
		try {
			File tempCrashText = new File(dir, "temp.txt");
			FileOutputStream tempCrashTextFos = new FileOutputStream(tempCrashText);
			PrintWriter pw = new PrintWriter(tempCrashTextFos, true);
			pw.write("----------"+PrivateFileUtils.formatDate(System.currentTimeMillis())+"----------\n");
			ex.printStackTrace(pw);
			pw.write("\n\n");
			PrivateFileUtils.closeQuietly(pw);
			PrivateFileUtils.closeQuietly(tempCrashTextFos);
			File crashText = new File(dir, "log.txt");
			// Opening in "rw" mode creates log.txt if it is missing, so the seek below starts at
			// length 0 for a new file and at the end of an existing one, and each crash is
			// appended.
			RandomAccessFile crashTextRaf = new RandomAccessFile(crashText, "rw");
			if(crashText.exists()) {
				long skip = crashText.length();
				crashTextRaf.seek(skip);
			}
			FileInputStream tempCrashTextFis = new FileInputStream(tempCrashText);
			// A 700 KB buffer, so most reports are copied in one read.
			byte b[] = new byte[1024*700];
			int read;
			while((read = tempCrashTextFis.read(b)) > 0) {
				crashTextRaf.write(b, 0, read);
			}
			PrivateFileUtils.closeQuietly(tempCrashTextFis);
			PrivateFileUtils.closeQuietly(crashTextRaf);
			tempCrashText.delete();
			// Last, since a crashing thread without a Looper cannot show a toast.
			Toast.makeText(context, context.getString(R.string.catch_exception, ex.getMessage()), Toast.LENGTH_LONG).show();
		} catch (Exception ex2) {
			ex2.printStackTrace();
		}
	}
	
	/**
	 * 初始化
	 */
	public void init(Context context) {
		this.context = context;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 当UncaughtException发生时会转入该重写的方法来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if(ex != null) {
			saveCrashLog(ex);
			try {
				// Gives the toast requested in saveCrashLog half a second before the process ends.
				Thread.sleep(500);
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
		// The process is killed even when ex is null, and no earlier handler is called, so every
		// uncaught exception ends the app here.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
