/*
 * Static helpers behind a private-file vault that keeps files under a hidden Encrypt folder,
 * either on primary external storage or on a registered card; each such folder holds a SQLite
 * database opened through PrivateDbHelper. Keys and security questions are text-encoded into
 * tables P1 and P2 of the primary database, FILES rows map a stored path to a P1 key id, and CARD
 * and INFO rows pair a card path with a random uid. lookupFileKey resolves a file's key, which is
 * fed to Rc4Cipher and xorBytes: xorCopyFile and encryptCopy transform every byte, while
 * writeEncryptedCopy, encryptMove and decryptMove transform only the first 1024 bytes in place.
 * Long operations drive a PeriodicTask in a fixed order: start, then isDue with the bytes done
 * after each step (false means stop), then onUpdate with the outcome, then stop. The rest covers
 * dialogs, preference flags, MediaStore rows, directory walks and blocking HTTP calls.
 */
package com.g365.privatefile.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.g365.privatefile.R;
import com.g365.privatefile.OperationProgressDialog;
import com.g365.privatefile.ResultCallback;
import com.g365.privatefile.imageloader.RecyclingBitmapDrawable;
import com.g365.privatefile.model.AlbumBase;
import com.g365.privatefile.model.EncryptionFile;
import com.g365.privatefile.model.FileItem;
import com.g365.privatefile.model.PeriodicTask;
import com.g365.privatefile.model.Statistics;
import com.g365.privatefile.service.Listener;
import com.g365.privatefile.service.UpdateCallback;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class PrivateFileUtils {

    /** The database file kept in each Encrypt folder. */
    private static final String DB_FILE = "/private.db";

    /** Trailer that marks a moved video as encrypted. */
    private static final String VIDEO_MARKER = "PRIVATEFILE-VIDEO";

    /**
     * Returns true when text contains any space-separated piece of words, or the whole of words
     * when it has no space; for example words "cat dog" and text "hotdog" gives true. Two spaces
     * in a row yield an empty piece, and String.contains("") is true for every text.
     */
    public static boolean containsAnyWord(String text, final String words) {

        if (words.contains(" ")) {
            final String[] array = words.split(" ");
            for (int i = 0; i < array.length; i++) {
                if (text.contains(array[i])) {
                    return true;
                }
            }
            return false;
        } else {
            return text.contains(words);
        }

    }
    
    /**
     * Builds the temp-folder path for a stored file and creates the folder if needed. The result
     * is the folder plus only the last name segment of secondName, so
     * "/mnt/sdcard/.privatefile/Encrypt/a.jpg" becomes "/mnt/sdcard/.privatefile/temp/a.jpg" when
     * external storage is "/mnt/sdcard".
     */
    public static String getTempPath(String secondName) {
        String dir = null;
        String key = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The second test catches relative paths that begin with the storage folder's own name,
        // such as "sdcard/x". Any other path is treated as living on a card, and the temp folder
        // goes on the first existing registered card, or on primary storage when no card is found.
        if (!secondName.startsWith(key) && !secondName.startsWith((new File(key)).getName())) {
            key = PrivateFileUtils.findExistingCardPath();
            if(key == null) {
                dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.privatefile/temp";
            } else {
                dir = key + "/.privatefile/temp";
            }
        } else {
            dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.privatefile/temp";
        }
        
        File tempDir = new File(dir);
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        final File file = new File(tempDir, (new File(secondName)).getName());
        return file.getAbsolutePath();
    }

    /**
     * @return the first registered card path that exists, null if not found
     */
    public static String findExistingCardPath() {
      
        // The CARD table is reread from the primary database on every call. HashMap values come
        // back in no defined order, so with several existing cards, which one is returned is not
        // fixed.
        HashMap map = PrivateFileUtils.loadCardMap();
        String[] paths = new String[map.size()];
        paths = (String[])map.values().toArray(paths);
        for(int i = 0; i < paths.length; i++) {
            if(new File(paths[i]).exists()) {
                return paths[i];
            }
        }
        
        return null;
    }

    /**
     * Copies source to target, then scrambles the first bytes of the copy in place with the source
     * file's key. Nothing happens when no key is found, and nothing is transformed when the copy
     * fails or is stopped.
     */
    public static void writeEncryptedCopy(String source, String target) {
        String k = PrivateFileUtils.lookupFileKey(source);
        if(k == null) {
            return;
        }
        // The length is taken from the source before copying and sizes the head buffer below.
        long len = (new File(source)).length();
        final File file = new File(target);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (copyFileWithCallback(source, target, new DefaultTaskCallback())) {
            RandomAccessFile raf;
            byte[] b;
            byte[] key;
            Rc4Cipher rc4;
            byte[] enc;
            try {
                raf = new RandomAccessFile(file,"rw");
                // The head is at most 1024 bytes; a 300-byte file gets a 300-byte buffer, so the
                // whole file is transformed.
                b = new byte[len > 1024L ? 1024 : (int) len];
                raf.seek(0);
                raf.read(b);
                key = k.getBytes("UTF-8");
                rc4 = new Rc4Cipher(key, key.length);
                // xorBytes changes b in place and returns the same array, which is then written
                // back over the same offset.
                enc = PrivateFileUtils.xorBytes(b, b.length, rc4);
                raf.seek(0);
                raf.write(enc);
                raf.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Walks the tree breadth first: the top level is handled here, then collectFiles is called
     * once per depth until no directories remain or the task asks to stop. Directories whose names
     * start with a dot are neither reported nor entered, but files are reported whatever their
     * names.
     */
    public static void walkFiles(File path, PeriodicTask task) {
        File files[] = path.listFiles();

        if(files != null) {
            File subFiles[] = new File[files.length];
            int count = 0;
            for(int i=0; i< files.length; i++) {
                File f = files[i];
                if(f.isDirectory()) {
                    if(!f.getName().startsWith(".")) {
                        subFiles[count] = f;
                        count++;
                        task.onDirectory(f);
                    }
                } else {
                    task.onFile(f);
                }
                    
                // isDue(0) reports no new bytes and is used only as a stop check; returning here
                // skips all deeper levels.
                if(!task.isDue(0)) {
                    return;
                }
                
            }
            
            File temp[] = new File[count];
            System.arraycopy(subFiles, 0, temp, 0, count);
            
            // Each round turns one level of directories into the list of the next level, so the
            // loop ends when a level has no visible subdirectories.
            ArrayList list = collectFiles(new ArrayList(Arrays.asList(temp)), task);
            while(list.size()>0 && task.isDue(0)) {
                list = collectFiles(list, task);
            }

        }

    }
    
    /**
     * Lists the visible subdirectories of every directory in files, reporting their contents to
     * task along the way. When the task stops, the list built so far is returned and the caller's
     * loop ends on its own isDue check.
     */
    public static ArrayList collectFiles(ArrayList files, PeriodicTask task) {
        int size = files.size();
        ArrayList list = new ArrayList();
        for(int i=0;i<size;i++) {
            list.addAll(Arrays.asList(PrivateFileUtils.listSubDirs((File) files.get(i), task)));
            if(!task.isDue(0)) {
                break;
            }
        }
        return list;
    }

    /**
     * Reports each entry of path to task and returns the visible subdirectories found. listFiles
     * returns null when path is not a readable directory; in that case an empty array is returned
     * so callers can concatenate without null checks.
     */
    public static File[] listSubDirs(File path, PeriodicTask task) {
        File files[] = path.listFiles();

        if(files != null) {
            File subFiles[] = new File[files.length];
            int count = 0;
            for(int i=0;i<files.length;i++) {
                File f = files[i];
                if(f.isDirectory()) {
                    if(!f.getName().startsWith(".")) {
                        subFiles[count] = f;
                        count++;
                        task.onDirectory(f);
                    }
                } else {
                    task.onFile(f);
                }
                    
                // Breaking here, rather than returning, keeps the subdirectories already
                // collected.
                if(!task.isDue(0)) {
                    break;
                }
            }
            
            // subFiles was sized for every entry; copying trims it to the count of directories
            // actually kept.
            File temp[] = new File[count];
            System.arraycopy(subFiles, 0, temp, 0, count);
            return temp;
        }

        return new File[0];
    }

    /**
     * Adds up the on-disk sizes of an album's stored files; entries whose file is gone count as
     * zero.
     */
    public static long getAlbumSize(int albumId) {
        ArrayList files = AlbumFileStore.getInstance().getAlbumFiles(albumId);
        long total = 0;
        for (int i = 0; i < files.size(); i++) {
            File file = new File(((EncryptionFile) files.get(i)).getSecondName());
            if (file.exists()) {
                total += file.length();
            }
        }
        return total;
    }

    /**
     * Returns the vault folder on primary external storage, creating it on first use; the mkdirs
     * result is not checked.
     */
    public static File getEncryptDir() {
        final String encPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.privatefile/Encrypt"; 

        File encPathFile = new File(encPath);
        if (!encPathFile.exists()) {
            encPathFile.mkdirs();
        }
        return encPathFile;
    }

    public static File getEncryptDirIn(String parentFormat) {
        final String encPath = parentFormat + "/.privatefile/Encrypt"; 

        File encPathFile = new File(encPath);
        if (!encPathFile.exists()) {
            encPathFile.mkdirs();
        }
        return encPathFile;
    }

    /**
     * Builds the database path inside parentPath's Encrypt folder. The folder is created as a side
     * effect, but the database file is not, which is why findCardInfo still tests the file for
     * existence.
     */
    public static String getEncryptPath(String parentPath) {
        return PrivateFileUtils.getEncryptDirIn(parentPath).getAbsolutePath() + DB_FILE;
    }

    public static String getEncryptDirPath() {
        return PrivateFileUtils.getEncryptDir().getAbsolutePath() + DB_FILE;
    }

    /**
     * A new SimpleDateFormat is built per call because instances are not thread safe; the pattern
     * gives 24-hour "yyyy-MM-dd HH:mm:ss" text in the default time zone.
     */
    public static String formatDate (long date) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

        return sdf.format(date);
    }

    /**
     * Inverts encodeWithKey one char at a time by subtracting the matching key char, cycling
     * through the key. For example, 'A' (65) encoded with key 'B' (66) is 131; decoding gives 131
     * + 65535 - 66 = 65600, which is above 65535 and so becomes 65600 % 65535 = 65, 'A' again.
     */
    public static String decodeWithKey(String string, String key) {
        String enString = "";


        int counter = 0;

        int keyLen = key.length();
        // With no key chars there is nothing to cycle through, so the input comes back unchanged.
        if(keyLen==0) {
            return string;
        }

        // Input equal to the key decodes to the empty string.
        if(string.equals(key)) {
            return enString;
        }

        int stringLen = string.length();

        StringBuilder string2 = new StringBuilder();

        for (int i = 0; i < stringLen; i++) {

            // counter grows by one per char, so this resets it to 0 exactly when it passes the
            // last key index.
            if (counter > keyLen - 1) {
                counter = counter % keyLen;
            }
            int charInt = string.codePointAt(i);
            int keyChar = key.codePointAt(counter);

            // Adding 65535 before subtracting keeps the value positive, and the modulo below folds
            // it back into char range.
            int newNum = charInt + 65535 - keyChar;
            
            if (newNum > 65535) {
                newNum = newNum % 65535;
            }
            string2.append((char) newNum);


            counter++;

        }

        enString = string2.toString();

        return enString;

    }

    /**
     * Shifts each char up by the matching key char, cycling through the key; decodeWithKey with
     * the same key undoes it. Stored question and key text passes through here with getPrimaryKey,
     * and answers pass through with getSecondaryKey.
     */
    public static String encodeWithKey(String string, String key) {
        String enString = "";


        int counter = 0;

        int keyLen = key.length();
        if(keyLen==0) {
            return string;
        }

        if(string.equals(null)) {
            return enString;
        }

        int stringLen = string.length();

        StringBuilder string2 = new StringBuilder();

        for (int i = 0; i < stringLen; i++) {

            if (counter > keyLen - 1) {
                counter = counter % keyLen;
            }
            int charInt = string.codePointAt(i);
            int keyChar = key.codePointAt(counter);

            // Example: 'A' (65) plus key char 'B' (66) is 131; the key restarts after its last
            // char, so key "AB" on "xyz" uses A, B, A.
            int newNum = charInt + keyChar;

            // Sums above 65535 wrap: 65500 + 100 = 65600 becomes 65, and decoding 65 gives 65 +
            // 65535 - 100 = 65500, the original char.
            if (newNum > 65535) {
                newNum = newNum % 65535;
            }
            string2.append((char) newNum);


            counter++;

        }

        enString = string2.toString();

        return enString;
    }

    /**
     * Inserts the given question text, which callers encode first, into column p1 of a new P2 row.
     * It returns the new row id, or -1 when opening or inserting fails. Each call opens and closes
     * its own helper and database.
     */
    public static long insertRow(String question) {

        PrivateDbHelper helper = null;

        SQLiteDatabase db = null;

        long rowId = -1;

        try {

            helper =  new PrivateDbHelper(PrivateFileUtils.getEncryptDirPath());

            db = helper.getWritableDatabase();

            ContentValues cv = new ContentValues();

            cv.put("p1", question);

            rowId = db.insert("P2", null, cv);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if(db!=null) {

                db.close();
            }

            if(helper!=null) {
                helper.close();
            }
        }

        return rowId;

    }

    /**
     * Stores the password, encoded with the primary key, as a new P1 row and returns its id, or -1
     * on failure. FILES rows keep such an id in their p column, and lookupFileKey reads the P1 row
     * by that id to get a file's key.
     */
    public static long insertEncryptedRow(String password) {

        PrivateDbHelper helper = null;

        SQLiteDatabase db = null;

        long rowId = -1;

        try {

            helper =  new PrivateDbHelper(PrivateFileUtils.getEncryptDirPath());

            db = helper.getWritableDatabase();

            ContentValues cv = new ContentValues();

            cv.put("p", PrivateFileUtils.encodeWithKey(password, PrivateFileUtils.getPrimaryKey()));

            rowId = db.insert("P1", null, cv);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if(db!=null) {

                db.close();
            }

            if(helper!=null) {
                helper.close();
            }
        }

        return rowId;

    }

    /**
     * Produces the encoded form that insertRow stores and that getSecurityQuestion decodes, both
     * with the primary key.
     */
    public static String encodeQuestion(String question) {
        return encodeWithKey(question, getPrimaryKey());
    }

    /**
     * @return the newest stored question, decoded, or null when none is stored
     */
    public static String getSecurityQuestion() {
        // Reads the raw newest P2.p1 value and decodes it here, so a missing row gives null
        // instead of a decode failure.
        String question = getLatestPart2();
        return question == null ? null : decodeWithKey(question, getPrimaryKey());
    }

    /**
     * Stores a new question row with its answer encoded by the secondary key.
     */
    public static void saveSecurityQuestion(String encodedQuestion, String answer) {
        // The question must already be encoded with encodeQuestion. When insertRow fails it
        // returns -1, and the answer update then matches no row.
        updateSecondName(insertRow(encodedQuestion), answer);
    }

    /**
     * Replaces the scheme and host of url with the base address in the system property
     * privatefile.server, when it is set.
     */
    private static String serverUrl(String url) {
        String base = System.getProperty("privatefile.server");
        return base == null ? url : base + url.substring(url.indexOf('/', "http://".length()));
    }

    /**
     * Every P1 value and every P2 question, as well as decryptText, runs through this key, so
     * changing it leaves earlier rows decoding to different text.
     */
    private static String getPrimaryKey() {
        return "";
    }
    
    /**
     * Used for the P2 answers and decryptWithSecondKey; changing it leaves stored answers decoding
     * to different text.
     */
    private static String getSecondaryKey() {
        return "";
    }
    
    /**
     * Returns the largest P1 id, or -1 when anything fails.
     */
    public static int getMaxId() {

        PrivateDbHelper helper = null;

        SQLiteDatabase db = null;

        int maxId = -1;

        Cursor cursor = null;

        try {

            helper =  new PrivateDbHelper(PrivateFileUtils.getEncryptDirPath());

            db = helper.getReadableDatabase();

            cursor = db.rawQuery("select max(id) from P1;", null);

            cursor.moveToNext();

            // On an empty table max(id) is SQL NULL, and parseInt(null) throws
            // NumberFormatException, which the catch turns into -1.
            maxId = Integer.parseInt(cursor.getString(0));

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if(cursor!=null) {
                cursor.close();
            }
            if(db!=null) {

                db.close();
            }

            if(helper!=null) {
                helper.close();
            }
        }

        return maxId;

    }

    /**
     * Returns the newest P1 value decoded with the primary key, or null when the table is empty,
     * the value is empty or a query fails.
     */
    public static String getLatestPart1() {

        PrivateDbHelper helper = null;

        SQLiteDatabase db = null;

        String latest = null;

        Cursor cursor = null;

        try {

            helper =  new PrivateDbHelper(PrivateFileUtils.getEncryptDirPath());

            db = helper.getReadableDatabase();

            cursor = db.rawQuery("select p from P1 where id=(select max(id) from P1);", null);

            cursor.moveToNext();

            String encLatest  = cursor.getString(cursor.getColumnIndex("p"));
            // The return inside try still runs the finally block, so the cursor, database and
            // helper are closed.
            if("".equals(encLatest) || encLatest == null) {
                return null;
            }
            latest = PrivateFileUtils.decodeWithKey(encLatest, PrivateFileUtils.getPrimaryKey());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if(cursor!=null) {
                cursor.close();
            }

            if(db!=null) {
                db.close();
            }

            if(helper!=null) {
                helper.close();
            }
        }

        return latest;

    }

    /**
     * Returns the newest P2 question still in its stored encoded form; getSecurityQuestion decodes
     * it. Every failure, including an empty table where getString throws on the unpositioned
     * cursor, is swallowed silently and gives null.
     */
    public static String getLatestPart2() {

        PrivateDbHelper helper = null;

        SQLiteDatabase db = null;

        String latest = null;

        Cursor cursor = null;

        try {

            helper =  new PrivateDbHelper(PrivateFileUtils.getEncryptDirPath());

            db = helper.getReadableDatabase();

            cursor = db.rawQuery("select p1 from P2 where id=(select max(id) from P2);", null);

            cursor.moveToNext();

            latest = cursor.getString(0);

        } catch (Exception e) {
        } finally {

            if(cursor!=null) {
                cursor.close();
            }

            if(db!=null) {
                db.close();
            }

            if(helper!=null) {
                helper.close();
            }
        }

        return latest;

    }

    /**
     * Returns the newest stored answer decoded with the secondary key, or null on any failure,
     * including a missing row, without logging.
     */
    public static String getLatestPart2Decoded() {

        PrivateDbHelper helper = null;

        SQLiteDatabase db = null;

        String latest = null;

        Cursor cursor = null;

        try {

            helper =  new PrivateDbHelper(PrivateFileUtils.getEncryptDirPath());

            db = helper.getReadableDatabase();

            cursor = db.rawQuery("select p2 from P2 where id=(select max(id) from P2);", null);

            cursor.moveToNext();

            String result = cursor.getString(cursor.getColumnIndex("p2"));
            
            latest = PrivateFileUtils.decodeWithKey(result, PrivateFileUtils.getSecondaryKey());

        } catch (Exception e) {
        } finally {

            if(cursor!=null) {
                cursor.close();
            }

            if(db!=null) {
                db.close();
            }

            if(helper!=null) {
                helper.close();
            }
        }

        return latest;

    }
    /**
     * Writes the answer, encoded with the secondary key, into p2 of row id.
     */
    public static int updateSecondName(long id, String answer) {

        PrivateDbHelper helper = null;

        SQLiteDatabase db = null;

        int rowId = -1;

        try {

            helper =  new PrivateDbHelper(PrivateFileUtils.getEncryptDirPath());

            db = helper.getWritableDatabase();

            ContentValues cv = new ContentValues();

            cv.put("p2", encodeWithKey(answer, getSecondaryKey()));

            // db.update returns the count of rows changed, so the result is 1 for a matching id
            // and 0 for none; -1 stays only when an exception occurs.
            rowId = db.update("P2", cv, "id=?", new String[]{ id + ""} );

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if(db!=null) {

                db.close();
            }

            if(helper!=null) {
                helper.close();
            }
        }

        return rowId;

    }
    /**
     * Reads every registered card from the primary CARD table as uid to path. On any error the map
     * holds whatever was read so far, which is empty when the table cannot be opened.
     */
    public static HashMap loadCardMap () {

        PrivateDbHelper helper = null;

        SQLiteDatabase db = null;

        Cursor cursor = null;

        HashMap map = new HashMap();

        try {

            helper =  new PrivateDbHelper(PrivateFileUtils.getEncryptDirPath());

            db = helper.getReadableDatabase();

            cursor = db.rawQuery("select path,uid from CARD" , null);

            while(cursor.moveToNext()) {
                // A repeated uid keeps the path of the last row read.
                map.put(cursor.getString(cursor.getColumnIndex("uid")), cursor.getString(cursor.getColumnIndex("path")));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if(cursor!=null) {
                cursor.close();
            }

            if(db!=null) {
                db.close();
            }

            if(helper!=null) {
                helper.close();
            }
        }

        return map;

    }

    /**
     * Finds the card database that matches this device's registration and returns its INFO id as a
     * string together with its uid, or null. The card map is loaded first, before a fallback path
     * is chosen.
     */
    public static String[] findCardInfo(String primaryFormat) {
        String helperPath = getEncryptPath(primaryFormat);


        HashMap cardMap = loadCardMap();
        // getEncryptPath only creates the folder, so a card that was never registered has no
        // database file; the first existing registered card is tried instead.
        if(!new File(helperPath).exists()) {
            String path = findExistingCardPath();
            if(path == null) {
                return null;
            }
            helperPath = getEncryptPath(path);
        }

        // Checked again because the fallback card may also lack a database.
        if(!new File(helperPath).exists()) {
            return null;
        }

        PrivateDbHelper helper = null;

        SQLiteDatabase db = null;

        Cursor cursor = null;

        try {

            helper =  new PrivateDbHelper(helperPath);


            db = helper.getReadableDatabase();

            cursor = db.rawQuery("select id,p from INFO" , null);


            // The first INFO row whose p value is a uid in the primary CARD table wins, and its id
            // becomes the kid used to filter FILES rows in lookupFileKey.
            while(cursor.moveToNext()) {
                
                String uid = cursor.getString(cursor.getColumnIndex("p"));
                if(cardMap.containsKey(uid)) {
                    return new String[]{(cursor.getInt(cursor.getColumnIndex("id"))) + "", uid};
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if(cursor!=null) {
                cursor.close();
            }

            if(db!=null) {
                db.close();
            }

            if(helper!=null) {
                helper.close();
            }
        }

        return null;

    }
    /**
     * Resolves the key of a stored file in two steps: a FILES row gives the P1 id of the key, then
     * that P1 row, always read from the primary database, is decoded with the primary key. It
     * returns null when any row is missing, because reading the unpositioned cursor throws and the
     * catch leaves key null.
     */
    public static String lookupFileKey(String secondName) {

        String key = null;

        PrivateDbHelper primaryHelper = null;

        SQLiteDatabase primaryDb = null;

        int keyId = -1;

        PrivateDbHelper cardHelper = null;

        SQLiteDatabase cardDb = null;

        String dir;

        String helperPath = null;

        Cursor cursor = null;

        try {

            primaryHelper =  new PrivateDbHelper(PrivateFileUtils.getEncryptDirPath());

            primaryDb = primaryHelper.getReadableDatabase();

            // Paths under primary external storage are looked up in the primary database's FILES
            // table by exact secondName.
            if(secondName.contains(Environment.getExternalStorageDirectory().getAbsolutePath())) {

                cursor = primaryDb.rawQuery("select p from FILES where secondName=?;", new String[]{secondName});

                cursor.moveToNext();

                keyId = cursor.getInt(cursor.getColumnIndex("p"));

                cursor.close();

            } else {
                // Other paths are treated as card files: the first existing card's database is
                // used, and only FILES rows whose kid matches that card's INFO id count.
                dir = PrivateFileUtils.findExistingCardPath();

                String[] info = PrivateFileUtils.findCardInfo(dir);

                if(info == null) {
                    return key;
                }
                helperPath = PrivateFileUtils.getEncryptPath(dir);
                cardHelper =  new PrivateDbHelper(helperPath);

                cardDb = cardHelper.getReadableDatabase();

                // secondName and kid are concatenated into the SQL text here, so a name containing
                // a single quote changes the statement.
                cursor = cardDb.rawQuery("select p from FILES where secondName='" + secondName + "' and kid=" + info[0] + ";", null);

                cursor.moveToNext();

                keyId = cursor.getInt(cursor.getColumnIndex("p"));


                cursor.close();

            }
            // A stored key id of -1 is treated as no key.
            if(keyId == -1) {
                return key;
            }

            // Each cursor is closed right after use because the variable is reused; the finally
            // block closes the last one again.
            cursor = primaryDb.rawQuery("select p from P1 where id=" + keyId + ";", null);

            cursor.moveToNext();

            String encKey = cursor.getString(cursor.getColumnIndex("p"));

            cursor.close();

            key = PrivateFileUtils.decodeWithKey(encKey, PrivateFileUtils.getPrimaryKey());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if(cursor!=null) {
                cursor.close();
            }

            if(primaryDb!=null) {
                primaryDb.close();
            }

            if(primaryHelper!=null) {
                primaryHelper.close();
            }

            if(cardDb!=null) {
                cardDb.close();
            }

            if(cardHelper!=null) {
                cardHelper.close();
            }
        }

        return key;
    }

    /**
     * Adds localPath to the MediaStore video table unless a row with the same DATA path already
     * exists. Every video row is scanned linearly, so the cost grows with the size of the library.
     */
    public static void addVideoToMediaStore(Context context, String localPath) {
        String[] cols = new String[] { MediaStore.Video.Media.DATA };
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cols, null, null, MediaStore.Video.Media.TITLE);

        boolean found = false;
        // The query sorts by title, which does not matter for this exact-path search.
        while (cursor.moveToNext()) {
            String foundPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
            if (foundPath.equals(localPath)) {
                found = true;
                break;
            }
        }

        cursor.close();

        if (!found) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, localPath);
            context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }

    }

    /**
     * Same check-then-insert as addVideoToMediaStore, but for image rows and without a sort order.
     */
    public static void addImageToMediaStore(Context context, String localPath) {
        final String[] cols = new String[] { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cols, null, null, null);

        boolean found = false;
        while (cursor.moveToNext()) {
            String foundPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            if (foundPath.equals(localPath)) {
                found = true;
                break;
            }
        }

        cursor.close();

        if (!found) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, localPath);
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

    }

    /**
     * Streams the whole of source through the keystream from its stored key into target, creating
     * target's parent folder. It returns true only when every byte was written. task may be null,
     * and then no progress or stop checks happen.
     */
    @SuppressWarnings("resource")
    public static boolean xorCopyFile(String source, String target, PeriodicTask task) {
        File sourceFile = new File(source);

        FileInputStream fi = null;
        FileOutputStream fo = null;

        boolean flag = false;
        try
        {
            fi = new FileInputStream(sourceFile);

            File targetFile = new File(target);
            File parent = targetFile.getParentFile();
            if(!parent.exists()) {
                parent.mkdirs();
            }

            fo = new FileOutputStream(target);

            // 800 << 10 is 819200 bytes per read.
            byte[] buffer = new byte[800 << 10];

            long read = 0;
            // The key is looked up by the source path, so source must still have its FILES row.
            // When no key is found, the task gets onUpdate with a null argument array and false is
            // returned.
            String key = PrivateFileUtils.lookupFileKey(source);
            if(task!=null) {
                task.start();
            }
            if(key == null) {
                if(task!=null) {
                    task.stop();
                    task.onUpdate((Object[]) null);
                }
                return false;
            }
            int count = 0;
            byte[] keyBytes = key.getBytes("UTF-8");
            // One cipher instance serves all chunks, so the keystream continues across reads and
            // chunk size does not change the output.
            Rc4Cipher cipher = new Rc4Cipher(keyBytes, keyBytes.length);

            while((count = fi.read(buffer)) > 0) {
                read += count;
                fo.write(PrivateFileUtils.xorBytes(buffer, count, cipher) , 0 , count);
                if(task != null) {
                    if(!task.isDue(count)) {
                        break;
                    }
                }
            }

            closeQuietly(fo);
            closeQuietly(fi);

            // Fewer bytes read than the source length means the task stopped the loop, so the
            // partial target is deleted and false is returned.
            if(read < sourceFile.length()) {
                new File(target).delete();
            } else {
                if(task!=null) {
                    task.onUpdate(source, target);
                }
                flag = true;
            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();

        } finally {
            closeQuietly(fi);
            closeQuietly(fo);
            if(task!=null) {
                task.stop();
            }
        }

        return flag;
    }

    /**
     * Moves source to target, then restores the head of target with the stored key. When parent is
     * true, the trailing marker is checked and cut off first. A target that already equals source
     * is transformed in place.
     */
    public static boolean decryptMove(String source, String target, PeriodicTask task, boolean parent) {
        boolean flag = false;
        try
        {
            String key = PrivateFileUtils.lookupFileKey(source);
            task.start();
            if(key == null) {
                task.stop();
                task.onUpdate((Object[]) null);
            } else {
                File sourceFile = new File(source);
                long length = sourceFile.length();

                File targetFile = new File(target);
                targetFile.getParentFile().mkdirs();

                // A rename is tried first; when it fails, for example across volumes, a byte copy
                // with task progress is used instead. A failed copy returns false.
                if(!source.equals(target)) {

                    // A successful rename or in-place case reports the whole length to the task in
                    // one isDue call, since no bytes were streamed.
                    if(!sourceFile.renameTo(targetFile)) {
                        if(!copyFileWithCallback(source, target, task)) {
                            return flag;
                        }
                    } else {
                        task.isDue(length);
                    }

                } else {
                    task.isDue(length);
                }

                RandomAccessFile raf = new RandomAccessFile(targetFile,"rw");
                long dataLength;

                // With the 17-byte marker, a 2000-byte file is checked at offset 1983; if it
                // matches, the file is truncated to 1983 bytes and only its first 1024 bytes are
                // restored.
                if(parent) {
                    byte[] matchBytes = VIDEO_MARKER.getBytes("UTF-8");
                    int endBytesLen = matchBytes.length;
                    byte[] endBytes = new byte[endBytesLen];
                    dataLength = length - endBytesLen;

                    if(dataLength > 0) {
                        raf.seek(dataLength);
                        raf.read(endBytes);

                        // No marker means the file was not transformed by encryptMove, so it is
                        // reported as done, with a true third argument, and left untouched.
                        if(!Arrays.equals(matchBytes, endBytes)) {
                            raf.close();
                            task.onUpdate(source, target, true);
                            task.stop();
                            return true;
                        }

                        // strip the trailing marker before decoding the head
                        raf.seek(dataLength);
                        // Removing the marker before the head is decoded keeps the file length
                        // equal to the original.
                        raf.setLength(dataLength);
                    } else {
                        dataLength = length;
                    }
                } else {
                    dataLength = length;
                }

                // Files no longer than the marker skip the trailer check and are decoded over
                // their full length, up to 1024 bytes.
                byte[] filebytes = new byte[dataLength > 1024 ? 1024 : (int) dataLength];
                raf.seek(0);
                raf.read(filebytes);

                byte[] keyBytes = key.getBytes("UTF-8");
                Rc4Cipher cipher = new Rc4Cipher(keyBytes, keyBytes.length);
                byte[] dec = PrivateFileUtils.xorBytes(filebytes, filebytes.length, cipher);
                raf.seek(0);
                raf.write(dec);
                raf.close();
                task.stop();
                task.onUpdate(source, target);
                flag = true;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return flag;
    }

    /**
     * Streams the whole source through the keystream of the given key into primary. Unlike
     * xorCopyFile, the key comes from the caller, not from lookupFileKey. task must not be null,
     * since start and stop are called on it without a check; success is reported as
     * onUpdate(source, primary, false).
     */
    public static boolean encryptCopy(String source, String primary, String key, PeriodicTask task) {
        File sourceFile = new File(source);

        FileInputStream fi = null;
        FileOutputStream fo = null;

        boolean flag = false;
        try
        {
            File targetFile = new File(primary);
            File targetParent = targetFile.getParentFile();
            if(!targetParent.exists()) {
                targetParent.mkdirs();
            }

            fi = new FileInputStream(sourceFile);

            fo = new FileOutputStream(primary);


            // 800 << 10 is 819200 bytes per read; keystream state carries across reads.
            byte[] buffer = new byte[800 << 10];

            long read = 0;
            task.start();
            int count = 0;
            byte[] keyBytes = key.getBytes("UTF-8");
            Rc4Cipher cipher = new Rc4Cipher(keyBytes, keyBytes.length);

            // As in xorCopyFile, a stopped loop leaves read short of the source length, and the
            // partial output is deleted below.
            while((count = fi.read(buffer)) > 0) {
                read += count;
                fo.write(PrivateFileUtils.xorBytes(buffer, count, cipher) , 0 , count);
                if(task != null) {
                    if(!task.isDue(count)) {
                        break;
                    }
                }
            }

            closeQuietly(fo);
            closeQuietly(fi);

            if(read < sourceFile.length()) {
                new File(primary).delete();
            } else {
                if(task!=null) {
                    task.onUpdate(source, primary, false);
                }
                flag =  true;
            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        } finally {
            task.stop();
        }

        return flag;
    }

    /**
     * Moves source to primary, then scrambles its first bytes in place with key. When parent is
     * true, a trailing marker is also appended so decryptMove can recognise the file. It returns
     * true on success or when the marker is already there.
     */
    public static boolean encryptMove(String source, String primary, String key, PeriodicTask task, boolean parent) {
        boolean flag = false;
        try
        {
            task.start();
            File sourceFile = new File(source);
            long length = sourceFile.length();

            File targetFile = new File(primary);
            targetFile.getParentFile().mkdirs();

            // As in decryptMove, rename first and byte copy as fallback; when the copy fails, the
            // task gets onUpdate with a null argument array.
            if(!source.equals(primary)) {

                if(!sourceFile.renameTo(targetFile)) {
                    if(!copyFileWithCallback(source, primary, task)) {
                        task.onUpdate((Object[]) null);
                        return false;
                    }
                } else {
                    task.isDue(length);
                }

            } else {
                task.isDue(length);
            }

            RandomAccessFile raf = new RandomAccessFile(targetFile,"rw");
            // Without parent no marker is written; the empty array is never used.
            byte[] matchBytes = parent ? VIDEO_MARKER.getBytes("UTF-8") : new byte[] {};
            
            if(parent) {
                int endBytesLen = matchBytes.length;
                byte[] endBytes = new byte[endBytesLen];
                long readPoint = length - endBytesLen;

                if(readPoint > 0) {
                    raf.seek(readPoint);
                    raf.read(endBytes);

                    // A file already ending with the marker was transformed before, so it is
                    // reported as done and not transformed a second time, which would undo the
                    // first pass.
                    if(Arrays.equals(matchBytes, endBytes)) {
                        raf.close();
                        task.onUpdate(source, primary, true);
                        task.stop();
                        return true;
                    }

                }
            }

            flag = true;
            byte[] filebytes;

            // Example: for a 5000-byte video, bytes 0 to 1023 are transformed and the 17 marker
            // bytes go at offsets 5000 to 5016, making the file 5017 bytes long; decryptMove reads
            // the marker back at 5017 - 17 = 5000.
            if(length >= 1024) {
                filebytes = new byte[1024];
            } else {
                filebytes = new byte[(int)length];
            }
            raf.seek(0);
            raf.read(filebytes);

            byte[] keyBytes = key.getBytes("UTF-8");
            Rc4Cipher cipher = new Rc4Cipher(keyBytes, keyBytes.length);
            byte[] enc = PrivateFileUtils.xorBytes(filebytes, filebytes.length, cipher);
            raf.seek(0);
            raf.write(enc);
            
            // The marker is written at the original length, so it is appended after the data
            // rather than written over it.
            if(parent) {
                raf.seek(length);
                raf.write(matchBytes);
            }
            raf.close();
            task.onUpdate(source, primary, true);
            task.stop();
            return flag;

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        } 
        return false;
    }

    /**
     * XORs the first len bytes in place with successive cipher.nextByte() values and returns the
     * same array. Encoding and decoding must consume the keystream in the same order and from the
     * same starting state, or the bytes will not match.
     */
    protected static byte[] xorBytes(byte[] bytes, int len, Rc4Cipher cipher) {
        for (int i = 0; i < len; i++) {
            bytes[i] ^= cipher.nextByte();
        }
        return bytes;
    }

    /**
     * Counts chars as display width: every char counts once, and chars outside 0 to 127 count once
     * more. For example, "a中" gives 2 + 1 = 3.
     */
    public static int getWideCharCount(String str) {
        if (str == null || "".equals(str)) {
            return 0;
        }
        int sum = 0;
        char[] array = str.toCharArray();
        for (int i = 0; i < array.length; i++) {

            // Casting to byte and back changes any char above 127: 'é' (233) becomes byte -23 and
            // then char 65513, so it counts as wide.
            if (((char) ((byte) array[i])) != array[i]) {
                sum++;
            }
        }
        return str.length() + sum;
    }

    /**
     * Compares the running SDK level against API 11.
     */
    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isHoneycombMr1OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    /**
     * Wraps the bitmap in a RecyclingBitmapDrawable using the context's resources; a null bitmap
     * gives null.
     */
    public static Drawable bitmapToDrawable(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        } else {
            Resources resources = context.getResources();
            return new RecyclingBitmapDrawable(resources, bitmap);
        }
    }

    /**
     * Asynchronously save a bitmap.
     */
    public static void saveBitmapAsync(String path, Bitmap bitmap) {
        // A new thread is started for each call; there is no queue or limit.
        Thread thread = new BitmapSaveThread(path, bitmap);
        thread.start();  
    }

    /**
     * Decodes the stored thumbnail for path; it returns null when the file is missing or cannot be
     * decoded, and all exceptions are dropped without logging.
     */
    public static Bitmap loadThumbnail(String path) {
        String thumbPath = getThumbnailPath(path);
        
        Bitmap bitmap = null;
        
        if(thumbPath != null) {
            FileInputStream thumb = null;
            try {
                thumb = new FileInputStream(thumbPath);
                bitmap = BitmapFactory.decodeStream(thumb);
            } catch (Exception e) {
            } finally {
                PrivateFileUtils.closeQuietly(thumb);
            }
        }
        
        return bitmap;

    }

    /**
     * Deletes the thumbnail file for path and returns File.delete's result, which is also false
     * when the file does not exist.
     */
    public static boolean deleteThumbnail(String path) {
        String thumbPath = getThumbnailPath(path);
        
        if(thumbPath != null) {
            return new File(thumbPath).delete();
        }
        
        return true;

    }
    /**
     * Rounds to the nearest pixel: density 1.5 and 3 dp give 4.5 + 0.5 = 5 px.
     */
    public static int dpToPx(Context context, float dp) {
        float d = context.getResources().getDisplayMetrics().density; 
        return (int) (d * dp + 0.5f);    
    }

    /**
     * compute column count and item size of the grid
     * @param context which is a Activity instance
     * @return integer[] [0] is the number of columns and [1] is the item size
     */
    public static int[] computeGridSize(Context context) {
        // Computes column count and item size. In portrait, width is split into 3 columns: with
        // width 720 and density 2 the spacing is 8 px and the item is round((720 - 8 * 3.5) / 3) =
        // 231. A square screen matches neither branch and returns [3, 0].
        final float DEFAULT_GRID_VIEW_SPACING = PrivateFileUtils.dpToPx(context, 4);

        float num_column = 3;
        float gridViewWidth = 0;
        float gridViewHeight = 0;

        int[] displayMetrics = PrivateFileUtils.getScreenSize(context);

        int vertical = displayMetrics[0];
        int horizontal = displayMetrics[1];
        // getScreenSize returns width then height, so vertical holds the width and horizontal the
        // height; this branch is the portrait case.
        if(horizontal > vertical) {
            gridViewWidth = vertical;
            gridViewHeight = Math.round((gridViewWidth - DEFAULT_GRID_VIEW_SPACING * (num_column+0.5f)) / num_column);
        } else if(horizontal < vertical){
            gridViewHeight = horizontal;
            int itemHeight = Math.round((gridViewHeight - DEFAULT_GRID_VIEW_SPACING * (num_column+0.5f)) / num_column);
            num_column = vertical / (itemHeight + DEFAULT_GRID_VIEW_SPACING);
            gridViewWidth = vertical;
            gridViewHeight = Math.round((gridViewWidth - DEFAULT_GRID_VIEW_SPACING * (num_column+0.5f)) / (int)num_column);
        }
        
        // num_column keeps its fraction in the size formula above but is truncated here.
        return new int[] {(int)num_column, (int)gridViewHeight};

    }



    /**
     * @param context is a Activity instance
     * @return [0] represent width, [1] represent height
     */
    public static int[] getScreenSize(Context context) {
        // Reads the default display's metrics through the WindowManager each call.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); 
        Display display = wm.getDefaultDisplay(); 
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        return new int[]{dm.widthPixels,dm.heightPixels};
    }

    /**
     * Get thumbnail path by file full path
     * 
     * @param path such as "/mnt/sdcard/movie/test.avi"
     * @return the thumbnail path
     */
    static String getThumbnailPath(String path) {
        // Places thumbnails in the Encrypt folder of primary storage for primary paths, otherwise
        // in the first existing registered card's Encrypt folder, creating that folder as a side
        // effect. The file name of path is appended directly to the folder path.
        File file = new File(path);
        
        // The same prefix test as getTempPath decides primary storage versus card.
        if (path.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            return getEncryptDir() + "" + file.getName();
        } else {
            return getEncryptDirIn(findExistingCardPath()) + "" + file.getName();
        }
        
    }

    /**
     * Starts the camera app to write a JPEG into the camera folder of external storage and returns
     * that file so the caller can read it once the result arrives. It returns null after a toast
     * when storage is not mounted.
     */
    public static File takePhoto(Activity activity) {
        String state = Environment.getExternalStorageState();
        File f = null;
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            Toast.makeText(activity,
                    R.string.err_no_sdcard,
                    Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(
                    "orientation",
                    activity.getRequestedOrientation());

            File dir = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + "/camera");

            if (!dir.exists()) {
                dir.mkdirs();
            }
            Calendar ca = Calendar.getInstance(Locale.CHINA);
            CharSequence time = DateFormat.format("", ca);
            String newPic = time + ".jpg";

            f = new File(dir, newPic);
            intent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(f));
            // Request code 138 is what the activity's onActivityResult has to match.
            activity.startActivityForResult(intent, 138);
        }
        return f;
    }

    /**
     * Returns true when a control character other than tab, line feed or
     * carriage return is found in the first 1024 bytes of the file.
     */
    public static boolean isBinaryFile(String path) {
        // Files with a "zip" extension, or paths ending with a dot, are reported as not binary
        // without reading them. A path with no dot uses the whole lower-cased path as its
        // extension, so it is read. Any exception also gives false.
        InputStream inputStream = null;
        try {
            // lastIndexOf returns -1 when there is no dot, and -1 + 1 = 0 makes substring return
            // the whole path.
            String extName =  path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.CHINA);
            if("zip".equals(extName) || "".equals(extName)) {
                return false;
            }
            inputStream = new FileInputStream(path);

            long file_len = (new File(path)).length();
            long len = file_len > 1024L ? 1024L : file_len;
            
            for(int i = 0; i < (int)len; i++) {
                int byteValue = inputStream.read();
                // Tab (9), line feed (10) and carriage return (13) are allowed; any other byte
                // below 32 marks the file as binary. read() returns -1 at end of stream, which
                // also passes this test.
                if(byteValue < 32 && byteValue != 9 && byteValue != 10 && byteValue != 13) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            PrivateFileUtils.closeQuietly(inputStream);
        }
        return false;
    }


    /**
     * commit writes the preference synchronously; the value defaults to true when never set.
     */
    public static void setShowSecuritySetting(Context context, boolean flag) {
        final SharedPreferences pref = context.getSharedPreferences("show_setting_security", 0); 
        Editor edit = pref.edit();
        edit.putBoolean("show", flag);
        edit.commit();
    }

    /**
     * Returns the stored flag, true when never set.
     */
    public static boolean getShowSecuritySetting(Context context) {
        final SharedPreferences pref = context.getSharedPreferences("show_setting_security", 0); 
        return pref.getBoolean("show",true);
    }

    /**
     * Parses two hex digits per byte: "1f" gives 1 * 16 + 15 = 31. A trailing odd digit is
     * ignored, an empty string gives null, and a non-hex digit throws NumberFormatException.
     */
    private static byte[] hexToBytes(String str) {
        if (str.length() < 0x01) {
            return null;
        }
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < str.length() / 2; i++) {
            // Each digit is parsed alone, so the first digit becomes the high nibble and the
            // second the low nibble.
            bytes[i] = (byte) (Integer.parseInt(
                    str.substring(i * 2, i * 2 + 1), 16) * 0x10 + Integer
                    .parseInt(str.substring(i * 2 + 1, i * 2 + 2), 16));
        }
        return bytes;
    }
    /**
     * Hex-decodes code, decrypts it with the AES cipher built from the primary key, then runs the
     * plaintext through encodeWithKey with the same key. It returns null when the charset, block
     * size or padding is rejected.
     */
    public static String decryptText(String code) {
        byte b[] = PrivateFileUtils.hexToBytes(code);
        String k = PrivateFileUtils.getPrimaryKey();
        Cipher cipher = createCipher(k, Cipher.DECRYPT_MODE);
        try {
            String result = new String(cipher.doFinal(b), "");

            // The decrypted text is shifted by encodeWithKey, not returned as is.
            return PrivateFileUtils.encodeWithKey(result, k);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }
    public static String decryptWithSecondKey(String code) {
        byte b[] = PrivateFileUtils.hexToBytes(code);
        String k = PrivateFileUtils.getSecondaryKey();
        Cipher cipher = createCipher(k, Cipher.DECRYPT_MODE);
        try {
            return PrivateFileUtils.encodeWithKey(new String(cipher.doFinal(b), ""), k);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds an AES cipher in the given mode. The 128-bit key comes from a KeyGenerator
     * initialised with a SecureRandom seeded by the UTF-8 bytes of key. It returns null and logs
     * when any step fails.
     */
    private static Cipher createCipher(String key, int opmode) {
        Cipher cipher;
        try {
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            // The "AES" transformation string leaves mode and padding to the provider's defaults.
            kgen.init(128, new SecureRandom(key.getBytes("UTF-8")));

            byte[] enCodeFormat = kgen.generateKey().getEncoded();
            SecretKeySpec skeySpec = new SecretKeySpec(enCodeFormat, "AES");       

            cipher = Cipher.getInstance("AES");// 创建密码器
            cipher.init(opmode, skeySpec);// 初始化
            return cipher;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Starts a new TempCleaner thread on each call.
     */
    public static void startWorker() {

        final Thread worker = new TempCleaner();
        worker.start();
      
    }

    /**
     * Shows the progress dialog for a batch operation; files must be an ArrayList. useFileItems
     * selects whether the list is handed over as items to encrypt or to decrypt, and operation is
     * passed on as the folder id.
     */
    public static void showOperationDialog(Context context, Listener callback, int operation,
            boolean useFileItems, Object files, int total) {
        final OperationProgressDialog dialog = new OperationProgressDialog(context, R.style.dialog1, total, callback);
        final View content = View.inflate(context, R.layout.de_encrypt_dialog, null);
        dialog.setFolderId(operation);
        // Only one of the two setters is called, so the dialog receives exactly one list.
        if (useFileItems) {
            dialog.setEncryptItems((ArrayList) files);
        } else {
            dialog.setDecryptItems((ArrayList) files);
        }
        dialog.setContentView(content);
        dialog.show();
    }

    /**
     * Shows a two-button notice that back presses and outside touches cannot close. Each button's
     * visibility comes from its show flag.
     */
    public static void showNotifyDialog(Context context, String title, String msg, 
            String okText, String cancelText, View.OnClickListener okListener, View.OnClickListener cancelListener, boolean showOk, boolean showCancel) {
        final Dialog dialog=new Dialog(context, R.style.dialog1);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        final View content = View.inflate(context, R.layout.text_notify_dialog, null);
        ((TextView)content.findViewById(R.id.tv_title)).setText(title);
        ((TextView)content.findViewById(R.id.tv_content)).setText(msg);

        Button okButton = (Button)content.findViewById(R.id.ok);
        okButton.setText(okText);
        // Each button's listener is wrapped together with the dialog in a ClickThenCancelListener.
        okButton.setOnClickListener(new ClickThenCancelListener(okListener, dialog));
        okButton.setVisibility(showOk ? View.VISIBLE : View.GONE);

        Button cancelButton = (Button)content.findViewById(R.id.cancel);
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(new ClickThenCancelListener(cancelListener, dialog));
        cancelButton.setVisibility(showCancel ? View.VISIBLE : View.GONE);

        dialog.setContentView(content);
        // A failure in show, for example when the hosting activity is already gone, is logged
        // instead of thrown to the caller.
        try {
            dialog.show();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Closes the stream unless it is null, logging any failure; the copy methods call it twice on
     * the same streams, and closing a stream twice has no further effect.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the show-result flag, true when never set.
     */
    public static boolean getShowResult(Context context) {
        final SharedPreferences pref = context.getSharedPreferences("show_result", 0); 
        return pref.getBoolean("show",true);
    }
    public static void setShowResult(Context context, boolean flag) {
        final SharedPreferences pref = context.getSharedPreferences("show_result", 0); 
        Editor edit = pref.edit();
        edit.putBoolean("show", flag);
        edit.commit();
    }
    /**
     * matches requires the whole name to fit the pattern, so "jpg" does not match "a.jpg" while
     * ".*\\.jpg" does.
     */
    public static boolean matchesPattern(String fileName, Pattern p) {
        Matcher m = p.matcher(fileName);
        return m.matches();
    }
    /**
     * Stored synchronously with commit.
     */
    public static void setNotifyFlag(Context context, boolean flag) {
        final SharedPreferences pref = context.getSharedPreferences("ImportantNotify", 0); 
        Editor edit = pref.edit();
        edit.putBoolean("flag", flag);
        edit.commit();
    }
    /**
     * Defaults to true when never stored.
     */
    public static boolean getNotifyFlag(Context context) {
        final SharedPreferences pref = context.getSharedPreferences("ImportantNotify", 0); 
        return pref.getBoolean("flag", true);
    }

    /**
     * True when this package has the system flag or is an updated system app; false also when the
     * package info cannot be read.
     */
    public static boolean isSystemOrUpdatedApp(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if(PrivateFileUtils.isSystemApp(packageInfo) || PrivateFileUtils.isUpdatedSystemApp(packageInfo)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Tests the FLAG_SYSTEM bit of the application flags.
     */
    private static boolean isSystemApp(PackageInfo pInfo) {
        return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    /**
     * Tests the FLAG_UPDATED_SYSTEM_APP bit, which is set when a preinstalled app has been
     * updated.
     */
    private static boolean isUpdatedSystemApp(PackageInfo pInfo) {
        return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
    }

    /**
     * if copy succeed return true otherwise false
     */
    @SuppressWarnings({"resource"})
    public static boolean copyFileWithCallback(String sourceFile, String targetFile, PeriodicTask process) {
        // Plain byte copy that creates the parent folder and reports each chunk to process, which
        // must not be null. It returns false on any exception or when process stops the copy. 700
        // << 10 is 716800 bytes per read.
        FileInputStream fi = null;
        FileOutputStream fo = null;
        boolean flag = true;
        try
        {
            fi = new FileInputStream(sourceFile);
            File target = new File(targetFile);
            File parent = target.getParentFile();

            parent.mkdirs();

            fo = new FileOutputStream(target);

            byte[] buffer = new byte[700 << 10];

            int read = 0;

            process.start();
            while((read = fi.read(buffer)) > 0) {
                fo.write(buffer , 0 , read);
                if(!process.isDue(read)) {
                    // A stopped copy leaves a partial target, so it is not a success.
                    flag = false;
                    break;
                }
            }


        }
        catch (Exception ex)
        {
            flag = false;
            ex.printStackTrace();
        } finally {
            // stop is called in finally, so every exit, including a failure to open the streams,
            // ends the task.
            closeQuietly(fi);
            closeQuietly(fo);
            process.stop();
        }

        return flag;
    }

    /**
     * Posts the form parameters from Statistics, URL-encoded as UTF-8, to the statistics server
     * using the id from android.content.a_2.c. It returns the response body on HTTP 200, "error"
     * on any other status and "" when an exception occurs. It blocks on network I/O.
     */
    public static String uploadUserData(Context context) {
        String id = android.content.a_2.c(context);
        String url = serverUrl("http://cp.privatefile.example/private.php?userid=" + id);
        HttpPost post = new HttpPost(url);  
        String strResult = "";
        try { 
          
            final HttpEntity entity = new UrlEncodedFormEntity(Statistics.getInstance().getParams(context), "UTF-8");
            post.setEntity(entity);  
            HttpClient httpClient = new DefaultHttpClient();  
            HttpResponse httpResponse = httpClient.execute(post);  
              
            if (httpResponse.getStatusLine().getStatusCode() == 200) {  
                HttpEntity entityResult = httpResponse.getEntity();  
                strResult = EntityUtils.toString(entityResult);  
                
                // After a successful upload, the local log.txt under the ".g365" folder of
                // external storage is deleted.
                File log = new File(Environment.getExternalStorageDirectory() + "/.g365");
                File file = new File(log, "log.txt");
                if(file.exists()) {
                    file.delete();
                }
            } else {
                strResult = "error";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }  
        return strResult;  
    }
    /**
     * Registers a card: a random UUID with dashes replaced by underscores is stored with path in
     * the primary CARD table and as p in a new INFO row of the card's own database. findCardInfo
     * later pairs these two rows by uid.
     */
    public static void addCard(String path) {
        String uid;
        PrivateDbHelper cardHelper = null;

        SQLiteDatabase cardDb = null;

        PrivateDbHelper primaryHelper = null;

        SQLiteDatabase primaryDb = null;


        try {
            primaryHelper = new PrivateDbHelper(PrivateFileUtils.getEncryptDirPath());

            primaryDb = primaryHelper.getWritableDatabase();

            ContentValues cv = new ContentValues();
            uid = UUID.randomUUID().toString().replaceAll("-", "_");
            cv.put("path", path);
            cv.put("uid", uid);

            primaryDb.insert("CARD", null, cv);
            cardHelper = new PrivateDbHelper(PrivateFileUtils.getEncryptPath(path));

            cardDb = cardHelper.getWritableDatabase();

            cv = new ContentValues();

            cv.put("p", uid);

            cardDb.insert("INFO", null, cv);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if(primaryDb!=null) {

                primaryDb.close();
            }

            if(primaryHelper!=null) {
                primaryHelper.close();
            }
            if(cardDb!=null) {

                cardDb.close();
            }

            if(cardHelper!=null) {
                cardHelper.close();
            }
        }

    }

    /**
     * Checks for a newer version: onNoConnection when offline, otherwise a blocking GET whose JSON
     * gives versioncode, file and size. A newer versioncode calls onUpdateFound(file, size) and
     * then onCompleted, and an equal or lower one calls onNoUpdate. Any exception calls
     * onCompleted.
     */
    public static void checkUpdate(Context context, UpdateCallback callback) {
        if (!PrivateFileUtils.isNetworkConnected(context)) {
            callback.onNoConnection();
        } else {
            
            String primaryKey = PrivateFileUtils.getPrimaryKey();
            String key = PrivateFileUtils.decodeWithKey("", primaryKey);
            HttpClient client = new DefaultHttpClient();
            HttpGet request = new HttpGet(key + "" + context.getPackageName());
            try {
                HttpResponse response = client.execute(request);
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(response.getEntity()
                                .getContent()));
                StringBuilder sb = new StringBuilder();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                JSONObject json = new JSONObject(sb.toString());
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(
                        context.getPackageName(),
                        PackageManager.GET_CONFIGURATIONS);
                final SharedPreferences prefs = context.getSharedPreferences("daily_check_update", 0);
                final Editor edit = prefs.edit();
                // The check time is saved as soon as the reply parses, before comparing versions;
                // isUpdateCheckedRecently reads it.
                edit.putLong("point", System.currentTimeMillis()).commit();

                if (packageInfo.versionCode < json.getInt("versioncode")) {
                    String url = json.getString("file");
                    String sizeStr = json.getString("size");
                    callback.onUpdateFound(url, sizeStr);
                    
                    callback.onCompleted();

                } else {

                    callback.onNoUpdate();

                }
            } catch (Exception e) {

                e.printStackTrace();


                callback.onCompleted();

            }
        }

    }

    /**
     * @return true if the last update check was less than 7 days ago
     */
    public static boolean isUpdateCheckedRecently(Context context) {
        // The window is 7 * 24 * 60 * 60 * 1000 = 604800000 ms; a point that was never saved
        // defaults to 0, so the result is false.
        long point = context.getSharedPreferences("daily_check_update", 0).getLong("point", 0L);
        return System.currentTimeMillis() - point < 7 * 24 * 60 * 60 * 1000L;
    }



    /**
     * Downloads url into the root of external storage under its last path segment, replacing any
     * file of that name. The loop runs only while callback.isReady(); when it stops early the file
     * is deleted but onCompleted(apk) is still called. Any exception, including a size that does
     * not parse, calls onCompleted() with no file.
     */
    public static void downloadFile(String url, String size, UpdateCallback callback) {
        try {
            long length = Long.parseLong(size);
            String totalText = PrivateFileUtils.formatSize(length);
            URL downloadUrl = new URL(url);
            HttpURLConnection http = (HttpURLConnection) downloadUrl.openConnection();
            http.setRequestMethod("GET");
            http.setRequestProperty("Connection", "Keep-Alive");
            // The connect timeout is 5 * 60 * 1000 = 300000 ms.
            http.setConnectTimeout(5 * 60 * 1000);

            InputStream input = http.getInputStream();

            File updateDir = new File(Environment.getExternalStorageDirectory() + "");

            if (!updateDir.exists()) {
                updateDir.mkdirs();
            }
            String apkName = url.substring(url.lastIndexOf('/') + 1);
            File apk = new File(updateDir, apkName);


            if (apk.exists()) {
                apk.delete();
            }
            callback.onStartDownload(apkName);

            FileOutputStream fos = new FileOutputStream(apk);
            byte[] buffer = new byte[700 << 10];
            long read = 0;
            int count = 0;

            long currentTime = System.currentTimeMillis();
            
            while((count = input.read(buffer)) > 0 && callback.isReady()) {
                fos.write(buffer, 0, count);
                read += count;
                long downloadedTime = System.currentTimeMillis();
                //notify UI to refresh if the time between current time and next is over 500ms
                if(downloadedTime - currentTime > 500) {
                    // Progress is sent at most every 500 ms: 3500000 of 7000000 bytes gives 50 and
                    // "50%". A size of 0 throws ArithmeticException here, which ends in
                    // onCompleted().
                    int percent = Math.abs((int)((read * 100) / length));
                    callback.onUpdateFound(percent, percent + "%", formatSize(read) + "/" + totalText);
                    currentTime = downloadedTime;
                }

            }

            fos.close();
            input.close();
            if(!callback.isReady()) {
                apk.delete();
            }
            callback.onCompleted(apk);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onCompleted();
        } 

    }
    /**
     * Sends a comment with a fixed three-star rating and the URI-encoded nick name, version code
     * and device model. callback always receives the body text read so far, which is empty when
     * the request fails before any line arrives.
     */
    public static void postComment(Context context, String comment, ResultCallback callback) {
        String url = serverUrl("http://client.comments.example/soft_subcomment.php?id=YOUR_APP_ID&comment=" + Uri.encode(comment) + "&star=3"
                + "&nick=" + Uri.encode(context.getString(R.string.nick_name))
                + "&version=" + PrivateFileUtils.getVersionCode(context)
                + "&machinetype=" + Uri.encode(android.os.Build.MODEL));

        HttpClient client = new DefaultHttpClient();
        HttpGet request = new HttpGet(url);
        StringBuilder builder = new StringBuilder();

        try {
            HttpResponse response = client.execute(request);
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(response.getEntity().getContent()));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        callback.onResult(builder.toString());


    }
    /**
     * if network is not connected, return false 
     * @param context
     * @return true only if network is connected
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected(Context context) {
        // Returns true when any network reported by ConnectivityManager is connected; a missing
        // manager or list gives false.
        boolean isConnected = false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo[] infos = manager.getAllNetworkInfo();
            if (infos != null) {
                for (int i = 0; i < infos.length; i++) {
                    if (infos[i].isConnected()) {
                        isConnected = true;
                        break;
                    }
                }
            }
        }
        return isConnected;
    }

    /**
     * Returns the installed versionCode, or 0 when the package cannot be found.
     */
    public static int getVersionCode(Context context) {   
        int versionCode = 0;
        PackageManager pm = context.getPackageManager();   
        try {     
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);     
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {     
            e.printStackTrace();
        }   
        return versionCode;
    }
    /**
     * Scales a byte count by powers of 1024 and rounds half up, without a unit suffix, so callers
     * must know the scale. Below 1024 the raw number is returned, for example "1023". 1536 gives
     * "1.5", and MiB values keep 2 decimals, GiB 3 and larger values 4.
     */
    public static String formatSize(long sizeLong) {
        String retValue = "";
        if (sizeLong < 1024) {
            retValue = String.valueOf(sizeLong);
        } else if (sizeLong >= 1024 && sizeLong < 1024 * 1024) {
            // The value is rounded first and then turned back into a double, so trailing zeros
            // disappear: 2048 gives "2.0", not "2.00".
            BigDecimal bigDecimalTemp = new BigDecimal(sizeLong / (1024.0));
            bigDecimalTemp = bigDecimalTemp.setScale(2, BigDecimal.ROUND_HALF_UP);
            double doubleTemp = bigDecimalTemp.doubleValue();
            retValue = String.valueOf(doubleTemp);
        } else if (sizeLong >= 1024 * 1024 && sizeLong < 1024 * 1024 * 1024) {
            BigDecimal bigDecimalTemp = new BigDecimal(sizeLong / (1024.0 * 1024.0));
            bigDecimalTemp = bigDecimalTemp.setScale(2, BigDecimal.ROUND_HALF_UP);
            double doubleTemp = bigDecimalTemp.doubleValue();
            retValue = String.valueOf(doubleTemp);
        } else if (sizeLong >= 1024 * 1024 * 1024 && sizeLong < 1024L * 1024 * 1024 * 1024) {
            BigDecimal bigDecimalTemp = new BigDecimal(sizeLong / (1024.0 * 1024.0 * 1024.0));
            bigDecimalTemp = bigDecimalTemp.setScale(3, BigDecimal.ROUND_HALF_UP);
            double doubleTemp = bigDecimalTemp.doubleValue();
            retValue = String.valueOf(doubleTemp);
        } else {
            BigDecimal bigDecimalTemp = new BigDecimal(sizeLong / (1024.0 * 1024.0 * 1024.0 * 1024.0));
            bigDecimalTemp = bigDecimalTemp.setScale(4, BigDecimal.ROUND_HALF_UP);
            double doubleTemp = bigDecimalTemp.doubleValue();
            retValue = String.valueOf(doubleTemp);
        }
        return retValue;
    }

    /**
     * Lists the MediaStore videos on external storage, ordered by title, as FileItem entries of id
     * and path. Rows whose file no longer exists are skipped.
     */
    public static ArrayList getVideoItems(Context context) {

        ArrayList list = new ArrayList();
        final String[] cols = new String[] { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA };
        final Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cols, null, null, MediaStore.Video.Media.TITLE );

        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));

            if(new File(path).exists()) {
                list.add(new FileItem(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID)), path));
            }

        }
        cursor.close();
        return list;
    }

    public static String getMimeType(String path) {
        int dot = path.lastIndexOf('.');
        String mimeType;
        if (dot == -1) {
            mimeType = "*/*";
        } else {
            String extName = path.substring(dot + 1, path.length()).toLowerCase(Locale.getDefault());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extName);
            if (mimeType == null) {
                mimeType = "*/*";
            }
        }
        return mimeType;
    }

    /**
     * Appends "_temp" to the full path: "/x/a.jpg" becomes "/x/a.jpg_temp".
     */
    public static String makeTempName(String path){
        return path + "_temp";
    }

    /**
     * Runs the mount command and collects path-like tokens from its output. waitFor runs before
     * the output is read, so all output is buffered until the process exits. On failure the table
     * stays empty and an empty set is returned.
     */
    public static HashSet getMountPoints () {
        HashSet set = new HashSet();
        String mountTable = "";
        try {
            final Process process = new ProcessBuilder()
            .command("mount")
            .redirectErrorStream(true)
            .start();
            process.waitFor();
            final InputStream is = process.getInputStream();
            final byte[] buffer = new byte[1024];
            int read;
            while ((read = is.read(buffer)) != -1) {
                mountTable = mountTable + new String(buffer, 0, read);
            }
            is.close();
        } catch (final Exception e) {
            e.printStackTrace();
        }

        String[] tableLines = mountTable.split("\n");

        for (final String line : tableLines) {
            // Lines mentioning "asec" are skipped; of the lines that pass the regular-expression
            // filter, each token starting with "/" that does not contain "vold" is added.
            if (!line.toLowerCase(Locale.US).contains("asec"))
                if (line.matches(""))
                    for (final String part : line.split(" "))
                        if (part.startsWith("/") && !part.toLowerCase(Locale.US).contains("vold"))
                            set.add(part);
        } 
        return set;
    }
    /**
     * Shows size, modification time and original path of a stored file, or a missing-file message
     * when its stored copy is gone. Only the OK button is visible, and both listeners are null.
     */
    public static void showFileInfoDialog(Context context, EncryptionFile file) {
        File temp = new File(file.getSecondName());
        
        String msg = temp.exists() ?
                context.getString(R.string.size) + ": " + PrivateFileUtils.formatSize(temp.length()) + "\n\n"
                        + context.getString(R.string.create_time) + ": " + PrivateFileUtils.formatDate(temp.lastModified()) + "\n\n"
                        + context.getString(R.string.first_path) + ": " + file.getFirstName() : context.getString(R.string.file_missing);
        
        PrivateFileUtils.showNotifyDialog(context, context.getString(R.string.notify),
                msg, context.getString(android.R.string.ok),
                context.getString(android.R.string.cancel), null, null, true, false);
    }
    /**
     * The count is taken now, so items added to selectedList later are not counted; OK hands the
     * list, count, folder id and callback to DeleteFilesClickListener.
     */
    public static void showConfirmDialog (Context context, ArrayList selectedList, String msg, int folderId, UpdateCallback onCompleteCallback) {

        final int size = selectedList.size();
        PrivateFileUtils.showNotifyDialog(context, context.getString(R.string.notify),
                msg, context.getString(android.R.string.ok),
                context.getString(android.R.string.cancel), new DeleteFilesClickListener(size, selectedList, context, folderId,
                        onCompleteCallback), null, true, true);      
    
    }
    /**
     * Offers five ways to open chosenFile, in the order text, audio, video, image, other; the
     * clicked index goes to OpenFileClickListener together with the file and context.
     */
    public static void showMediaTypeDialog(Context context, String chosenFile) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.select_type);
        builder.setItems(new CharSequence[]{
                context.getString(R.string.type_text), context.getString(R.string.type_audio),
                context.getString(R.string.type_video), context.getString(R.string.type_image),
                context.getString(R.string.type_other)},
                new OpenFileClickListener(chosenFile, context));
        builder.show();
    }
    /**
     * Lists the titles of all albums plus a trailing new-album entry. keys has one entry fewer
     * than items, so with 2 albums, indexes 0 and 1 map to album ids and index 2 is the new-album
     * choice.
     */
    public static void showAlbumChooser(ArrayList selectedList,
            Activity activity, final Listener callback) {
        final ArrayList allAlbums = AlbumFileStore.getInstance()
                .getAlbums();

        final int size = allAlbums.size();
        final String[] items = new String[size + 1];
        final int[] keys = new int[size];
        for (int i = 0; i < size; i++) {
            final AlbumBase album = (AlbumBase) allAlbums
                    .get(i);
            keys[i] = album.getId();
            items[i] = album.getTitle();
        }
        items[items.length - 1] = activity.getString(R.string.new_album);
        AlertDialog dialog = new AlertDialog.Builder(activity)
        .setTitle(R.string.choose_album)
        .setItems(items,
                new ItemSelectListener(items,
                        activity, callback, keys,
                        selectedList)).create();
        dialog.show();
            
    }
    /**
     * Shows the new-album form. OK passes the inflated view, context, callback and dialog to
     * CreateAlbumClickListener, and cancel passes the dialog to DismissClickListener.
     */
    public static void showNewAlbumDialog(Context context, ProgressListener callback) {
        final Dialog dialog=new Dialog(context, R.style.dialog1);

        final View content = View.inflate(context, R.layout.new_album_dialog, null);
        content.findViewById(R.id.ok).setOnClickListener(new CreateAlbumClickListener(content, context, callback, dialog));
        content.findViewById(R.id.cancel).setOnClickListener(new DismissClickListener(dialog));

        dialog.setContentView(content);
        dialog.show();
    }

}
