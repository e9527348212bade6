/*
 * Stores calculator history rows, each a process string and a result string, in one SQLite table,
 * calculator_history, through SQLiteOpenHelper. The table is created on first open. An upgrade
 * drops the table and recreates it, which discards all stored history. Callers add rows with
 * insertACalculator, read them newest first with getAllCalHistory, and remove one row or all rows.
 * getAllCalHistory and clearCalHistory close the database they used, so the next call relies on
 * the helper reopening it.
 */
package com.velrito.jsq.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.velrito.jsq.entity.CalculatorHistoryModel;

import java.util.ArrayList;
import java.util.List;

public class CalHistoryDBHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "cal_history_db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade, which wipes the history table.
	 */
	private static final int version = 1;

	public CalHistoryDBHelper(Context context) {
		super(context, DATABASE_NAME, null, version);
	}
	
	public void dbClose(){
		this.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.v("cal_history_db", "onCreate");

		// A failure here is only printed and not rethrown, so opening the database still
		// completes.
		try {
			String sql = "Create table calculator_history(id integer primary key autoincrement, process varchar(512), result varchar(256));";
			db.execSQL(sql);
		} catch (RuntimeException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
		Log.i("sql", "onUpgrade" + Integer.toString(oldVer) + "to" + Integer.toString(newVer));
		String sql = " DROP TABLE IF EXISTS calculator_history;";
		db.execSQL(sql);
		onCreate(db);
	}

	public boolean insertACalculator(String process, String result) {
		ContentValues cv = new ContentValues();
		cv.put("process", process);
		cv.put("result", result);
		long row = this.getWritableDatabase().insert("calculator_history", null, cv);

		// insert returns -1 on failure, and autoincrement ids start at 1, so any positive value
		// means the row was stored.
		return row > 0;
	}

	public void delACalculator(CalculatorHistoryModel aCalHistory) {
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Only the model's id is used to pick the row; its process and result fields are ignored.
		String delStr = "delete from calculator_history where id = " + aCalHistory.get_id();
		db.execSQL(delStr);
	}

	public List<CalculatorHistoryModel> getAllCalHistory() {
		SQLiteDatabase db = this.getReadableDatabase();
		// Autoincrement ids only grow, so sorting by id descending lists the latest calculation
		// first.
		Cursor cursor = db.rawQuery("select * from calculator_history order by id desc", null);
		List<CalculatorHistoryModel> list = new ArrayList<CalculatorHistoryModel>();
		while (cursor.moveToNext()) {
			CalculatorHistoryModel aHistory = new CalculatorHistoryModel(
					cursor.getInt(cursor.getColumnIndex("id")), 
					cursor.getString(cursor.getColumnIndex("process")),
					cursor.getString(cursor.getColumnIndex("result")));
			list.add(aHistory);
		}
		cursor.close();
		db.close();
		return list;
	}

	public int clearCalHistory() {
		SQLiteDatabase db = this.getWritableDatabase();
		// A null where clause removes every row in the table.
		int res = db.delete("calculator_history", null, null);
		db.close();
		
		return res;
	}
}
