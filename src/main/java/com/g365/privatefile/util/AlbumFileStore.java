/*
 * Keeps album and encrypted-file records in two SQLite databases: a primary one under the encrypt
 * directory, and a card database opened from the path of the card currently found by
 * PrivateFileUtils. Most methods open a database through a helper, query or write, and close it in
 * a finally block. Reads that cover both stores merge primary rows with card rows whose kid equals
 * the first element of the card info array. For file rows, the secondName path decides the store:
 * paths under external storage use the primary database and other paths use the card database.
 * Exceptions are caught and printed, so callers get an empty list, 0, -1 or null instead.
 */
package com.g365.privatefile.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.g365.privatefile.model.AlbumBase;
import com.g365.privatefile.model.EncryptionFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Singleton that owns both database helpers, so the card helper, once built by any method, is
 * shared by every later call.
 */
public class AlbumFileStore {
    private static AlbumFileStore instance;
    /**
     * Built when the single instance is constructed, that is, on the first getInstance call.
     */
    private PrivateDbHelper primaryHelper = new PrivateDbHelper(PrivateFileUtils.getEncryptDirPath());
    /**
     * Null until some method finds card info. After that it is never replaced, so it keeps
     * pointing at the first card path found.
     */
    private PrivateDbHelper cardHelper;

    private AlbumFileStore() {
    }

    /**
     * Synchronized so two threads making the first call cannot create two instances, and with them
     * two primary helpers.
     */
    public synchronized static AlbumFileStore getInstance() {
        if (instance == null) {
            instance = new AlbumFileStore();
        }
        return instance;
    }

