/*
 * Data access for a database obtained through TorchDBHelper. It holds constants that name the
 * columns of several tables, and its methods manage rows of the flashscreen table. Each
 * flashscreen row carries a showCount and a prio. saveFlashScreen inserts models whose id is not
 * yet stored, queryShowFlashScreen picks the highest-prio row whose showCount is above zero, and
 * updateFlashScreen uses up one of that row's shows. Every flashscreen method goes through open()
 * and catches and prints its own exceptions instead of throwing them.
 */
package com.velrito.jsq.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velrito.jsq.entity.FlashScreenModel;

import java.util.ArrayList;
import java.util.List;

public class TorchDAO{
	private TorchDBHelper helper;
	private SQLiteDatabase db;
	
	private static String[] RECOMMEND_COLUMN_APP_DOWN = new String[] {"appdown"};
	/**
	 * Public name constants for the tuijianapp table and its columns.
	 */
	public static final String TABLE_NAME = "tuijianapp";
	public static final String APP_COMPANY = "appcompany";
	public static final String APP_ICON = "appicon";
	public static final String APP_LINK = "applink";
	public static final String APP_NAME = "appname";
	public static final String APP_DOWN = "appdown";
	public static final String APP_CLASS_NAME = "appclassname";
	public static final String APP_CLASS_UID = "appclassuid";
	public static final String ID = "id";
	public static final String SORT = "sort";
	public static final String UID = "uid";
	
	public static final String TABLE_NAME_INCOMING="incoming_call";
	public static final String INCOMING_ID="id";		
	public static final String INCOMING_NAME = "name";	
	public static final String INCOMING_PHONYNUMBER = "phonynumber";		
	public static final String INCOMING_MAIL = "mail";
	public static final String INCOMING_STATE = "state";	
	
	//皮肤表
	public static final String TABLE_NAME_SKIN = "skin";
	public static final String SKIN_ID = "id";		//编号
	public static final String SKIN_NOTE = "note";		
	public static final String SKIN_NAME = "name";
	public static final String SKIN_ICON = "icon";	
	public static final String SKIN_PUBDate = "pub_date";	
	public static final String SKIN_SIZE = "size";	
	public static final String SKIN_URL = "url";	
	public static final String SKIN_Recommend = "recommend";	
	public static final String SKIN_RATE = "rate";	
	
	
	//清单列表属性
	public static final String IMG = "img";		
	public static final String BT = "titlet";
	public static final String BICON = "bicon";	
	public static final String NET = "net";	
	public static final String SIGN = "sign";	
	public static final String OTHER = "other";
	
	public static final String CID = "cid";
	/**
	 * 初始化数据库
	 */
	public TorchDAO(Context context){
		// The writable database is opened right here, so a database error comes out of the
		// constructor rather than from a later call.
		helper = TorchDBHelper.getInstance(context);
		db =  helper.getWritableDatabase();
	}
	
