/*
 * Opens a separate file, sztuijian.db, at version 3, with one tuijianapp table whose nine columns
 * carry the names TuiJiaoAppDao uses. onCreate builds that table in a new file, and onUpgrade runs
 * when the stored version is 1 or 2.
 */
package com.velrito.jsq.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TuijianDBHelper extends SQLiteOpenHelper {
    static String dbName = "sztuijian.db";
    static int version = 3;
    final String CREATE_FLOW_TABLE_SQL = "create table if not exists tuijianapp"
            + "(id INTEGER ,appclassuid varchar(50), appname varchar(50),"
            + "appicon varchar(200),appdown varchar(300),\t"
            + "appcompany varchar(500),appclassname varchar(100),"
            + "applink varchar(100),appsort varchar(100))";

    public TuijianDBHelper(Context context) {
        super(context, dbName, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(CREATE_FLOW_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Because version is fixed at 3, newVersion is 3 and oldVersion is below 3, so this branch
        // runs on every upgrade. It drops flow_table and creates tuijianapp if it is missing.
        if (oldVersion < 10 && newVersion == 3) {
            System.out.println(">>>>>>>");

            db.execSQL("drop table if exists flow_table");

            db.execSQL(CREATE_FLOW_TABLE_SQL);
        }

    }


}
