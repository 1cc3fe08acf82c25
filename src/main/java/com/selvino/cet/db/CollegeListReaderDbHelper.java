/*
 * Defines the on-device SQLite database file and the two tables that CollegeListDBRW reads and
 * writes by these exact column names. The framework calls onCreate when the file is first created,
 * and onUpgrade or onDowngrade when DATABASE_VERSION differs from the stored version. Both of
 * those drop and recreate the tables, so any version change discards all stored rows.
 */
package com.selvino.cet.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public class CollegeListReaderDbHelper extends SQLiteOpenHelper {
    /**
     * Changing this number sends the next open through the drop-and-recreate path, erasing
     * existing data.
     */
    public static final int DATABASE_VERSION = 2;
    public static final String DATABASE_NAME = "CollageList.db";

    private static final String TEXT_TYPE = " TEXT";
    private static final String INTEGER_TYPE = " INTEGER";
    private static final String COMMA_SEP = ",";
    /**
     * Column names must match the keys used by the CollegeListDBRW inserts; _id as INTEGER PRIMARY
     * KEY aliases the rowid, which is the value insert returns.
     */
    private static final String SQL_COLLEGE_LIST_TC_CREATE_ENTRIES =
            "CREATE TABLE collagelisttc (_id INTEGER PRIMARY KEY,collegecode TEXT,collegename TEXT,collegetype TEXT,oacutoff INTEGER,ae INTEGER,ar INTEGER,au INTEGER,bc INTEGER,bi INTEGER,bm INTEGER,bt INTEGER,ce INTEGER,ch INTEGER,cp INTEGER,cr INTEGER,cs INTEGER,ct INTEGER,ec INTEGER,ee INTEGER,ei INTEGER,en INTEGER,ep INTEGER,et INTEGER,ie INTEGER,ig INTEGER,im INTEGER,ip INTEGER,it INTEGER,md INTEGER,me INTEGER,mn INTEGER,mr INTEGER,ms INTEGER,mt INTEGER,nt INTEGER,pe INTEGER,pl INTEGER,pm INTEGER,pt INTEGER,ro INTEGER,se INTEGER,st INTEGER,tc INTEGER,te INTEGER,tx INTEGER,favorite INTEGER )";

    private static final String SQL_COLLEGE_LIST_CREATE_ENTRIES =
            "CREATE TABLE collagelist (_id INTEGER PRIMARY KEY,collegecode TEXT,collegename TEXT,collegetype TEXT,collegeadr TEXT,collegeph TEXT,ae INTEGER,ar INTEGER,au INTEGER,bc INTEGER,bi INTEGER,bm INTEGER,bt INTEGER,ce INTEGER,ch INTEGER,cp INTEGER,cr INTEGER,cs INTEGER,ct INTEGER,ec INTEGER,ee INTEGER,ei INTEGER,en INTEGER,ep INTEGER,et INTEGER,ie INTEGER,ig INTEGER,im INTEGER,ip INTEGER,it INTEGER,md INTEGER,me INTEGER,mn INTEGER,mr INTEGER,ms INTEGER,mt INTEGER,nt INTEGER,pe INTEGER,pl INTEGER,pm INTEGER,pt INTEGER,ro INTEGER,se INTEGER,st INTEGER,tc INTEGER,te INTEGER,tx INTEGER,favorite INTEGER )";


    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS collagelist";
    private static final String SQL_DELETE_TC_ENTRIES =
            "DROP TABLE IF EXISTS collagelisttc";
    public CollegeListReaderDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    /**
     * Checks only for the file on disk without opening it, so it never triggers onCreate.
     */
    public static boolean doesDatabaseExist(Context context) {
        File dbFile = context.getDatabasePath(DATABASE_NAME);
        return dbFile.exists();
    }
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_COLLEGE_LIST_CREATE_ENTRIES);
        db.execSQL(SQL_COLLEGE_LIST_TC_CREATE_ENTRIES);
    }
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop both tables and recreate them empty
        db.execSQL(SQL_DELETE_TC_ENTRIES);
        db.execSQL(SQL_DELETE_ENTRIES);
        onCreate(db);
    }
    /**
     * Without this override SQLiteOpenHelper throws when the stored version is higher; here a
     * downgrade is handled like an upgrade, wiping both tables.
     */
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

}
