/*
 * Reads and writes rows of the huilv table, pairs of money and moneyto strings, on a
 * SQLiteDatabase the caller passes in. The class never opens or closes that database. inserthuilv
 * appends rows without checking what is already there, so one money value can appear more than
 * once. reInsertRate first deletes every row with that money value and then inserts one fresh row.
 * selectAhuilv returns the moneyto of the first matching row, or null when no row matches.
 */
package com.velrito.jsq.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velrito.jsq.entity.HuiLvModel;

import java.util.ArrayList;
import java.util.List;

public class HuiLvDao {

	private SQLiteDatabase db;

	public HuiLvDao(SQLiteDatabase db) {
		this.db = db;
	}
	
	public static final String T_PART_ID = "id";
	
	public static final String T_PART_Name3 = "money";
	
	public static final String T_PART_Name4 = "moneyto";
	// 表名
	public static final String T_Name2 = "huilv";
	
	
	// 插入语句
	public long inserthuilv( String money, String moneyto) {
		ContentValues cv = new ContentValues();
		
		cv.put(T_PART_Name3, money);
		cv.put(T_PART_Name4, moneyto);
		// Returns the new row id, or -1 if the insert fails.
		long row = db.insert(T_Name2, null, cv);
		return row;
	}
	
	public void deletetable( ) {
		
		
		// Null where arguments clear every row of huilv.
		db.delete(T_Name2, null, null);
		System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
	}
	
	// 重新插入汇率
		public long reInsertRate(String money, String moneyto) {
			String[] str = new String[] { money };
			// Deleting first means a money value has exactly one row after a successful insert,
			// even if earlier calls stored several.
			db.delete(T_Name2, T_PART_Name3 + "=?", str);
			
			ContentValues cv = new ContentValues();
			cv.put(T_PART_Name3, money);
			cv.put(T_PART_Name4, moneyto);
			long row = db.insert(T_Name2, null, cv);
			return row;
		}
	
	public String selectAhuilv(String money) {
		String moneyto = null;
		String[] args = { money };
		Cursor cursor = db.query(T_Name2, new String[] { T_PART_Name4 },
				T_PART_Name3 + "=?", args, null, null, null);
		
		// On a fresh cursor, moveToNext lands on the first row, so only the first match is read.
		if (cursor != null && cursor.moveToNext()) {
			moneyto=cursor.getString(cursor.getColumnIndex(T_PART_Name4));
			
		}
		if (cursor != null) {
			cursor.close();
		}
		return moneyto;
	}
	public List<HuiLvModel> selecthuilv() {
		List<HuiLvModel> PartList = new ArrayList<HuiLvModel>();
		
		// The projection from getColums leaves out id, so the models carry only money and moneyto.
		Cursor cursor = db.query(T_Name2, getColums(), null, null, null, null,
				null);
		// 如果Cursor为空的话，返回null
		if (cursor != null) {
			while (cursor.moveToNext()) {
				PartList.add(GetEntityByCursor(cursor));
			}
			cursor.close();
		} else {
			// Null comes back only when the query itself gives no cursor; an empty table yields an
			// empty list.
			return null;
		}
		return PartList;
	}
	
	private HuiLvModel GetEntityByCursor(Cursor cursor) {
		HuiLvModel hlm = new HuiLvModel();
		hlm.setMoney(cursor.getString(cursor
				.getColumnIndex(T_PART_Name3)));
		hlm.setMoneyto(cursor.getString(cursor
				.getColumnIndex(T_PART_Name4)));
		return hlm;
	}
	

	public String[] getColums() {
		String[] colums = { T_PART_Name3,
				T_PART_Name4 };
		return colums;
	}
	

}
