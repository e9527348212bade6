/*
 * Creates and migrates the local SQLite file tuijian.db, which holds eleven tables: app entries
 * (tuijianapp, bannerapp, and the wider shortcut and typeapp layout), skins, push messages, ewm
 * records, flash-screen entries, categories, version-update info and incoming-call records.
 * Callers get the one shared helper through getInstance and then open the database through the
 * synchronized getters. The framework calls onCreate for a new file and onUpgrade when the stored
 * version is below 17. onUpgrade drops the tables whose layout is older than the stored version,
 * then re-runs the create statements, and "if not exists" leaves the other tables as they are.
 */
package com.velrito.jsq.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TorchDBHelper extends SQLiteOpenHelper {

    /**
     * Created on the first getInstance call and kept in a static field, so it holds the Context
     * from that first call for as long as the class stays loaded.
     */
    private static TorchDBHelper mdbHelper;
    private static final String dbName = "tuijian.db";

    /**
     * SQLiteOpenHelper compares this with the version stored in the file, and onUpgrade then tests
     * its oldVersion against the thresholds 17, 15, 14, 9 and 7.
     */
    private static final int version = 17;
    private static final String CREATE_FLOW_TABLE_SQL = "create table if not exists tuijianapp(id INTEGER ,appclassuid varchar(50),appname varchar(50),appclassname varchar(50),applink varchar(100),appdown varchar(100),sort INTEGER,appcompany varchar(100),appicon varchar(100),uid varchar(20),cid varchar(20),titlet text,bicon text)";
    private static final String CREATE_SKIN = "create table if not exists skin(id INTEGER PRIMARY KEY ,name varchar(50),note text,size INTEGER,pub_date INTEGER,icon text,url text,recommend INTEGER,rate INTEGER)";

    private static final String CREATE_PUSK_TABLE = "create table if not exists  push(id INTEGER,title text,firstTime text,lastTime text,showModel_t text,content text,jump text,isshow INTEGER)";
    private static final String CREATE_BANNER_TIME = "create table if not exists bannerapp(id INTEGER ,appclassuid varchar(50),appname varchar(50),appclassname varchar(50),applink varchar(100),appdown varchar(100),sort INTEGER,appcompany varchar(100),appicon varchar(100),uid varchar(20),cid varchar(20),titlet text,bicon text)";
    private static final String CREATE_MAIN_FIND = "create table if not exists shortcut(id INTEGER ,appclassuid varchar(50),appname varchar(50),appclassname varchar(50),applink varchar(100),appdown varchar(100),sort INTEGER,appcompany varchar(100),appicon varchar(100),uid varchar(20),cid varchar(20),titlet text,bicon text,sign INTEGER,img varchar(100),net varchar(100),other varchar(10))";
    /**
     * Unlike the DROP statements, this empties skin but keeps the table, and it runs only for
     * upgrades from below version 7.
     */
    private static final String CLEAR_SKIN = "delete from skin";

    private static final String CREATE_TYPE = "create table if not exists type(id INTEGER PRIMARY KEY,appclassname varchar(50),cid varchar(20))";
    private static final String CREATE_TYPEAPP = "create table if not exists typeapp(id INTEGER ,appclassuid varchar(50),appname varchar(50),appclassname varchar(50),applink varchar(100),appdown varchar(100),sort INTEGER,appcompany varchar(100),appicon varchar(100),uid varchar(20),cid varchar(20),titlet text,bicon text,sign INTEGER,img varchar(100),net varchar(100),other varchar(10))";
    private static final String DROP_TYPEAPP = "DROP TABLE IF EXISTS typeapp";
    private static final String DROP_MAIN_FIND = "DROP TABLE IF EXISTS shortcut";
    private static final String DROP_PUSH = "DROP TABLE IF EXISTS push";
    /**
     * AUTOINCREMENT stops SQLite from reusing the ids of deleted rows; nothing in onUpgrade drops
     * ewm, so its rows survive every upgrade.
     */
    private static final String ERWEIMA = "create table if not exists ewm(id INTEGER PRIMARY KEY AUTOINCREMENT,etype text,econtent text,ecre_t text,egroup_t text,iscollect INTEGER)";
    private static final String DROP_SKIN = "DROP TABLE IF EXISTS skin";

    /**
     * The CLEAR_ names drop whole tables rather than deleting rows, and CLEAR_SHORT runs the same
     * statement as DROP_MAIN_FIND.
     */
    private static final String CLEAR_BAR = "DROP TABLE IF EXISTS bannerapp";
    private static final String CLEAR_SHORT = "DROP TABLE IF EXISTS shortcut";
    private static final String CLEAR_TJ = "DROP TABLE IF EXISTS tuijianapp";

    private static final String CREATE_FLASH_SCREEN = "create table if not exists flashscreen(id INTEGER PRIMARY KEY,appName varchar(50),appDownload text,platform INTEGER,createTime text,insertTime text,name text,showCount INTEGER,pid INTEGER,pic text,prio INTEGER)";
    private static final String DROP_FLASH_SCREEN = "DROP TABLE IF EXISTS flashscreen";

    private static final String CREATE_VERSION_UPDATE = "create table if not exists version_update(id INTEGER PRIMARY KEY,version varchar(20),downloadUrl text,note text)";

    private static final String CREATE_INCOMING_CALL = "create table if not exists incoming_call(id INTEGER PRIMARY KEY AUTOINCREMENT,phonenumber varchar(20),contactphone varchar(20),name varchar(10),state varchar(1),mail varchar(1),lasttime varchar(20),calltime varchar(20),msgtype varchar(1),address varchar(20),sort varchar(20),msgtime varchar(20),msg varchar(20))";


    /**
     * Private so that instances can only come from getInstance.
     */
    private TorchDBHelper(Context context) {
        super(context, dbName, null, version);
    }

    /**
     * A later call with a different Context still returns the helper built with the first Context.
     */
    public static TorchDBHelper getInstance(Context context) {
        if (mdbHelper == null) {
            mdbHelper = new TorchDBHelper(context);
        }
        return mdbHelper;
    }

    /**
     * Synchronized on the helper, so threads that open the database are serialized with each other
     * and with getReadableDatabase.
     */
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }


    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    /**
     * Runs only when tuijian.db does not exist yet; the framework then records version 17, so
     * onUpgrade does not run for this file.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_FLOW_TABLE_SQL);
        sqLiteDatabase.execSQL(CREATE_SKIN);
        sqLiteDatabase.execSQL(CREATE_PUSK_TABLE);
        sqLiteDatabase.execSQL(CREATE_BANNER_TIME);
        sqLiteDatabase.execSQL(CREATE_MAIN_FIND);

        sqLiteDatabase.execSQL(ERWEIMA);
        sqLiteDatabase.execSQL(CREATE_FLASH_SCREEN);
        sqLiteDatabase.execSQL(CREATE_TYPEAPP);
        sqLiteDatabase.execSQL(CREATE_TYPE);
        sqLiteDatabase.execSQL(CREATE_VERSION_UPDATE);
        sqLiteDatabase.execSQL(CREATE_INCOMING_CALL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // The checks add up. From version 16 only skin is dropped; from 12, skin, flashscreen,
        // typeapp and shortcut are dropped. The recreate block below brings each dropped table
        // back empty.
        if (oldVersion < 17) {
            sqLiteDatabase.execSQL(DROP_SKIN);
        }

        if (oldVersion < 15) {
            sqLiteDatabase.execSQL(DROP_FLASH_SCREEN);
        }
        if (oldVersion < 14) {
            sqLiteDatabase.execSQL(DROP_TYPEAPP);
            sqLiteDatabase.execSQL(DROP_MAIN_FIND);
        }

        // Below 9 this also creates ewm, because the unconditional block below does not include
        // it.
        if (oldVersion < 9) {

            sqLiteDatabase.execSQL(CLEAR_BAR);
            sqLiteDatabase.execSQL(CLEAR_SHORT);
            sqLiteDatabase.execSQL(CLEAR_TJ);
            sqLiteDatabase.execSQL(DROP_PUSH);
            sqLiteDatabase.execSQL(ERWEIMA);
        }
        // Re-creates every table except ewm: dropped tables come back empty in the current layout,
        // and "if not exists" leaves surviving tables and their rows unchanged.
        sqLiteDatabase.execSQL(CREATE_SKIN);
        sqLiteDatabase.execSQL(CREATE_PUSK_TABLE);
        sqLiteDatabase.execSQL(CREATE_BANNER_TIME);
        sqLiteDatabase.execSQL(CREATE_MAIN_FIND);
        sqLiteDatabase.execSQL(CREATE_FLOW_TABLE_SQL);
        sqLiteDatabase.execSQL(CREATE_FLASH_SCREEN);
        sqLiteDatabase.execSQL(CREATE_TYPEAPP);
        sqLiteDatabase.execSQL(CREATE_TYPE);
        sqLiteDatabase.execSQL(CREATE_VERSION_UPDATE);

        sqLiteDatabase.execSQL(CREATE_INCOMING_CALL);

        // Placed after the create statements so that skin exists when the delete runs.
        if (oldVersion < 7) {
            sqLiteDatabase.execSQL(CLEAR_SKIN);
        }
    }

}
