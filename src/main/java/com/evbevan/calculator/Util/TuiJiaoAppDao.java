/*
 * Reads and writes the tuijianapp SQLite table through a database handle the caller supplies and
 * keeps open. insert maps nine strings to columns of the same names, and select turns every row
 * into a TuiJianModel through GetEntityByCursor. deletetable empties the table without dropping
 * it.
 */
package com.evbevan.calculator.Util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evbevan.calculator.Model.TuiJianModel;

import java.util.ArrayList;
import java.util.List;

public class TuiJiaoAppDao {
	private SQLiteDatabase db;

	public TuiJiaoAppDao(SQLiteDatabase db) {
		this.db = db;
	}

	public long insert(String id, String appclassuid,String appname,String appicon,String appdown,String appcompany,String appclassname,String applink,String appsort
			) {
		// ContentValues,以键值对的形式存放数据
		ContentValues cv = new ContentValues();
		cv.put("id", id);
		cv.put("appclassuid", appclassuid);
		cv.put("appname", appname);
		cv.put("appicon", appicon);
		cv.put("appdown", appdown);
		cv.put("appcompany", appcompany);
		cv.put("appclassname", appclassname);
		cv.put("applink", applink);
		cv.put("appsort", appsort);
		
		// Returns the new row id, or -1 when SQLite fails to insert, rather than throwing.
		long row = db.insert("tuijianapp", null, cv);// 执行插入操作
		return row;// 返回新记录的行ID
	}

	// 查询数据库所有数据
	public List<TuiJianModel> select() {
		List<TuiJianModel> PartList = new ArrayList<TuiJianModel>();

		Cursor cursor = db.query("tuijianapp", getColums(), null, null, null,
				null, null);
		// An empty table gives an empty list; null comes back only when query yields no cursor.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				PartList.add(GetEntityByCursor(cursor));
			}
			cursor.close();
			return PartList;
		}
		return null;
	}

	// 把查询的结果，封装成对象
	private TuiJianModel GetEntityByCursor(Cursor cursor) {
		TuiJianModel part = new TuiJianModel();
		// Each column read here is one that getColums requested, so all nine indexes exist;
		// appsort is the one whose name differs from its field, sort.
		part.setId(cursor.getString(cursor.getColumnIndex("id")));
		part.setAppclassuid(cursor.getString(cursor.getColumnIndex("appclassuid")));
		part.setAppname(cursor.getString(cursor.getColumnIndex("appname")));
		part.setAppicon(cursor.getString(cursor.getColumnIndex("appicon")));
		part.setAppdown(cursor.getString(cursor.getColumnIndex("appdown")));
		part.setAppcompany(cursor.getString(cursor.getColumnIndex("appcompany")));
		
		
		part.setAppclassname(cursor.getString(cursor.getColumnIndex("appclassname")));
		part.setApplink(cursor.getString(cursor.getColumnIndex("applink")));
		part.setSort(cursor.getString(cursor.getColumnIndex("appsort")));
		
	

		return part;
	}

	
	// 可以根据表栏目命的具体情况修改
	public String[] getColums() {
		// Order does not matter to GetEntityByCursor, which looks columns up by name.
		String[] ss = { "id","appclassuid","appname","appicon","appdown","appcompany","appclassname","applink","appsort"};
		return ss;
	}
	public void deletetable(){
		db.execSQL("delete from tuijianapp");
	}
}
