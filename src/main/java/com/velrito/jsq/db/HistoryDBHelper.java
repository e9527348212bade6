/*
 * Opens the SQLite database lishijisuan.db and creates two tables on first open: mylisijilv, with
 * jisuangongsi and jieguo columns, and huilv, with money and moneyto columns, which is the table
 * HuiLvDao reads and writes. Both statements use "if not exists", so running them again leaves
 * existing tables untouched.
 */
package com.velrito.jsq.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistoryDBHelper extends SQLiteOpenHelper{

	static String dbName = "lishijisuan.db";
	static int version = 1;

	public HistoryDBHelper(Context context) {
		super(context, dbName, null, version);
	}

	final String CREATE_FLOW_TABLE_SQL = "create table if not exists mylisijilv("
		+ "id INTEGER primary key autoincrement,"
		+ "jisuangongsi varchar(50),"
		+ "jieguo varchar(20))";
	final String CREATE_FLOW_TABLE_SQL_HUILV = "create table if not exists huilv("
		+ "id INTEGER primary key autoincrement,"
		+ "money varchar(10),"
		+ "moneyto varchar(40))";
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_FLOW_TABLE_SQL);
		db.execSQL(CREATE_FLOW_TABLE_SQL_HUILV);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The create statements run only for an upgrade from a version below 10 to exactly 10. Any
		// other pair of versions leaves the tables as they are.
		if (oldVersion < 10 && newVersion == 10) {
			db.execSQL("drop table if exists flow_table");
			db.execSQL(CREATE_FLOW_TABLE_SQL);
			db.execSQL(CREATE_FLOW_TABLE_SQL_HUILV);
		}
	}
}
