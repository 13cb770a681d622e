/*
 * Opens and caches a single SQLite database at a file path (in memory when the name is null), and
 * moves its schema to the required version through the subclass's onCreate and onUpgrade hooks.
 * The methods are synchronized and share the cached handle and an initializing flag, which rejects
 * re-entry from inside the hooks. getReadableDatabase tries a writable open first and falls back
 * to a read-only one.
 */
package com.g365.privatefile.util;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

public abstract class DatabaseOpenHelper {   
    private static final String tag = DatabaseOpenHelper.class.getSimpleName(); 
    
    private final SQLiteDatabase.CursorFactory factory;
    private final int version;
    protected String name;
    private SQLiteDatabase database = null;
    private boolean initializing = false;
    
    public DatabaseOpenHelper(SQLiteDatabase.CursorFactory factory, int version,String name) {
        if (version < 1) 
        	throw new IllegalArgumentException("Version must be >= 1, was " + version);
        this.factory = factory;
        this.version = version;
        this.name = name;
    }
    
    /**
     * Returns the cached handle while it is open and writable; otherwise it opens the database,
     * runs onCreate or onUpgrade inside one transaction, runs onOpen, and caches the handle only
     * if all of that succeeds.
     */
    public synchronized SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = null;
        if(database != null && database.isOpen() && !database.isReadOnly()) {
        	db = database;
        }
        else {
        	// A hook that calls back in here would hit this check instead of recursing.
        	if(initializing) 
        		throw new IllegalStateException("getWritableDatabase called recursively");
            boolean success = false;
            try {
                initializing = true;
                if(name == null)
                	db = SQLiteDatabase.create(null);
                else
                	db = SQLiteDatabase.openOrCreateDatabase(name,factory);
                int version = db.getVersion();
                if(version != this.version) {
                    db.beginTransaction();
                    try {
                        // A fresh file reports version 0. For example, with this.version 2, a
                        // stored version of 0 goes to onCreate and a stored 1 goes to
                        // onUpgrade(db, 1, 2), and both end with version 2.
                        if (version == 0) {
                            onCreate(db);
                        } else {
                            // A stored version above this.version is only logged, then still
                            // passed to onUpgrade with oldVersion greater than newVersion, so the
                            // subclass decides how to handle it.
                            if (version > this.version) {
                                Log.d(tag, "Can't downgrade read-only database from version " + version 
                                        + " to " + this.version + ": " + db.getPath());
                            }
                            onUpgrade(db, version, this.version);
                        }
                        // A newer database keeps its version, so it is still seen as newer next time.
                        if (version < this.version)
                        	db.setVersion(this.version);
                        db.setTransactionSuccessful();
                    } finally {db.endTransaction();}
                } 
                onOpen(db);
                success = true;
            } finally {
                initializing = false;
                // On success the new handle replaces the old one, whose close errors are ignored;
                // on failure the half-opened handle is closed and the cache is left as it was.
                if (success) {
                	if (database != null) {
                		try {database.close();} catch (Exception e) {}
                	} 
                	database = db;
                } else {
	                if (db != null)
	                	db.close();
                }
            }
        }
        return db;
    }
    
    public abstract void onCreate(SQLiteDatabase db);
    
    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    
    /**
     * An open cached handle is returned even if it is read-only.
     */
    public synchronized SQLiteDatabase getReadableDatabase() {
        if (database != null && database.isOpen())
        	return database;
        if (initializing)
        	throw new IllegalStateException("getReadableDatabase called recursively");
        try {
        	return getWritableDatabase();
        } catch (SQLiteException e) {
        	// An in-memory database has no file to reopen read-only, so its error is rethrown.
        	if (name == null)
        		throw e;
        }
        SQLiteDatabase db = null;
        try {
            initializing = true;
            db = SQLiteDatabase.openDatabase(name, factory, SQLiteDatabase.OPEN_READONLY); 
            // A read-only handle cannot be upgraded, so any version mismatch fails here, and the
            // finally block closes the handle.
            if (db.getVersion() != version)
            	throw new SQLiteException("Can't upgrade read-only database from version " + db.getVersion() + " to " + version + ": " + name);
            onOpen(db);
            Log.w(tag, "Opened " + name + " in read-only mode");
            database = db;
            return database;
        } finally {
            initializing = false;
            // Closes the handle only when it did not become the cached one.
            if (db != null && db != database)
            	db.close();
        }
    }

    /**
	 *  Method onOpen()  is called when a database opens. If this 
	 * method is not overridden in subclasses,it will do nothing.
	 */
	public void onOpen(SQLiteDatabase db) {}
    
    /**
     * Throws if called from inside a hook; otherwise it closes the cached handle and clears it, so
     * the next get opens the database again.
     */
    public synchronized void close() {
        if (initializing)
        	throw new IllegalStateException("Closed during initialization");
        if (database != null && database.isOpen()) {
        	database.close();
        	database = null;
        }
    }
}
