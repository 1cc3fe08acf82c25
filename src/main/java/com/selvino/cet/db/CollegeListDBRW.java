/*
 * Stores and queries college data in two SQLite tables: collagelist holds college details with
 * per-course seat counts, and collagelisttc holds per-course cutoffs. Callers get the shared
 * object from instanceOf, which creates a CollegeListReaderDbHelper lazily. Each method then asks
 * that helper for a readable or writable database on every call. Inserts map object fields or
 * arguments onto fixed column names, which must match the CREATE TABLE text in the helper. The
 * fetch methods return open Cursors, sorted by college code unless the caller passes its own
 * order.
 */
package com.selvino.cet.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class CollegeListDBRW {
    /**
     * Both fields are static, so every caller in the process shares one helper and one instance.
     */
    public static CollegeListReaderDbHelper mDbHelperHandle;
    public static CollegeListDBRW instance;
    /**
     * Assigning both static fields here means that constructing directly replaces whatever
     * instanceOf handed out earlier, and later instanceOf calls return this object.
     */
    public CollegeListDBRW(CollegeListReaderDbHelper handle){
        mDbHelperHandle = handle;
        instance = this;
    }
    /**
     * Creates the helper and instance on the first call only; later calls ignore ctx and return
     * the existing object, so the helper keeps the context from that first call.
     */
    public static CollegeListDBRW instanceOf(Context ctx){

        if (instance == null){
            mDbHelperHandle = new CollegeListReaderDbHelper(ctx);
            instance = new CollegeListDBRW(mDbHelperHandle);
        }
        return instance;
    }
    /**
     * Shorthand that stores the row with favorite 0; the course columns are never put, so they
     * stay NULL.
     */
    public long insert(String clgcode,String clgname,String clgtype,String clgadr,String clgph){
        return  insert(clgcode,clgname,clgtype,clgadr,clgph, 0);
    }
    /**
     * Returns the new row id, which equals _id because that column is INTEGER PRIMARY KEY, or -1
     * if SQLite rejects the insert.
     */
    public long insert(String clgcode,String clgname,String clgtype,String clgadr,String clgph, int clgfav) {
        // Gets the data repository in write mode
        SQLiteDatabase db = mDbHelperHandle.getWritableDatabase();
// Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put("collegecode", clgcode);
        values.put("collegename", clgname);
        values.put("collegetype", clgtype);
        values.put("collegeadr", clgadr);
        values.put("collegeph", clgph);
        values.put("favorite", clgfav);

// Insert the new row, returning the primary key value of the new row
        long newRowId;
        newRowId = db.insert("collagelist", CollegeListContract.FeedEntry.COLUMN_NAME_NULLABLE, values);
        return newRowId;
    }

    /**
     * Copies a detailed record into collagelist, including 41 per-course seat columns, and returns
     * the new row id or -1 on failure.
     */
    public long insert(CollegeDetailedInfo clg) {
        // Gets the data repository in write mode
        SQLiteDatabase db = mDbHelperHandle.getWritableDatabase();
// Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put("collegecode", clg.collegeCode);
        values.put("collegename", clg.collegeName);
        values.put("collegetype", clg.collegeType);
        values.put("collegeadr", clg.collegeAdr);
        values.put("collegeph", clg.collegePh);
        // Index i walks courseseats in the order of the column names below, so element 0 goes to
        // "ae" and element 40 to "tx". The array must hold at least 41 entries or this throws
        // ArrayIndexOutOfBoundsException, and reordering either side shifts values into the wrong
        // columns without any error.
        int i = 0;
        values.put( "ae", clg.courseseats[i]);i++;
        values.put( "ar", clg.courseseats[i]);i++;
        values.put( "au", clg.courseseats[i]);i++;
        values.put( "bc", clg.courseseats[i]);i++;
        values.put( "bi", clg.courseseats[i]);i++;
        values.put( "bm", clg.courseseats[i]);i++;
        values.put( "bt", clg.courseseats[i]);i++;
        values.put( "ce", clg.courseseats[i]);i++;
        values.put( "ch", clg.courseseats[i]);i++;
        values.put( "cp", clg.courseseats[i]);i++;
        values.put( "cr", clg.courseseats[i]);i++;
        values.put( "cs", clg.courseseats[i]);i++;
        values.put( "ct", clg.courseseats[i]);i++;
        values.put( "ec", clg.courseseats[i]);i++;
        values.put( "ee", clg.courseseats[i]);i++;
        values.put( "ei", clg.courseseats[i]);i++;
        values.put( "en", clg.courseseats[i]);i++;
        values.put( "ep", clg.courseseats[i]);i++;
        values.put( "et", clg.courseseats[i]);i++;
        values.put( "ie", clg.courseseats[i]);i++;
        values.put( "ig", clg.courseseats[i]);i++;
        values.put( "im", clg.courseseats[i]);i++;
        values.put( "ip", clg.courseseats[i]);i++;
        values.put( "it", clg.courseseats[i]);i++;
        values.put( "md", clg.courseseats[i]);i++;
        values.put( "me", clg.courseseats[i]);i++;
        values.put( "mn", clg.courseseats[i]);i++;
        values.put( "mr", clg.courseseats[i]);i++;
        values.put( "ms", clg.courseseats[i]);i++;
        values.put( "mt", clg.courseseats[i]);i++;
        values.put( "nt", clg.courseseats[i]);i++;
        values.put( "pe", clg.courseseats[i]);i++;
        values.put( "pl", clg.courseseats[i]);i++;
        values.put( "pm", clg.courseseats[i]);i++;
        values.put( "pt", clg.courseseats[i]);i++;
        values.put( "ro", clg.courseseats[i]);i++;
        values.put( "se", clg.courseseats[i]);i++;
        values.put( "st", clg.courseseats[i]);i++;
        values.put( "tc", clg.courseseats[i]);i++;
        values.put( "te", clg.courseseats[i]);i++;
        values.put( "tx", clg.courseseats[i]);
        values.put("favorite", clg.favorite);

// Insert the new row, returning the primary key value of the new row
        long newRowId;
        newRowId = db.insert("collagelist", CollegeListContract.FeedEntry.COLUMN_NAME_NULLABLE, values);
        return newRowId;
    }
    /**
     * Writes into collagelisttc, which has no address or phone columns but adds the overall cutoff
     * "oacutoff", and returns the new row id or -1.
     */
    public long insert(TopCollegeInfo clg) {
        // Gets the data repository in write mode
        SQLiteDatabase db = mDbHelperHandle.getWritableDatabase();
// Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put("collegecode", clg.collegeCode);
        values.put("collegename", clg.collegeName);
        values.put("collegetype", clg.collegeType);
        // Uses the same fixed mapping as the seat insert: element 0 goes to "ae" and element 40 to
        // "tx", so collegeCourseCutOff needs at least 41 entries; null Integer elements are stored
        // as NULL.
        int i = 0;
        values.put( "oacutoff", clg.collegeOACutoff);
        values.put( "ae", clg.collegeCourseCutOff[i]);i++;
        values.put( "ar", clg.collegeCourseCutOff[i]);i++;
        values.put( "au", clg.collegeCourseCutOff[i]);i++;
        values.put( "bc", clg.collegeCourseCutOff[i]);i++;
        values.put( "bi", clg.collegeCourseCutOff[i]);i++;
        values.put( "bm", clg.collegeCourseCutOff[i]);i++;
        values.put( "bt", clg.collegeCourseCutOff[i]);i++;
        values.put( "ce", clg.collegeCourseCutOff[i]);i++;
        values.put( "ch", clg.collegeCourseCutOff[i]);i++;
        values.put( "cp", clg.collegeCourseCutOff[i]);i++;
        values.put( "cr", clg.collegeCourseCutOff[i]);i++;
        values.put( "cs", clg.collegeCourseCutOff[i]);i++;
        values.put( "ct", clg.collegeCourseCutOff[i]);i++;
        values.put( "ec", clg.collegeCourseCutOff[i]);i++;
        values.put( "ee", clg.collegeCourseCutOff[i]);i++;
        values.put( "ei", clg.collegeCourseCutOff[i]);i++;
        values.put( "en", clg.collegeCourseCutOff[i]);i++;
        values.put( "ep", clg.collegeCourseCutOff[i]);i++;
        values.put( "et", clg.collegeCourseCutOff[i]);i++;
        values.put( "ie", clg.collegeCourseCutOff[i]);i++;
        values.put( "ig", clg.collegeCourseCutOff[i]);i++;
        values.put( "im", clg.collegeCourseCutOff[i]);i++;
        values.put( "ip", clg.collegeCourseCutOff[i]);i++;
        values.put( "it", clg.collegeCourseCutOff[i]);i++;
        values.put( "md", clg.collegeCourseCutOff[i]);i++;
        values.put( "me", clg.collegeCourseCutOff[i]);i++;
        values.put( "mn", clg.collegeCourseCutOff[i]);i++;
        values.put( "mr", clg.collegeCourseCutOff[i]);i++;
        values.put( "ms", clg.collegeCourseCutOff[i]);i++;
        values.put( "mt", clg.collegeCourseCutOff[i]);i++;
        values.put( "nt", clg.collegeCourseCutOff[i]);i++;
        values.put( "pe", clg.collegeCourseCutOff[i]);i++;
        values.put( "pl", clg.collegeCourseCutOff[i]);i++;
        values.put( "pm", clg.collegeCourseCutOff[i]);i++;
        values.put( "pt", clg.collegeCourseCutOff[i]);i++;
        values.put( "ro", clg.collegeCourseCutOff[i]);i++;
        values.put( "se", clg.collegeCourseCutOff[i]);i++;
        values.put( "st", clg.collegeCourseCutOff[i]);i++;
        values.put( "tc", clg.collegeCourseCutOff[i]);i++;
        values.put( "te", clg.collegeCourseCutOff[i]);i++;
        values.put( "tx", clg.collegeCourseCutOff[i]);
        values.put("favorite", clg.favorite);

// Insert the new row, returning the primary key value of the new row
        long newRowId = db.insert("collagelisttc", CollegeListContract.FeedEntryTopColg.COLUMN_NAME_TC_NULLABLE, values);
        return newRowId;
    }

    /**
     * Builds a WHERE clause from a substring search on name or address, optionally limited to
     * favorites, and returns matching collagelist rows ordered by college code; a null projection
     * returns every column.
     */
    public Cursor fetch(String search, int fav, String[] projection) {
        SQLiteDatabase db = mDbHelperHandle.getReadableDatabase();
        String str = "";
        String[] selectionArgs = null;
        // A null search becomes empty, so the LIKE clause is always built. The pattern "%%"
        // matches any non-null name or address, so an empty search returns every row except those
        // where both are NULL.
        if (search == null) {
            search = "";
        }
        if (search != null) {
            // The search text is bound as an argument, not spliced into the SQL
            str += "( collegename LIKE ?" ;
            str += " OR collegeadr LIKE ? )" ;
            selectionArgs = new String[]{"%" + search + "%", "%" + search + "%"};
        }
        // Any fav value other than 1 applies no favorite filter. Example: search "ram" with fav 1
        // gives "( collegename LIKE ? OR collegeadr LIKE ? ) AND favorite = 1", with both
        // arguments "%ram%".
        if (fav == 1) {
            if (str == null || str.length() == 0) {
            } else {
                str += " AND ";
            }
            str += "favorite = 1";
        }
        // collegecode is TEXT, so rows sort by string comparison: "10" comes before "9".
        String sortOrder = "collegecode ASC";

        Cursor c = db.query("collagelist", projection, str, selectionArgs, null, null, sortOrder);
        return c;
    }
    /**
     * selection is raw SQL placed directly in the WHERE clause with no bound arguments; null
     * returns all rows of collagelist.
     */
    public Cursor fetch(String selection, String[] projection) {
        SQLiteDatabase db = mDbHelperHandle.getReadableDatabase();

        String[] selectionArgs = null;
        String sortOrder = "collegecode ASC";

        Cursor c = db.query("collagelist", projection, selection, selectionArgs, null, null, sortOrder);
        return c;
    }
    /**
     * Queries collagelisttc with a caller-supplied WHERE clause and ORDER BY; a null sortOrder
     * leaves the row order to SQLite.
     */
    public Cursor fetchTC(String selection, String sortOrder, String[] projection) {
        SQLiteDatabase db = mDbHelperHandle.getReadableDatabase();

        String[] selectionArgs = null;

        Cursor c = db.query("collagelisttc", projection, selection, selectionArgs, null, null, sortOrder);
        return c;
    }


    /**
     * A null selection makes each delete remove every row from its table, while the tables and
     * their schema remain.
     */
    public void delete() {
        // Gets the data repository in write mode
        SQLiteDatabase db = mDbHelperHandle.getWritableDatabase();
        // Define 'where' part of query.
        String selection = null;
        String[] selectionArgs = null;
        // Issue SQL statement.
        db.delete("collagelist", selection, selectionArgs);
        db.delete("collagelisttc", selection, selectionArgs);

    }
    /**
     * Applies values to every collagelist row matched by the raw selection text, or to all rows
     * when selection is null; the affected-row count that update returns is discarded.
     */
    public void update(String selection,ContentValues values) {
        // Gets the data repository in write mode
        SQLiteDatabase db = mDbHelperHandle.getWritableDatabase();

        String[] selectionArgs = null;
        db.update("collagelist",values,selection, selectionArgs);
    }
    /**
     * Works the same as update, but on collagelisttc.
     */
    public void updateTC(String selection,ContentValues values) {
        // Gets the data repository in write mode
        SQLiteDatabase db = mDbHelperHandle.getWritableDatabase();

        String[] selectionArgs = null;
        db.update("collagelisttc",values,selection, selectionArgs);
    }

}