	/**
	 * 打开数据库
	 */
	public SQLiteDatabase open(){
		// The handle fetched from the helper is not stored back in the field, so after close()
		// every call asks the helper again.
		if (db != null && db.isOpen())
			return db;
		return helper.getWritableDatabase();
	}
	/**
	 * 关闭数据库
	 */
	public void close(){
		// Nulling the field keeps open() from returning the closed handle.
		if(db != null){
			db.close();
			db = null;
		}
	}
	

	
	public FlashScreenModel getFlashScreenById(int id) {
		FlashScreenModel flashScreen = null;
		Cursor c = null;
		try {
			// All columns of the row with this id are selected, with the id bound as a string
			// argument.
			c = open().query("flashscreen", null, "id=?", new String[] { String.valueOf(id) }, null, null, null);
			
			// Only the first row is mapped, and no match returns null. Integer columns use
			// getColumnIndexOrThrow, so a missing one throws; the exception is printed and the
			// partly filled object is still returned.
			if (c.moveToFirst()) {
				flashScreen = new FlashScreenModel();
				
				flashScreen.id=c.getInt(c.getColumnIndexOrThrow("id"));
				flashScreen.appName=c.getString(c.getColumnIndex("appName"));
				flashScreen.appDownload=c.getString(c.getColumnIndex("appDownload"));
				flashScreen.platform=c.getInt(c.getColumnIndexOrThrow("platform"));
				flashScreen.createTime=c.getString(c.getColumnIndex("createTime"));
				flashScreen.insertTime=c.getString(c.getColumnIndex("insertTime"));
				flashScreen.name=c.getString(c.getColumnIndex("name"));
				flashScreen.showCount=c.getInt(c.getColumnIndexOrThrow("showCount"));
				flashScreen.pid=c.getInt(c.getColumnIndexOrThrow("pid"));
				flashScreen.pic=c.getString(c.getColumnIndex("pic"));
				flashScreen.prio=c.getInt(c.getColumnIndexOrThrow("prio"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(c!=null){
				c.close();
				c=null;
			}
		}
		return flashScreen;
	}
	
	public void saveFlashScreen(List<FlashScreenModel>flashScreens){
		// A null list or a failing step ends the loop, and rows inserted before that point stay.
		try {
			for (FlashScreenModel flash : flashScreens) {
				// Ids already stored are skipped, so an existing row is never refreshed from the
				// new list. A lookup that fails also returns null, which leads to an insert
				// attempt.
				if(getFlashScreenById(flash.id)!=null)
					continue;
				ContentValues cv = new ContentValues();
				cv.put("id", flash.id);
				cv.put("appName", flash.appName);
				cv.put("appDownload", flash.appDownload);
				cv.put("showCount", flash.showCount);
				cv.put("platform", flash.platform);
				cv.put("createTime", flash.createTime);
				cv.put("insertTime", flash.insertTime);
				cv.put("name", flash.name);
				cv.put("pid", flash.pid);
				cv.put("pic", flash.pic);
				cv.put("prio", flash.prio);
				open().insert("flashscreen", null, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public List<FlashScreenModel> queryAllFlashScreen() {
		Cursor c = null;
		FlashScreenModel flashScreen = null;
		List<FlashScreenModel> flashScreens = new ArrayList<FlashScreenModel>();
		try {
			// No order is given, so rows come back in whatever order SQLite returns them. An empty
			// table or a failed query gives an empty list, and a failure partway keeps the rows
			// mapped so far.
			c = open().query("flashscreen", null, null, null, null, null, null);
			
			if (c.moveToFirst()) {
				do {
					flashScreen = new FlashScreenModel();
					
					flashScreen.id=c.getInt(c.getColumnIndexOrThrow("id"));
					flashScreen.appName=c.getString(c.getColumnIndex("appName"));
					flashScreen.appDownload=c.getString(c.getColumnIndex("appDownload"));
					flashScreen.platform=c.getInt(c.getColumnIndexOrThrow("platform"));
					flashScreen.createTime=c.getString(c.getColumnIndex("createTime"));
					flashScreen.insertTime=c.getString(c.getColumnIndex("insertTime"));
					flashScreen.name=c.getString(c.getColumnIndex("name"));
					flashScreen.showCount=c.getInt(c.getColumnIndexOrThrow("showCount"));
					flashScreen.pid=c.getInt(c.getColumnIndexOrThrow("pid"));
					flashScreen.pic=c.getString(c.getColumnIndex("pic"));
					flashScreen.prio=c.getInt(c.getColumnIndexOrThrow("prio"));
					flashScreens.add(flashScreen);
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
				c = null;
			}
		}
		return flashScreens;
	}
	
	public FlashScreenModel queryShowFlashScreen() {
		Cursor c = null;
		FlashScreenModel flashScreen = null;
		try {
			// Only rows with showCount above zero qualify, and the highest prio wins. For example,
			// if rows with prio 5 and prio 3 both have shows left, the prio 5 row is returned.
			// Null is returned when no row qualifies.
			c = open().query("flashscreen", null, "showCount>?",new String[] { "0" }, null, null, "prio desc");//按优先级降序排序
			
			if (c.moveToFirst()) {
				flashScreen = new FlashScreenModel();
				
				flashScreen.id=c.getInt(c.getColumnIndexOrThrow("id"));
				flashScreen.appName=c.getString(c.getColumnIndex("appName"));
				flashScreen.appDownload=c.getString(c.getColumnIndex("appDownload"));
				flashScreen.platform=c.getInt(c.getColumnIndexOrThrow("platform"));
				flashScreen.createTime=c.getString(c.getColumnIndex("createTime"));
				flashScreen.insertTime=c.getString(c.getColumnIndex("insertTime"));
				flashScreen.name=c.getString(c.getColumnIndex("name"));
				flashScreen.showCount=c.getInt(c.getColumnIndexOrThrow("showCount"));
				flashScreen.pid=c.getInt(c.getColumnIndexOrThrow("pid"));
				flashScreen.pic=c.getString(c.getColumnIndex("pic"));
				flashScreen.prio=c.getInt(c.getColumnIndexOrThrow("prio"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
				c = null;
			}
		}
		return flashScreen;
	}

	public void updateFlashScreen(FlashScreenModel flashScreen) {
		// The showCount>0 guard stops the count at zero. A count of 2 becomes 1, then 0, and
		// further calls change nothing; from then on queryShowFlashScreen skips the row.
		String sql = "update flashscreen set showCount=showCount-1 where id="+flashScreen.id+" and showCount>0";
		try {
			open().execSQL(sql);
		} catch (Exception e) {
			System.out.println("flashscreen表showcount修改错误"+e.getMessage());
		}
	}
	
	public void updateFlashScreenInsertTime(String insertTime) {
		// With no where clause, every flashscreen row gets the same insertTime. The value is bound
		// as a parameter, not concatenated into the SQL.
		String sql = "update flashscreen set insertTime=?";
		try {
			open().execSQL(sql, new Object[] { insertTime });
		} catch (Exception e) {
			System.out.println("flashscreen表insertTime修改错误"+e.getMessage());
		}
	}

	
}
