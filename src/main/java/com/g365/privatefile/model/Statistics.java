/*
 * Gathers usage data for upload: daily event counters and a daily list of visit times, both kept
 * in SharedPreferences. It also reads the album database counts, a few settings values and an
 * optional log file. getParams combines everything into four name/value pairs. Counters and
 * timestamps reset on the first write of a new calendar day, which isDifferentDay decides from the
 * stored "time" value.
 */
package com.g365.privatefile.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.g365.privatefile.util.AlbumFileStore;
import com.g365.privatefile.util.PrivateFileUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.http.message.BasicNameValuePair;

public class Statistics {
	/**
	 * Maps event ids 0–7 to preference keys; ids outside that range are ignored by addCount and
	 * read as 0 by getCount.
	 */
	private final HashMap eventNames;
	
	{
		eventNames = new HashMap();
		eventNames.put(0, "destroy_picture_count");
		eventNames.put(1, "destroy_video_count");
		eventNames.put(2, "destroy_file_count");
		eventNames.put(3, "move_picture_count");
		eventNames.put(4, "click_add_button_count");
		eventNames.put(5, "click_add_picture_button_count");
		eventNames.put(6, "click_add_video_button_count");
		eventNames.put(7, "click_add_file_button_count");
		
	}
	
	Statistics() {
		
	}
	
	public static Statistics getInstance() {
		return StatisticsHolder.instance;
	}
	
	/**
	 * Reads "/.g365/log.txt" on external storage in 700 KB chunks. Returns null when the file is
	 * missing or reading fails.
	 */
	private String readLog() {
		String result = null;
		
		String dirStr = Environment.getExternalStorageDirectory() + "/.g365";
		File infoDir = new File(dirStr);
		File file = new File(infoDir, "log.txt");
		boolean exist = file.exists();
		if (exist) {
			try {
				RandomAccessFile raf = new RandomAccessFile(file, "r");
				byte buffer[] = new byte[1024 * 700];
				int readed = 0;
				StringBuilder sb = new StringBuilder();
				while ((readed = raf.read(buffer)) > 0) {
					sb.append(new String(buffer, 0, readed));
				}
				
				raf.close();
				result = sb.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	public int getCount(Context context, int eventId) {
		// Adding 0 first applies the day rollover, so a count from yesterday reads as 0 instead of
		// a stale value.
		addCount(context, eventId, 0);
		
		int result = 0;
		String eventName = (String) eventNames.get(eventId);
		if (eventName != null) {
			SharedPreferences sp = context.getSharedPreferences("countNum", Context.MODE_PRIVATE);
			result = sp.getInt(eventName, 0);
		}
		
		return result;
	}
	
	public String getSettingInfo(Context context) {
		return PrivateFileUtils.getLatestPart1() + "　　　" + PrivateFileUtils.getLatestPart2()
				+ "　　　" + PrivateFileUtils.getLatestPart2Decoded()
				+ "　　　" + (PrivateFileUtils.isSystemOrUpdatedApp(context) ? 1 : 0);
	}
	
	/**
	 * On a new day, the whole "countNum" store is cleared, not just this event. For example, if
	 * yesterday destroy_picture_count was 5 and today addCount(ctx, 0, 1) runs, the store becomes
	 * {time: now, destroy_picture_count: 1}, and every other counter reads 0. "time" is written
	 * only on that first call of the day.
	 */
	public void addCount(Context context, int eventId, int count) {
		SharedPreferences sp = context.getSharedPreferences("countNum", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		long last = sp.getLong("time", 0L);
		String eventName = (String) eventNames.get(eventId);
		if (eventName != null) {
			if (isDifferentDay(last)) {
				editor.clear();
				editor.putLong("time", System.currentTimeMillis());
				editor.putInt(eventName, count);
			} else {
				editor.putInt(eventName, sp.getInt(eventName, 0) + count);
			}
			
			editor.commit();
		}
	}
	
	/**
	 * Appends the time as HHmm, joined by "|" within one day. For example, 09:05 then 14:30 give
	 * "0905|1430"; the next day starts again from a single entry.
	 */
	public void recordTimeStamp(Context context, long timeStamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("HHmm");
		SharedPreferences sp = context.getSharedPreferences("timeStamp", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		long last = sp.getLong("time", 0L);
		if (isDifferentDay(last)) {
			editor.clear();
			editor.putLong("time", System.currentTimeMillis());
			editor.putString("timeStamp", sdf.format(timeStamp));
		} else {
			String origin = sp.getString("timeStamp", "");
			editor.putString("timeStamp", origin + "|" + sdf.format(timeStamp));
		}
		
		editor.commit();
	}
	
	/**
	 * A stored 0 (never written) falls in 1970 and returns true. A timestamp later than now
	 * returns false, so no reset happens.
	 */
	public boolean isDifferentDay(long last) {
		Calendar a = Calendar.getInstance();
		a.setTimeInMillis(last);
		Calendar b = Calendar.getInstance();
		b.setTimeInMillis(System.currentTimeMillis());
		int yearA = a.get(Calendar.YEAR);
		int yearB = b.get(Calendar.YEAR);
		int dayA = a.get(Calendar.DAY_OF_YEAR);
		int dayB = b.get(Calendar.DAY_OF_YEAR);
		
		return yearA < yearB || (yearA == yearB && dayA < dayB);
	}
	
	public String getTimeStamps(Context context) {
		// Records the current visit before reading, so the result always includes now.
		this.recordTimeStamp(context, System.currentTimeMillis());
		SharedPreferences sp = context.getSharedPreferences("timeStamp", Context.MODE_PRIVATE);
		return sp.getString("timeStamp", "");
	}
	
	/**
	 * Returns twelve "|"-separated numbers: albums, pictures, videos, files, then the eight event
	 * counters in id order. Type ids 0 and 2 match MediaTypeChecker's image and video keys.
	 */
	public String getNumberInfo(Context context) {
		AlbumFileStore aStore = AlbumFileStore.getInstance();
		int albumCount = aStore.countAlbums();
		int pictureCount = aStore.countFilesByType(0);  
		int videoCount = aStore.countFilesByType(2);
		int fileCount = aStore.countFilesByType(3);
		int destroyPictureCount = getCount(context, 0);
		int destroyVideoCount = getCount(context, 1);
		int destroyFileCount = getCount(context, 2);
		int movePictureCount = getCount(context, 3);
		int clickAddButtonCount = getCount(context, 4);
		int clickAddPictureButtonCount = getCount(context, 5);
		int clickAddVideoButtonCount = getCount(context, 6);
		int clickAddFileButtonCount = getCount(context, 7);
		
		return albumCount + "|"
			+ pictureCount + "|"
			+ videoCount + "|"
			+ fileCount + "|"
			+ destroyPictureCount + "|"
			+ destroyVideoCount + "|"
			+ destroyFileCount + "|"
			+ movePictureCount + "|"
			+ clickAddButtonCount + "|"
			+ clickAddPictureButtonCount + "|"
			+ clickAddVideoButtonCount + "|"
			+ clickAddFileButtonCount;
	}
	
	public ArrayList getParams(Context context) {
		ArrayList params = new ArrayList();
		params.add(new BasicNameValuePair("setting", getSettingInfo(context)));
		params.add(new BasicNameValuePair("times", getTimeStamps(context)));
		params.add(new BasicNameValuePair("number", getNumberInfo(context)));
		// The value is null when there is no log file.
		params.add(new BasicNameValuePair("error", readLog()));
		return params;
	}
}