    /**
     * Collects rows of the given type from both databases into a map keyed by secondName, so a
     * card row with the same path replaces the primary one. Example: primary holds /a and /b and
     * the card holds /b, giving two entries, with /b taken from the card. The list order follows
     * HashMap iteration, not the id desc order of the query.
     */
    public ArrayList getFilesByType(int type) {
        SQLiteDatabase db = null;
        ArrayList batch = new ArrayList();
        SQLiteDatabase cardDb = null;
        HashMap map = new HashMap();
        try {
            db = primaryHelper.getReadableDatabase();
            // The primary and card queries select different column sets, with fid and kid only in
            // the card one, yet both cursors go to the same EncryptionFile constructor.
            Cursor c = db.rawQuery("select id,firstName,secondName,p,type,aid,isBinary from FILES where type=" + type + " order by id desc;", null);
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    EncryptionFile file = new EncryptionFile(c);
                    map.put(file.getSecondName(), file);
                }
                c.close();
            } else if (c != null) {
                c.close();
            }
            String currentKeyPath = PrivateFileUtils.findExistingCardPath();
            String[] keyFileInfo = PrivateFileUtils.findCardInfo(currentKeyPath);
            if (cardHelper == null && keyFileInfo != null) {
                cardHelper = new PrivateDbHelper(PrivateFileUtils.getEncryptPath(currentKeyPath));
            }
            // With no card info and no helper yet, cardHelper is null here. The exception is
            // caught below, so the primary rows already in the map are still returned.
            cardDb = cardHelper.getReadableDatabase();
            Cursor c1 = cardDb.rawQuery("select id,fid,firstName,secondName,p,type,aid,kid,isBinary from FILES where type=" + type + " and kid=?;", new String[]{keyFileInfo[0]});
            if (c1 != null) {
                while (c1.moveToNext()) {
                    EncryptionFile file = new EncryptionFile(c1);
                    map.put(file.getSecondName(), file);
                }
                c1.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (cardDb != null) {
                cardDb.close();
            }
        }
        // Done after the finally block, so whatever was gathered before an exception is still
        // returned.
        if (map.size() > 0) {
            batch.addAll(map.values());
        }
        return batch;
    }

    /**
     * Returns true as soon as one recorded secondName exists on disk. The card database is checked
     * only when no primary row matched, and only rows of the current card's kid are considered.
     */
    public boolean hasExistingFile() {
        SQLiteDatabase db = null;
        SQLiteDatabase cardDb = null;
        boolean fileExist = false;
        try {
            db = primaryHelper.getReadableDatabase();
            Cursor c = db.rawQuery("select * from FILES;", null);
            if (c != null) {
                while (c.moveToNext()) {
                    EncryptionFile file = new EncryptionFile(c);
                    File tmpFile = new File(file.getSecondName());
                    if (tmpFile.exists()) {
                        fileExist = true;
                        break;
                    }
                }
                c.close();
            }
            if (!fileExist) {//不存在
                String currentKeyPath = PrivateFileUtils.findExistingCardPath();
                String[] keyFileInfo = PrivateFileUtils.findCardInfo(currentKeyPath);
                if (cardHelper == null && keyFileInfo != null) {
                    cardHelper = new PrivateDbHelper(PrivateFileUtils.getEncryptPath(currentKeyPath));
                }
                cardDb = cardHelper.getReadableDatabase();
                Cursor c1 = cardDb.rawQuery("select * from FILES where kid=?;", new String[]{keyFileInfo[0]});
                if (c1 != null) {
                    while (c1.moveToNext()) {
                        EncryptionFile file = new EncryptionFile(c1);
                        File tmpFile = new File(file.getSecondName());
                        if (tmpFile.exists()) {
                            fileExist = true;
                            break;
                        }
                    }
                    c1.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (cardDb != null) {
                cardDb.close();
            }
        }
        return fileExist;
    }

    /**
     * Deletes the album by id from the primary database and its card copy by aid and kid. This
     * matches insertAlbum, which stores the primary id as albumId in the card row. Only the
     * primary delete count is returned.
     */
    public int deleteAlbum(int albumId) {
        SQLiteDatabase db = null;
        SQLiteDatabase cardDb = null;
        int count = 0;
        try {
            db = primaryHelper.getWritableDatabase();
            count = db.delete("ALBUMS", "id = ?", new String[]{"" + albumId});
            String currentKeyPath = PrivateFileUtils.findExistingCardPath();
            String[] keyFileInfo = PrivateFileUtils.findCardInfo(currentKeyPath);
            if (cardHelper == null && keyFileInfo != null) {
                cardHelper = new PrivateDbHelper(PrivateFileUtils.getEncryptPath(currentKeyPath));
            }
            // If the card helper cannot be built, the exception comes after the primary delete,
            // which stays done, and count is still returned.
            cardDb = cardHelper.getWritableDatabase();
            cardDb.delete("ALBUMS", "aid = ? and kid = ?", new String[]{albumId + "", keyFileInfo[0]});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (db != null) {
                db.close();
            }
            if (cardDb != null) {
                cardDb.close();
            }
        }
        return count;
    }

    /**
     * Touches only the primary database. The new AlbumBase carries the same id, so the update
     * rewrites the row in place. Returns the number of updated rows, or 0 when the id is absent or
     * an error occurs.
     */
    public int renameAlbum(int albumId, String newName) {
        SQLiteDatabase db = primaryHelper.getWritableDatabase();
        int count = 0;
        try {
            AlbumBase albumBase = new AlbumBase(newName);
            albumBase.setId(albumId);
            count = db.update("ALBUMS", albumBase.toContentValues(),
                    "id=?", new String[]{"" + albumId});
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Removes the FILES row with this secondName and then the file itself. A path goes to the
     * primary store when it starts with the external storage path or with "/" plus that path's
     * last segment. Example: with storage at /mnt/sdcard, both /mnt/sdcard/x and /sdcard/x use the
     * primary database.
     */
    public int deleteFile(String secondName) {
        SQLiteDatabase db = null;
        int count = 0;
        try {
            String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (secondName.startsWith(sdCardPath) || secondName.startsWith("/" + new File(sdCardPath).getName())) {
                db = primaryHelper.getWritableDatabase();
            } else {
                String currentKeyPath = PrivateFileUtils.findExistingCardPath();
                String[] keyFileInfo = PrivateFileUtils.findCardInfo(currentKeyPath);
                if (cardHelper == null && keyFileInfo != null) {
                    cardHelper = new PrivateDbHelper(PrivateFileUtils.getEncryptPath(currentKeyPath));
                }
                // SQLiteOpenHelper normally returns its writable database from
                // getReadableDatabase, and the delete below runs on that handle.
                db = cardHelper.getReadableDatabase();
            }
            count = db.delete("FILES", "secondName = ?", new String[]{secondName});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        // The file on disk is removed only when a record was deleted, so a path with no row leaves
        // its file untouched.
        if (count > 0) {
            new File(secondName).delete();
        }
        return count;
    }

    /**
     * Sums the type 0 rows of the album in both stores. Example: 3 primary rows plus 2 card rows
     * gives 5. If the card step throws, the primary count is still returned.
     */
    public int countFiles(int albumId) {
        SQLiteDatabase db = null;
        SQLiteDatabase cardDb = null;
        int count = 0;
        try {
            db = primaryHelper.getReadableDatabase();
            Cursor c = db.rawQuery("select count(aid) from FILES where type=0 and aid=" + albumId + ";", null);
            // A count query always yields exactly one row, so a single moveToNext positions the
            // cursor for getInt(0).
            c.moveToNext();
            count = c.getInt(0);
            if (c != null) {
                c.close();
            }
            String currentKeyPath = PrivateFileUtils.findExistingCardPath();
            String[] keyFileInfo = PrivateFileUtils.findCardInfo(currentKeyPath);
            if (cardHelper == null && keyFileInfo != null) {
                cardHelper = new PrivateDbHelper(PrivateFileUtils.getEncryptPath(currentKeyPath));
            }
            cardDb = cardHelper.getReadableDatabase();
            Cursor c1 = cardDb.rawQuery("select count(aid) from FILES where type=0 and aid=" + albumId + " and kid=?;", new String[]{keyFileInfo[0]});
            c1.moveToNext();
            count += c1.getInt(0);
            c1.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (cardDb != null) {
                cardDb.close();
            }
        }
        return count;
    }

    /**
     * Inserts into the primary database first, then writes a card copy whose albumId is the new
     * primary id and whose folderId is the card's kid. The caller's AlbumBase keeps both changed
     * fields. Returns the primary row id, or -1 when that insert fails.
     */
    public long insertAlbum(AlbumBase albumBase) {
        SQLiteDatabase db = null;
        SQLiteDatabase cardDb = null;
        long id = -1;
        try {
            db = primaryHelper.getWritableDatabase();
            id = db.insert("ALBUMS", null, albumBase.toContentValues());
            String currentKeyPath = PrivateFileUtils.findExistingCardPath();
            String[] keyFileInfo = PrivateFileUtils.findCardInfo(currentKeyPath);
            if (cardHelper == null && keyFileInfo != null) {
                cardHelper = new PrivateDbHelper(PrivateFileUtils.getEncryptPath(currentKeyPath));
            }
            cardDb = cardHelper.getWritableDatabase();
            // Ties the card row to the primary album id, which deleteAlbum later uses as aid to
            // find it.
            albumBase.albumId = (int) id;
            // A kid that is not an integer throws NumberFormatException here. It is caught, and
            // the primary row and its id remain.
            albumBase.folderId = Integer.parseInt(keyFileInfo[0]);
            cardDb.insert("ALBUMS", null, albumBase.toContentValues());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (cardDb != null) {
                cardDb.close();
            }
        }
        return id;
    }

    /**
     * Reads every album from the primary database only, in table order since the query has no
     * ORDER BY.
     */
    public ArrayList getAlbums() {
        SQLiteDatabase db = null;
        Cursor c = null;
        ArrayList batch = new ArrayList();
        try {
            db = primaryHelper.getReadableDatabase();
            c = db.rawQuery("select id,title from ALBUMS;", null);
            while (c.moveToNext()) {
                AlbumBase item = new AlbumBase(c);
                batch.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return batch;
    }

    /**
     * Returns the album's type 0 files: primary rows first, then card rows, each part newest id
     * first. Unlike getFilesByType, duplicates are not merged. The two stores are read in separate
     * try blocks, so a card failure still returns the primary rows.
     */
    public ArrayList getAlbumFiles(int albumId) {
        SQLiteDatabase db = null;
        ArrayList batch = new ArrayList();

        SQLiteDatabase cardDb = null;
        try {
            db = primaryHelper.getReadableDatabase();
            Cursor c = db.rawQuery("select id,firstName,secondName,p,type,aid,isBinary from FILES where type=0 and aid=" + albumId + " order by id desc;", null);
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    EncryptionFile item = new EncryptionFile(c);
                    batch.add(item);
                }
            }
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

        try {
            String currentKeyPath = PrivateFileUtils.findExistingCardPath();
            String[] keyFileInfo = PrivateFileUtils.findCardInfo(currentKeyPath);
            // Here the helper is built only when card info and a database path both exist, and the
            // card query is skipped when no helper is available.
            if (this.cardHelper == null) {
                if (keyFileInfo != null) {
                    String dbPath = PrivateFileUtils.getEncryptPath(currentKeyPath);
                    if (dbPath != null) {
                        this.cardHelper = new PrivateDbHelper(dbPath);
                    }
                }
            }
            if (this.cardHelper != null) {
                cardDb = this.cardHelper.getReadableDatabase();
            }
            if (cardDb != null) {
                Cursor c1 = cardDb.rawQuery("select id,fid,firstName,secondName,p,type,aid,kid,isBinary from FILES where type=0 and aid=" + albumId + " and kid=? order by id desc;", new String[]{keyFileInfo[0]});
                while (c1.moveToNext()) {
                    EncryptionFile item = new EncryptionFile(c1);
                    batch.add(item);
                }
                c1.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cardDb != null) {
                cardDb.close();
            }
        }
        return batch;
    }

    /**
     * Sets aid to dstAlbumId on each item's values and returns the total number of updated rows.
     * Items with folderId above -1 update the card database by secondName and their own folderId
     * as kid. All others update the primary database by secondName alone.
     */
    public int moveFilesToAlbum(ArrayList srcItems, long dstAlbumId) {
        SQLiteDatabase db = null;
        SQLiteDatabase cardDb = null;
        int total = 0;
        try {
            db = primaryHelper.getWritableDatabase();

            String currentKeyPath = PrivateFileUtils.findExistingCardPath();
            String[] keyFileInfo = PrivateFileUtils.findCardInfo(currentKeyPath);
            if (this.cardHelper == null && keyFileInfo != null) {
                this.cardHelper = new PrivateDbHelper(PrivateFileUtils.getEncryptPath(currentKeyPath));
            }
            if (this.cardHelper != null) {
                cardDb = this.cardHelper.getReadableDatabase();
            }
            // An exception stops the loop at that item, for example a card item with no card
            // database open or an element that is not an EncryptionFile. Updates made before it
            // are kept and counted.
            for (int i = 0; i < srcItems.size(); i++) {
                EncryptionFile file = (EncryptionFile) srcItems.get(i);
                ContentValues values = file.toContentValues();
                values.put("aid", dstAlbumId);
                if (file.folderId > -1) {
                    total += cardDb.update("FILES", values, "secondName=? and kid=?", new String[]{file.getSecondName(), file.folderId + ""});
                } else {
                    total += db.update("FILES", values, "secondName=?", new String[]{file.getSecondName() + ""});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (cardDb != null) {
                cardDb.close();
            }
        }

        return total;
    }

    /**
     * Closes both helpers but keeps them assigned, so later calls open their databases again
     * through the same helpers.
     */
    public void closeDatabases() {
        if (primaryHelper != null) {
            primaryHelper.close();
        }
        if (cardHelper != null) {
            cardHelper.close();
        }
    }

    /**
     * Deletes the file at firstName before any database work, whatever the insert result. It then
     * records secondName in the primary store when it contains the external storage path, or else
     * in the card store with the parsed kid. Returns the new row id or -1.
     */
    public long insertFile(int folderId, int albumId, int type, String firstName, String secondName, boolean isBinary) {
        new File(firstName).delete();
        SQLiteDatabase db = null;
        SQLiteDatabase cardDb = null;
        long id = -1;
        try {
            String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (secondName.startsWith(sdCardPath) || secondName.contains(sdCardPath)) {
                db = primaryHelper.getWritableDatabase();
                EncryptionFile file = new EncryptionFile(folderId, albumId, type, firstName, secondName, isBinary);
                id = db.insert("FILES", null, file.toContentValues());
            } else {
                String currentKeyPath = PrivateFileUtils.findExistingCardPath();
                String[] keyFileInfo = PrivateFileUtils.findCardInfo(currentKeyPath);
                if (cardHelper == null && keyFileInfo != null) {
                    cardHelper = new PrivateDbHelper(PrivateFileUtils.getEncryptPath(currentKeyPath));
                }
                cardDb = cardHelper.getWritableDatabase();
                EncryptionFile file = new EncryptionFile(folderId, albumId, type, firstName, secondName, Integer.parseInt(keyFileInfo[0]), isBinary);
                id = cardDb.insert("FILES", null, file.toContentValues());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (cardDb != null) {
                cardDb.close();
            }
        }

        return id;
    }

    /**
     * Returns the id of the first ALBUMS row in table order. On an empty cursor getInt throws and
     * id stays -1, which triggers the getAlbums fallback. That reads the same table, so with no
     * albums get(0) throws IndexOutOfBoundsException to the caller.
     */
    public int getFirstAlbumId() {
        SQLiteDatabase db = null;
        Cursor c = null;
        int id = -1;
        try {
            db = primaryHelper.getReadableDatabase();
            c = db.rawQuery("select id from ALBUMS;", null);
            c.moveToNext();
            id = c.getInt(c.getColumnIndex("id"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }
        if (id == -1) {
            id = ((AlbumBase) getAlbums().get(0)).getId();
        }
        return id;
    }

    /**
     * Reads from the primary database only. When the id matches no row, getString on the empty
     * cursor throws, the exception is caught, and null is returned.
     */
    public String getAlbumTitle(int id) {
        SQLiteDatabase db = null;
        Cursor c = null;
        String title = null;

        try {
            db = primaryHelper.getReadableDatabase();
            c = db.rawQuery("select title from ALBUMS where id=" + id + ";", null);
            c.moveToNext();
            title = c.getString(c.getColumnIndex("title"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return title;
    }

    /**
     * Returns the secondName and isBinary, both as strings, of the newest type 0 file in the
     * album. The primary store is searched first, and the card store only when the primary has
     * none. Returns null when neither has one, and also on any error, which is dropped without
     * printing.
     */
    public Object[] getFirstFileInfo(int aid) {
        Object[] arr = null;
        SQLiteDatabase primaryDb = null;
        SQLiteDatabase cardDb = null;
        try {
            primaryDb = this.primaryHelper.getReadableDatabase();
            Cursor c = primaryDb.rawQuery("select secondName,isBinary from FILES where type=0 and aid=" + aid + " order by id desc;", null);
            c.moveToNext();
            Object[] found = null;
            // moveToNext has already run. On an empty cursor it leaves nothing readable, so this
            // count check guards the getString calls.
            if (c.getCount() > 0) {
                found = new Object[]{c.getString(c.getColumnIndex("secondName")), c.getString(c.getColumnIndex("isBinary"))};
            }
            if (c != null) {
                c.close();
            }
            // fall back to the card database when the primary one has no file in this album
            if (found == null) {
                String currentKeyPath = PrivateFileUtils.findExistingCardPath();
                String[] keyFileInfo = PrivateFileUtils.findCardInfo(currentKeyPath);
                if (this.cardHelper == null && keyFileInfo != null) {
                    this.cardHelper = new PrivateDbHelper(PrivateFileUtils.getEncryptPath(currentKeyPath));
                }
                cardDb = this.cardHelper.getReadableDatabase();
                Cursor c1 = cardDb.rawQuery("select secondName,isBinary from FILES where type=0 and aid=" + aid + " and kid =? order by id desc;", new String[]{keyFileInfo[0]});
                c1.moveToNext();
                if (c1.getCount() > 0) {
                    found = new Object[]{c1.getString(c1.getColumnIndex("secondName")), c1.getString(c1.getColumnIndex("isBinary"))};
                }
                c1.close();
            }
            arr = found;
        } catch (Exception e) {
        } finally {
            if (primaryDb != null) {
                primaryDb.close();
            }
            if (cardDb != null) {
                cardDb.close();
            }
        }
        return arr;
    }

    /**
     * Counts albums in the primary database only. Card copies made by insertAlbum are not added.
     */
    public int countAlbums() {
        SQLiteDatabase db = null;
        Cursor c = null;
        int count = 0;
        try {
            db = primaryHelper.getReadableDatabase();
            c = db.rawQuery("select count(id) from ALBUMS;", null);
            c.moveToNext();
            count = c.getInt(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return count;
    }

    // counts files of the given type in the primary and the card database
    public int countFilesByType(int type) {
        SQLiteDatabase db = null;
        SQLiteDatabase cardDb = null;
        int count;
        try {
            db = primaryHelper.getReadableDatabase();
            Cursor c = db.rawQuery("select count(id) from FILES where type=" + type + ";", null);
            c.moveToNext();
            int primaryCount = c.getInt(0);
            if (c != null) {
                c.close();
            }
            String currentKeyPath = PrivateFileUtils.findExistingCardPath();
            String[] keyFileInfo = PrivateFileUtils.findCardInfo(currentKeyPath);
            if (cardHelper == null && keyFileInfo != null) {
                cardHelper = new PrivateDbHelper(PrivateFileUtils.getEncryptPath(currentKeyPath));
            }
            cardDb = cardHelper.getReadableDatabase();
            // As in the other card reads, only rows of the current card's kid are counted.
            Cursor c1 = cardDb.rawQuery("select count(id) from FILES where type=" + type + " and kid=?", new String[]{keyFileInfo[0]});
            c1.moveToNext();
            count = c1.getInt(0) + primaryCount;
            c1.close();
        } catch (Exception e) {
            // Any exception returns 0 for the whole method, even after the primary count was read.
            // This differs from countFiles, which keeps the primary count. The finally block still
            // closes both databases before the return takes effect.
            return 0;
        } finally {
            if (db != null) {
                db.close();
            }
            if (cardDb != null) {
                cardDb.close();
            }
        }
        return count;
    }
}
