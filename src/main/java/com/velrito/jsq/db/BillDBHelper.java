/*
 * Stores bills, categories and unit conversion rows in an SQLite database made of four tables:
 * bill, bill_category for subcategories, bill_main_category and unit_conversion. A bill refers to
 * its subcategory by copying that subcategory's name and icon names into its own columns. Because
 * of that, the category rename and delete methods find bill rows by name and kind rather than by a
 * key. The sign of kind splits bills into two groups: the Shouru methods filter kind > 0 and the
 * Zhichu methods filter kind < 0. The report builders combine those per-range sums with the
 * category lists. Every method fetches the shared connection through getReadableDatabase or
 * getWritableDatabase, which open it on first use, run onCreate or onUpgrade as needed, and reopen
 * it after a close.
 */
package com.velrito.jsq.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.velrito.jsq.entity.BillCategoryEntity;
import com.velrito.jsq.entity.BillCategoryReportsEntity;
import com.velrito.jsq.entity.BillEntity;
import com.velrito.jsq.entity.BillMainCategoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance wraps one connection. Every query and update below runs on whatever
 * getReadableDatabase or getWritableDatabase returns at call time, so callers never hold a
 * database handle of their own.
 */
public class BillDBHelper extends SQLiteOpenHelper{
	/**
	 * When true, the verbose logs in onCreate and get_last_bill run. Since it is a constant,
	 * flipping it removes those calls at compile time.
	 */
	private static final boolean D = true;

	/**
	 * File name handed to SQLiteOpenHelper. Changing it makes the app start on a new, empty
	 * database file.
	 */
	private static final String DATABASE_NAME = "bill_db";
	/**
	 * Raising this number makes the framework call onUpgrade on the next open. onUpgrade drops
	 * every table, so all stored rows are lost.
	 */
	private static final int version = 3;
	private static final int STEP = 20;

	/**
	 * No database is opened here. The file is created or upgraded lazily on the first
	 * getReadableDatabase or getWritableDatabase call made by any method below.
	 */
	public BillDBHelper(Context context) {
		super(context, DATABASE_NAME, null, version);

	}

	/**
	 * Closes the cached connection. Any later method call reopens it, because each one asks the
	 * helper for a database again.
	 */
	public void dbClose() {
		this.close();
	}

	/**
	 * Runs only when the database file does not exist yet, and creates the four tables. The
	 * category and icon columns are text, while time is numeric so that the range queries can
	 * compare it with long values.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Logged only while D is true.
		if (D)
			Log.v("sql", "onCreate");
		// A RuntimeException from any CREATE is printed rather than thrown. The statements after
		// the failing one are then skipped, and onCreate still returns normally to the framework.
		try {
			// bill.category holds a subcategory name, the same text as bill_category.name, not an
			// id. The three icon columns hold the icon names copied from that subcategory.
			String sql = "Create table bill("
					+ "id integer primary key autoincrement, "
					+ "time NUMERIC(38,0), "
					+ "kind integer,"
					+ "category varchar(100), "
					+ "categoryIcon varchar(100),"
					+ "categoryIIcon varchar(100),"
					+ "categoryIIIcon varchar(100), "
					+ "transfer_from varchar(100),"
					+ "transfer_to varchar(100),"
					+ "desc varchar(400), "
					+ "value decimal(18,2), "
					+ "borrow_date varchar(100),"
					+ "repay_date varchar(100))"
					+ ";";
			db.execSQL(sql);
			// bill_category.category holds the name of the main category, matching
			// bill_main_category.category. common is a 0/1 flag for the common lists, and
			// order_code sets their sort order.
			sql = "Create table bill_category("
					+ "id integer primary key autoincrement, "
					+ "kind integer,"
					+ "common integer,"
					+ "order_code integer,"
					+ "category varchar(100),"
					+ "name varchar(100),"
					+ "categoryIcon varchar(100),"
					+ "categoryIIcon varchar(100),"
					+ "categoryIIIcon varchar(100))"
					+ ";";
			db.execSQL(sql);
			// getMainCategoryList reads these columns by position 0 to 3. This column order must
			// stay id, category, user_add, kind.
			sql = "Create table bill_main_category("
					+ "id integer primary key autoincrement, "
					+ "category varchar(100), "
					+ "user_add integer, "
					+ "kind integer"
					+")"
					+ ";";
			db.execSQL(sql);
			// Within this class, only insertUnit writes this table.
			sql = "Create table unit_conversion("
					+ "id integer primary key autoincrement, "
					+ "category varchar(20), "
					+ "cn varchar(20),"
					+ "en varchar(20),"
					+ "base varchar(100)"
					+ ")"
					+ ";";
			db.execSQL(sql);
		} catch (RuntimeException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Ignores both version numbers: every known table is dropped and onCreate rebuilds empty ones.
	 * Any version change therefore discards all bills and categories.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i("sql","onUpgrade" + Integer.toString(oldVersion) + "to" + Integer.toString(newVersion));
		String sql = " DROP TABLE IF EXISTS bill;";
		db.execSQL(sql);
		sql = " DROP TABLE IF EXISTS bill_db;";
		db.execSQL(sql);
		sql = " DROP TABLE IF EXISTS bill_category;";
		db.execSQL(sql);
		sql = " DROP TABLE IF EXISTS bill_main_category;";
		db.execSQL(sql);
		sql = " DROP TABLE IF EXISTS unit_conversion;";
		db.execSQL(sql);
		onCreate(db);
	}

	/**
	 * SQLiteDatabase.insert returns the new row id, or -1 on failure. Comparing with 0 turns that
	 * into a success flag.
	 */
	public boolean insertUnit(String category,String cn,String en,String base) {
		ContentValues cv = new ContentValues();
		cv.put("category", category);
		cv.put("cn", cn);
		cv.put("en", en);
		cv.put("base", base);
		return (this.getWritableDatabase().insert("unit_conversion", null, cv) > 0);
	}

	/**
	 * A null where clause removes every bill row. The category tables are left as they are.
	 */
	public int clearBill() {
		int res = this.getWritableDatabase().delete("bill", null, null);
		return res;
	}
	
	/**
	 * borrow_date and repay_date are not put here, so they stay NULL on the new row. id is also
	 * left out, so autoincrement assigns a fresh one whatever aBill.getId() holds.
	 */
	public boolean insert_a_transfer_bill(BillEntity aBill){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("time", aBill.getTime());
		cv.put("kind", aBill.getKind());
		cv.put("category", aBill.getCategory());
		cv.put("categoryIcon", aBill.getCategoryIcon());
		cv.put("categoryIIcon", aBill.getCategoryIIcon());
		cv.put("categoryIIIcon", aBill.getCategoryIIIcon());
		cv.put("transfer_from", aBill.getFrom());
		cv.put("transfer_to", aBill.getTo());
		cv.put("desc", aBill.getDesc());
		cv.put("value", aBill.getValue());
		return (db.insert("bill", null, cv) > 0);
	}
	
	/**
	 * Overwrites the row whose id equals aBill.getId(). borrow_date and repay_date keep their
	 * stored values because they are not in cv. If no row has that id, the update count is 0 and
	 * the method returns false.
	 */
	public boolean modify_a_transfer_bill(BillEntity aBill){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("time", aBill.getTime());
		cv.put("kind", aBill.getKind());
		cv.put("category", aBill.getCategory());
		cv.put("categoryIcon", aBill.getCategoryIcon());
		cv.put("categoryIIcon", aBill.getCategoryIIcon());
		cv.put("categoryIIIcon", aBill.getCategoryIIIcon());
		cv.put("transfer_from", aBill.getFrom());
		cv.put("transfer_to", aBill.getTo());
		cv.put("desc", aBill.getDesc());
		cv.put("value", aBill.getValue());
		String whereClause = "id=?";
		// The id is bound as a string argument. SQLite's integer affinity on the id column still
		// matches it numerically.
		String[] whereArgs = {aBill.getId()+""};

		int res=db.update("bill", cv, whereClause, whereArgs);
		
		return (res > 0);
	}
	
	/**
	 * The icon ints go into varchar columns, whose text affinity stores them as text; an icon 7,
	 * for example, is read back as the string "7" by the getString calls in the readers. The
	 * transfer, desc and date columns stay NULL.
	 */
	public boolean insert_a_bill(long time,int kind,String category,int categoryIcon,int categoryIIcon,
								int categoryIIIcon,double value){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("time", time);
		cv.put("kind", kind);
		cv.put("category", category);
		cv.put("categoryIcon", categoryIcon);
		cv.put("categoryIIcon", categoryIIcon);
		cv.put("categoryIIIcon", categoryIIIcon);
		cv.put("value", value);
		return (db.insert("bill", null, cv) > 0);
	}

	/**
	 * Unlike insert_a_transfer_bill, this writes all the entity's fields, including borrow_date
	 * and repay_date. The row id is still assigned by autoincrement.
	 */
	public boolean insert_a_bill(BillEntity aBill){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("time", aBill.getTime());
		cv.put("kind", aBill.getKind());
		cv.put("category", aBill.getCategory());
		cv.put("categoryIcon", aBill.getCategoryIcon());
		cv.put("categoryIIcon", aBill.getCategoryIIcon());
		cv.put("categoryIIIcon", aBill.getCategoryIIIcon());
		cv.put("transfer_from", aBill.getFrom());
		cv.put("transfer_to", aBill.getTo());
		cv.put("borrow_date", aBill.get_borrow_date());
		cv.put("repay_date", aBill.get_repay_date());
		cv.put("desc", aBill.getDesc());
		cv.put("value", aBill.getValue());
		return (db.insert("bill", null, cv) > 0);
	}
	
	/**
	 * Same update-by-id as modify_a_transfer_bill, except that borrow_date and repay_date are also
	 * rewritten from the entity. A null there therefore clears the stored date.
	 */
	public boolean modify_a_bill(BillEntity aBill){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("time", aBill.getTime());
		cv.put("kind", aBill.getKind());
		cv.put("category", aBill.getCategory());
		cv.put("categoryIcon", aBill.getCategoryIcon());
		cv.put("categoryIIcon", aBill.getCategoryIIcon());
		cv.put("categoryIIIcon", aBill.getCategoryIIIcon());
		cv.put("transfer_from", aBill.getFrom());
		cv.put("transfer_to", aBill.getTo());
		cv.put("borrow_date", aBill.get_borrow_date());
		cv.put("repay_date", aBill.get_repay_date());
		cv.put("desc", aBill.getDesc());
		cv.put("value", aBill.getValue());
		String whereClause = "id=?";
		String[] whereArgs = {aBill.getId()+""};

		int res=db.update("bill", cv, whereClause, whereArgs);
		
		return (res > 0);
	}
	
	/**
	 * The id is concatenated into the statement and nothing is returned, so an id with no row
	 * passes without any signal. getReadableDatabase normally returns the same writable
	 * connection, which lets this DELETE run.
	 */
	public void del_a_bill(BillEntity aBill){
		SQLiteDatabase db = this.getReadableDatabase();
		String delStr = "delete from bill where id = " + aBill.getId();
		db.execSQL(delStr);
	}
	
	/**
	 * Picks the newest bill by its time column, not by id. Returns null when the table is empty;
	 * when times tie, whichever row SQLite yields first wins.
	 */
	public BillEntity get_last_bill(){
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from bill order by time desc limit 0,1;", null);
		BillEntity aBill = null;
		while (cursor.moveToNext()) {
			if (D)
				Log.v("DB","TIME:"+cursor.getLong(1));
			// Columns are looked up by name, so this mapping does not depend on column order. All
			// the list readers below build BillEntity with the same argument sequence.
			aBill = new BillEntity(cursor.getInt(cursor
					.getColumnIndex("id")), cursor.getLong(cursor
					.getColumnIndex("time")),cursor.getInt(cursor
					.getColumnIndex("kind")),cursor.getString(cursor
					.getColumnIndex("category")), cursor.getString(cursor
					.getColumnIndex("categoryIcon")), cursor.getString(cursor
					.getColumnIndex("categoryIIcon")), cursor.getString(cursor.getColumnIndex("categoryIIIcon")),
					cursor.getString(cursor.getColumnIndex("transfer_from")),
					cursor.getString(cursor.getColumnIndex("transfer_to")),
					cursor.getString(cursor.getColumnIndex("desc")), cursor.getDouble(cursor
					.getColumnIndex("value")),
					cursor.getString(cursor
					.getColumnIndex("borrow_date")),cursor.getString(cursor
					.getColumnIndex("repay_date")));
			// LIMIT 0,1 already caps the result at one row, so the loop body runs at most once.
			break;
		}
		cursor.close();
		return aBill;
	}

	/**
	 * Returns null when no row has this id. When a row is found, the next call on this helper
	 * reopens the connection.
	 */
	public BillEntity get_a_bill(int id){
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from bill where id = " + id, null);
		BillEntity aBill = null;
		while (cursor.moveToNext()) {
			aBill = new BillEntity(cursor.getInt(cursor
					.getColumnIndex("id")), cursor.getLong(cursor
					.getColumnIndex("time")),cursor.getInt(cursor
					.getColumnIndex("kind")),cursor.getString(cursor
					.getColumnIndex("category")), cursor.getString(cursor
					.getColumnIndex("categoryIcon")), cursor.getString(cursor
					.getColumnIndex("categoryIIcon")), cursor.getString(cursor.getColumnIndex("categoryIIIcon")),
					cursor.getString(cursor.getColumnIndex("transfer_from")),
					cursor.getString(cursor.getColumnIndex("transfer_to")),
					cursor.getString(cursor.getColumnIndex("desc")), cursor.getDouble(cursor
					.getColumnIndex("value")),
					cursor.getString(cursor
					.getColumnIndex("borrow_date")),cursor.getString(cursor
					.getColumnIndex("repay_date")));
			// the database is closed only when a bill was found
			db.close();
			break;
		}
		cursor.close();
		return aBill;
	}

	/**
	 * Both bounds are inclusive: with beginTime 1000 and endTime 2000, bills stamped at exactly
	 * 1000 and at 2000 are both returned. The list is newest first, and it is empty, never null,
	 * when nothing matches.
	 */
	public List<BillEntity> getBillList(long beginTime,long endTime) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from bill where time >= "+ beginTime +" AND time <= "+endTime+" order by time desc", null);
		List<BillEntity> list = new ArrayList<BillEntity>();
		while (cursor.moveToNext()) {
			BillEntity aBill = new BillEntity(cursor.getInt(cursor
					.getColumnIndex("id")), cursor.getLong(cursor
					.getColumnIndex("time")),cursor.getInt(cursor
					.getColumnIndex("kind")), cursor.getString(cursor
					.getColumnIndex("category")), cursor.getString(cursor
					.getColumnIndex("categoryIcon")), cursor.getString(cursor
					.getColumnIndex("categoryIIcon")), cursor.getString(cursor.getColumnIndex("categoryIIIcon")),
					cursor.getString(cursor.getColumnIndex("transfer_from")),
					cursor.getString(cursor.getColumnIndex("transfer_to")),
					cursor.getString(cursor.getColumnIndex("desc")), cursor.getDouble(cursor
					.getColumnIndex("value")),
					cursor.getString(cursor
					.getColumnIndex("borrow_date")),cursor.getString(cursor
					.getColumnIndex("repay_date")));
			list.add(aBill);
		}
		cursor.close();
		return list;
	}
	
	/**
	 * Matches bills whose stored subcategory name equals category and whose kind is positive,
	 * within the inclusive time range. String.valueOf turns a null category into the text "null",
	 * which only matches rows holding that literal text.
	 */
	public List<BillEntity> getShouruBillListWithSubcategory(String category,long beginTime,long endTime) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from bill where time >= "+ beginTime +" AND time <= "+endTime+" AND category == ? AND kind > 0 order by time desc", new String[]{String.valueOf(category)});
		List<BillEntity> list = new ArrayList<BillEntity>();
		while (cursor.moveToNext()) {
			BillEntity aBill = new BillEntity(cursor.getInt(cursor
					.getColumnIndex("id")), cursor.getLong(cursor
					.getColumnIndex("time")),cursor.getInt(cursor
					.getColumnIndex("kind")), cursor.getString(cursor
					.getColumnIndex("category")), cursor.getString(cursor
					.getColumnIndex("categoryIcon")), cursor.getString(cursor
					.getColumnIndex("categoryIIcon")), cursor.getString(cursor.getColumnIndex("categoryIIIcon")),
					cursor.getString(cursor.getColumnIndex("transfer_from")),
					cursor.getString(cursor.getColumnIndex("transfer_to")),
					cursor.getString(cursor.getColumnIndex("desc")), cursor.getDouble(cursor
					.getColumnIndex("value")),
					cursor.getString(cursor
					.getColumnIndex("borrow_date")),cursor.getString(cursor
					.getColumnIndex("repay_date")));
			list.add(aBill);
		}

		if (cursor != null) {
			cursor.close();
		}
		return list;
	}
	
	/**
	 * Mirror of the positive-kind query with kind < 0. A bill with kind 0 is returned by neither
	 * this method nor the positive-kind one.
	 */
	public List<BillEntity> getZhichuBillListWithSubcategory(String category,long beginTime,long endTime) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from bill where time >= "+ beginTime +" AND time <= "+endTime+" AND category == ? AND kind < 0 order by time desc", new String[]{String.valueOf(category)});
		List<BillEntity> list = new ArrayList<BillEntity>();
		while (cursor.moveToNext()) {
			BillEntity aBill = new BillEntity(cursor.getInt(cursor
					.getColumnIndex("id")), cursor.getLong(cursor
					.getColumnIndex("time")),cursor.getInt(cursor
					.getColumnIndex("kind")), cursor.getString(cursor
					.getColumnIndex("category")), cursor.getString(cursor
					.getColumnIndex("categoryIcon")), cursor.getString(cursor
					.getColumnIndex("categoryIIcon")), cursor.getString(cursor.getColumnIndex("categoryIIIcon")),
					cursor.getString(cursor.getColumnIndex("transfer_from")),
					cursor.getString(cursor.getColumnIndex("transfer_to")),
					cursor.getString(cursor.getColumnIndex("desc")), cursor.getDouble(cursor
					.getColumnIndex("value")),
					cursor.getString(cursor
					.getColumnIndex("borrow_date")),cursor.getString(cursor
					.getColumnIndex("repay_date")));
			list.add(aBill);
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}
	
	
	/**
	 * Finds every subcategory under maincategory for this exact kind, then fetches each one's
	 * bills and appends them in turn. Each group is newest first, but the whole list is not:
	 * subcategories A and B give all of A's bills, then all of B's. Any kind that is not positive
	 * uses the kind < 0 query.
	 */
	public List<BillEntity> getBillListWithMaincategory(int kind,String maincategory,long beginTime,long endTime) {
		// Only opens the database if it is not open yet; the handle is not kept.
		this.getReadableDatabase();
		List<BillCategoryEntity> subcategoryList = getCategoryList(kind, maincategory);
		List<BillEntity> res = new ArrayList<BillEntity>();
		for (int i = 0; i < subcategoryList.size(); i++) {
			String subcategory = subcategoryList.get(i).getName();
			if(kind>0){
				List<BillEntity> tmp = getShouruBillListWithSubcategory(subcategory,beginTime,endTime);
				if(tmp!=null || tmp.size()>0){
					res.addAll(tmp);
				}
			}
			else{
				List<BillEntity> tmp = getZhichuBillListWithSubcategory(subcategory, beginTime, endTime);
				if(tmp!=null || tmp.size()>0){
					res.addAll(tmp);
				}
			}
		}
		return res;
	}
	
	/**
	 * Returns every bill, newest first, with no time filter.
	 */
	public List<BillEntity> getAllBillList() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from bill order by time desc", null);
		List<BillEntity> list = new ArrayList<BillEntity>();
		while (cursor.moveToNext()) {
			BillEntity aBill = new BillEntity(cursor.getInt(cursor
					.getColumnIndex("id")), cursor.getLong(cursor
					.getColumnIndex("time")),cursor.getInt(cursor
					.getColumnIndex("kind")), cursor.getString(cursor
					.getColumnIndex("category")), cursor.getString(cursor
					.getColumnIndex("categoryIcon")), cursor.getString(cursor
					.getColumnIndex("categoryIIcon")), cursor.getString(cursor.getColumnIndex("categoryIIIcon")),
					cursor.getString(cursor.getColumnIndex("transfer_from")),
					cursor.getString(cursor.getColumnIndex("transfer_to")),
					cursor.getString(cursor.getColumnIndex("desc")), cursor.getDouble(cursor
					.getColumnIndex("value")),
					cursor.getString(cursor
					.getColumnIndex("borrow_date")),cursor.getString(cursor
					.getColumnIndex("repay_date")));
			list.add(aBill);
		}
		cursor.close();
		return list;
	}
	
	// loads every bill from the first one up to the end of the given page
	public List<BillEntity> getBillList(int page) {
		int beginNumber = 0;
		int endNumber = page * 15;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from bill order by time desc limit "
						+ beginNumber + "," + endNumber, null);
		List<BillEntity> list = new ArrayList<BillEntity>();
		while (cursor.moveToNext()) {
			BillEntity aBill = new BillEntity(cursor.getInt(cursor
					.getColumnIndex("id")), cursor.getLong(cursor
					.getColumnIndex("time")),cursor.getInt(cursor
					.getColumnIndex("kind")), cursor.getString(cursor
					.getColumnIndex("category")), cursor.getString(cursor
					.getColumnIndex("categoryIcon")), cursor.getString(cursor
					.getColumnIndex("categoryIIcon")), cursor.getString(cursor.getColumnIndex("categoryIIIcon")),
					cursor.getString(cursor.getColumnIndex("transfer_from")),
					cursor.getString(cursor.getColumnIndex("transfer_to")),
					cursor.getString(cursor.getColumnIndex("desc")), cursor.getDouble(cursor
					.getColumnIndex("value")),
					cursor.getString(cursor
					.getColumnIndex("borrow_date")),cursor.getString(cursor
					.getColumnIndex("repay_date")));
			list.add(aBill);
		}
		cursor.close();
		return list;
	}

	/**
	 * SUM over no matching rows still yields one row, holding NULL, so moveToFirst succeeds. The 0
	 * default only covers the case where no row comes back at all.
	 */
	public double getPeriodZhichu(long beginTime,long endTime){
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("select sum(value) from bill where kind < 0 AND time >= "+beginTime+" AND time <= "+endTime, null);
		double result = 0;
		if(cursor.moveToFirst()){
			result = cursor.getDouble(0);
		}
		cursor.close();
		return result;
	}
	
	/**
	 * The category name is bound as an argument while the times are concatenated. The report
	 * builders call this once per subcategory, so each call also writes one verbose log line.
	 */
	public double getPeriodZhichuWithCategory(long beginTime,long endTime,String category){
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("select sum(value) from bill where kind < 0 AND category = ? AND time >= "+beginTime+" AND time <= "+endTime, new String[]{String.valueOf(category)});
		double result = 0;
		if(cursor.moveToFirst()){
			result = cursor.getDouble(0);
		}
		if (cursor != null) {
			cursor.close();
		}
		Log.v("db", category+":"+result);
		return result;
	}
	
	/**
	 * Same sum as getPeriodZhichu but over all time.
	 */
	public double getAllZhichu(){
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("select sum(value) from bill where kind < 0", null);
		double result = 0;
		if(cursor.moveToFirst()){
			result = cursor.getDouble(0);
		}
		cursor.close();
		return result;
	}
	
	
	/**
	 * Sum of value over bills with kind > 0 whose time lies within the inclusive range.
	 */
	public double getPeriodShouru(long beginTime,long endTime){
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("select sum(value) from bill where kind > 0 AND time >= "+beginTime+" AND time <= "+endTime, null);
		double result = 0;
		if(cursor.moveToFirst()){
			result = cursor.getDouble(0);
		}
		cursor.close();
		return result;
	}
	
	/**
	 * Positive-kind counterpart of getPeriodZhichuWithCategory, without the log line.
	 */
	public double getPeriodShouruWithCategory(long beginTime,long endTime,String category){
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("select sum(value) from bill where kind > 0 AND category = ? AND time >= "+beginTime+" AND time <= "+endTime, new String[]{String.valueOf(category)});
		double result = 0;
		if(cursor.moveToFirst()){
			result = cursor.getDouble(0);
		}
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}
	
	/**
	 * Positive-kind sum over all time.
	 */
	public double getAllShouru(){
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("select sum(value) from bill where kind > 0", null);
		double result = 0;
		if(cursor.moveToFirst()){
			result = cursor.getDouble(0);
		}
		cursor.close();
		return result;
	}
	
	/**
	 * The row id comes from autoincrement. No check is made for an existing main category with the
	 * same name and kind.
	 */
	public boolean insert_a_main_category(BillMainCategoryEntity aMainCtgr) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("category", aMainCtgr.getCategory());
		cv.put("user_add", aMainCtgr.get_user_add());
		cv.put("kind", aMainCtgr.getKind());
		return (db.insert("bill_main_category", null, cv) > 0);
	}

	/**
	 * Only the bill_main_category row is removed. Its subcategories and bills are handled by
	 * delCategorysFromDbWithMainCategory. With id -1, the row is matched by name and kind instead.
	 */
	public void delAMainCategoryFromDb(BillMainCategoryEntity v) {
		SQLiteDatabase db = this.getReadableDatabase();
		String delStr = "delete from bill_main_category where id = " + v.getId();
		// The id path concatenates its value, so it needs no bind arguments.
		Object[] bindArgs = new Object[0];
		if (v.getId() == -1) {//这是通过类型来删除的，而不是通常的ID
			delStr = "delete from bill_main_category where category = ? AND kind = " + v.getKind();
			bindArgs = new Object[]{String.valueOf(v.getCategory())};
		}
		db.execSQL(delStr, bindArgs);
	}
	
	/**
	 * Positions 0 to 3 follow the CREATE order id, category, user_add, kind. Rows are returned in
	 * whatever order SQLite yields them, since there is no ORDER BY.
	 */
	public List<BillMainCategoryEntity> getMainCategoryList(int kind) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db
				.rawQuery("select * from bill_main_category where kind = "
						+ kind, null);
		List<BillMainCategoryEntity> list = new ArrayList<BillMainCategoryEntity>();
		while (cursor.moveToNext()) {
			BillMainCategoryEntity aCategory = new BillMainCategoryEntity(cursor.getInt(0),cursor.getString(1),
					cursor.getInt(2),cursor.getInt(3));
			list.add(aCategory);
		}
		cursor.close();
		return list;
	}
	
	/**
	 * Icons map gray to categoryIcon, black to categoryIIcon and white to categoryIIIcon, the same
	 * mapping insert_a_category and delCategoryForBill use. Bills are matched by the old name
	 * and kind, as delCategoryForBill does, so bills of the other kind with that name keep
	 * theirs. The bill_category row is then updated by the old entity's id.
	 */
	public void MdyCategory(BillCategoryEntity oldCategory,BillCategoryEntity newCategory){
		SQLiteDatabase db = this.getReadableDatabase();
		String new_category = newCategory.getName();
		String new_grayIcon = newCategory.getGrayId();
		String new_blackIcon = newCategory.getBlackIcon();
		String new_whiteIcon = newCategory.getWhiteIcon();

		// Every value passes through String.valueOf, so a null icon name is stored as the text
		// "null". Bills only get new names and icons; their own kind column is left unchanged even
		// if newCategory.getKind() differs.
		final String sqlStr = "update bill set " + "category = ?"
				+ " , categoryIcon = ?" + " , categoryIIcon = ?" + " , categoryIIIcon = ?"
				+ " where category = ? AND kind = ?";
		db.execSQL(sqlStr, new Object[]{String.valueOf(new_category), String.valueOf(new_grayIcon),
				String.valueOf(new_blackIcon), String.valueOf(new_whiteIcon), String.valueOf(oldCategory.getName()),
				oldCategory.getKind()});
		
		// kind, common and order_code are concatenated as numbers, while the text fields go in as
		// bind arguments, in the same order as the placeholders.
		final String billCategorySqlStr = "update bill_category set " + "kind = " + newCategory.getKind()
		+ "" + " , common = " + newCategory.getCommon() + "" + " , order_code = " + newCategory.getOrder() + "" + " , category = ?"
		+ " , name = ?" + " , categoryIcon = ?" + " , categoryIIcon = ?"
		+ " , categoryIIIcon = ?" + " where id = " + oldCategory.getId();
		
		db.execSQL(billCategorySqlStr, new Object[]{String.valueOf(newCategory.getCategory()),
				String.valueOf(newCategory.getName()), String.valueOf(newCategory.getGrayId()),
				String.valueOf(newCategory.getBlackIcon()), String.valueOf(newCategory.getWhiteIcon())});
		
	}
	
	/**
	 * Renames the main category in the subcategory rows first, then in its own row. Both updates
	 * match by name alone, so a main category of the same name under the other kind is renamed as
	 * well. Bills need no change because they store subcategory names.
	 */
	public void MdyMainCategoryName(BillMainCategoryEntity mainCategory,String newName) {
		SQLiteDatabase db = this.getReadableDatabase();
		String sqlStr = "update bill_category set " + "category = ?"
				+ " where category = ?";
		db.execSQL(sqlStr, new Object[]{String.valueOf(newName), String.valueOf(mainCategory.getCategory())});
		sqlStr = "update bill_main_category set " + "category = ?"
				+ " where category = ?";
		db.execSQL(sqlStr, new Object[]{String.valueOf(newName), String.valueOf(mainCategory.getCategory())});
	}
	
	/**
	 * Searches subcategory names across all kinds and main categories. moveToFirst is true exactly
	 * when at least one row matches.
	 */
	public boolean isTheCategoryExist(String categoryName){
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from bill_category where name == ?", new String[]{String.valueOf(categoryName)});
		boolean exist = cursor.moveToFirst();
		cursor.close();
		if(exist){
			return true;
		}
		else{
			return false;
		}
	}
	
	/**
	 * The gray, black and white icons land in categoryIcon, categoryIIcon and categoryIIIcon
	 * respectively. No duplicate check happens here; isTheCategoryExist is the separate check.
	 */
	public boolean insert_a_category(BillCategoryEntity aCategory) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("kind", aCategory.getKind());
		cv.put("common", aCategory.getCommon());
		cv.put("order_code", aCategory.getOrder());
		cv.put("category", aCategory.getCategory());
		cv.put("name", aCategory.getName());
		cv.put("categoryIcon", aCategory.getGrayId());
		cv.put("categoryIIcon", aCategory.getBlackIcon());
		cv.put("categoryIIIcon", aCategory.getWhiteIcon());
		return (db.insert("bill_category", null, cv) > 0);
	}
	
	/**
	 * The quoted '1' literals are compared against integer-affinity columns, so SQLite converts
	 * them and matches stored integer 1. Rows come back in ascending order_code.
	 */
	public List<BillCategoryEntity> getShouRuDisplayCommonCategoryList() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from bill_category where kind == '"+1+"' AND common == '"+1+"' order by order_code ASC", null);
		List<BillCategoryEntity> list = new ArrayList<BillCategoryEntity>();
		while (cursor.moveToNext()) {
			BillCategoryEntity aCategory = new BillCategoryEntity(cursor.getInt(cursor.getColumnIndex("id")), cursor.getInt(cursor.getColumnIndex("kind")),
					cursor.getInt(cursor.getColumnIndex("common")), cursor.getInt(cursor.getColumnIndex("order_code")), cursor.getString(cursor.getColumnIndex("category")), cursor.getString(cursor.getColumnIndex("name")),
					cursor.getString(cursor.getColumnIndex("categoryIcon")),cursor.getString(cursor.getColumnIndex("categoryIIcon")),cursor.getString(cursor.getColumnIndex("categoryIIIcon")));
			list.add(aCategory);
		}
		cursor.close();
		return list;
	}

	/**
	 * For kind 1, the common flag is ignored: every subcategory under the main category named by
	 * the literal is returned. Any other kind uses the common flag across all its main categories.
	 * Both branches sort by ascending order_code.
	 */
	public List<BillCategoryEntity> getCommonCategoryList(int kind) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor;
		// 如果是收入的话，只用找到唯一那个属于常用的收入主类别，这个主类别就是名叫常用
		if(kind==1){
			final String common = "常用";
			cursor = db
					.rawQuery(
							"select * from bill_category where kind == "+kind+" AND category == '"+common+"' order by order_code ASC",
							null);
		}
		else{//支出则是有多个主类别，但是一个类别被标记为常用的话也是常用的用途，显示在常用列表里
			cursor = db
			.rawQuery(
					"select * from bill_category where kind == "+kind+" AND common == '"+1+"' order by order_code ASC",
					null);
		}
		List<BillCategoryEntity> list = new ArrayList<BillCategoryEntity>();
		while (cursor.moveToNext()) {
			BillCategoryEntity aCategory = new BillCategoryEntity(cursor.getInt(cursor.getColumnIndex("id")), cursor.getInt(cursor.getColumnIndex("kind")),
					cursor.getInt(cursor.getColumnIndex("common")), cursor.getInt(cursor.getColumnIndex("order_code")), cursor.getString(cursor.getColumnIndex("category")), cursor.getString(cursor.getColumnIndex("name")),
					cursor.getString(cursor.getColumnIndex("categoryIcon")),cursor.getString(cursor.getColumnIndex("categoryIIcon")),cursor.getString(cursor.getColumnIndex("categoryIIIcon")));
			list.add(aCategory);
		}
		cursor.close();
		return list;
	}

	/**
	 * Lists the subcategories under one main category for an exact kind, unordered.
	 * getBillListWithMaincategory and the main-category report rely on this list.
	 */
	public List<BillCategoryEntity> getCategoryList(int kind,String category) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select * from bill_category where kind == "
								+ kind +" AND category == ?", new String[]{String.valueOf(category)});
		List<BillCategoryEntity> list = new ArrayList<BillCategoryEntity>();
		while (cursor.moveToNext()) {
			BillCategoryEntity aCategory = new BillCategoryEntity(cursor.getInt(cursor.getColumnIndex("id")), cursor.getInt(cursor.getColumnIndex("kind")),
					cursor.getInt(cursor.getColumnIndex("common")), cursor.getInt(cursor.getColumnIndex("order_code")), cursor.getString(cursor.getColumnIndex("category")), cursor.getString(cursor.getColumnIndex("name")),
					cursor.getString(cursor.getColumnIndex("categoryIcon")),cursor.getString(cursor.getColumnIndex("categoryIIcon")),cursor.getString(cursor.getColumnIndex("categoryIIIcon")));
			list.add(aCategory);
		}
		cursor.close();
		return list;
	}
	
	/**
	 * Only clears the flag; the subcategory row and its bills stay. With id -1, the row is matched
	 * by main category and name without regard to kind, so the same pair under both kinds is
	 * changed.
	 */
	public void delAcategoryFromCommon(BillCategoryEntity aCategory) {
		SQLiteDatabase db = this.getReadableDatabase();
		String delStr = "update bill_category set common = 0 where id = " + aCategory.getId();
		Object[] bindArgs = new Object[0];
		if(aCategory.getId()==-1){
			delStr = "update bill_category set common = 0 where category = ? AND name = ?";
			bindArgs = new Object[]{String.valueOf(aCategory.getCategory()), String.valueOf(aCategory.getName())};
		}
		db.execSQL(delStr, bindArgs);
	}
	
	/**
	 * The row is deleted first, then bills of the same kind that carry this name are moved to the
	 * fallback category. That reassignment runs even when the delete matched no row.
	 */
	public void delAcategoryFromDb(BillCategoryEntity aCategory) {
		SQLiteDatabase db = this.getReadableDatabase();
		String delStr = "delete from bill_category where id = " + aCategory.getId();
		Object[] bindArgs = new Object[0];
		
		if(aCategory.getId()==-1){
			delStr = "delete from bill_category where category = ? AND name = ? AND kind = "+aCategory.getKind();
			bindArgs = new Object[]{String.valueOf(aCategory.getCategory()), String.valueOf(aCategory.getName())};
		}
		db.execSQL(delStr, bindArgs);
		
		delCategoryForBill(aCategory);
	}
	
	/**
	 * Rewrites every bill of the same kind whose category equals this subcategory name. Each gets
	 * the "一般" literal and the fixed icon names. The report builders list that literal as one of
	 * their fixed entries.
	 */
	public void delCategoryForBill(BillCategoryEntity category){
		final String grayIcon = "in_g_18";
		final String blackIcon = "in_b_18";
		final String whiteIcon = "in_w_18";
		
		SQLiteDatabase db = this.getReadableDatabase();
		final String categoryCommon = "一般";
		
		final String sqlStr = "update bill set " + "category = '" + categoryCommon
				+ "" + "' , categoryIcon = '" + grayIcon + "" + "' , categoryIIcon = '" + blackIcon + "" + "' , categoryIIIcon = '" + whiteIcon
				+ "" + "' where category = ? AND kind=" + category.getKind();
		db.execSQL(sqlStr, new Object[]{String.valueOf(category.getName())});
	}
	
	/**
	 * Only the bill_category row is renamed here, so bills keep the old name. MdyCategory is the
	 * path that also rewrites bills. With id -1, the row is matched by main category and old name
	 * across both kinds.
	 */
	public void MdyCategoryName(BillCategoryEntity aCategory,String newName) {
		SQLiteDatabase db = this.getReadableDatabase();
		String sqlStr = "update bill_category set " + "name = ?" + " where id = "
				+ aCategory.getId();
		Object[] bindArgs = new Object[]{String.valueOf(newName)};

		if(aCategory.getId()==-1){
			sqlStr = "update bill_category set "+"name = ?" + " where category = ? AND name = ?";
			bindArgs = new Object[]{String.valueOf(newName), String.valueOf(aCategory.getCategory()), String.valueOf(aCategory.getName())};
		}
		db.execSQL(sqlStr, bindArgs);
	}
	
	/**
	 * The quoted order is stored through integer affinity as a number. ORDER BY order_code
	 * therefore sorts numerically, so 10 comes after 9, not after 1.
	 */
	public void MdyCategoryOrder(BillCategoryEntity aCategory,int order) {
		SQLiteDatabase db = this.getReadableDatabase();
		String sqlStr = "update bill_category set " + "order_code = '" + order+ "" + "' where id = "
				+ aCategory.getId();
		Object[] bindArgs = new Object[0];

		if(aCategory.getId()==-1){
			sqlStr = "update bill_category set "+"order_code = '"+order+ "" + "'" + " where category = ? AND name = ?";
			bindArgs = new Object[]{String.valueOf(aCategory.getCategory()), String.valueOf(aCategory.getName())};
		}
		db.execSQL(sqlStr, bindArgs);
	}
	
	/**
	 * Reads the subcategories before deleting them, because delCategoryForBill needs each name to
	 * move that subcategory's bills. Deleting first would leave those bills pointing at removed
	 * names. The main category row itself is not removed here.
	 */
	public void delCategorysFromDbWithMainCategory(String mainCategory,int kind) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select * from bill_category where kind == "
								+ kind +" AND category == ?", new String[]{String.valueOf(mainCategory)});
		List<BillCategoryEntity> list = new ArrayList<BillCategoryEntity>();
		while (cursor.moveToNext()) {
			BillCategoryEntity aCategory = new BillCategoryEntity(cursor.getInt(cursor.getColumnIndex("id")), cursor.getInt(cursor.getColumnIndex("kind")),
					cursor.getInt(cursor.getColumnIndex("common")), cursor.getInt(cursor.getColumnIndex("order_code")), cursor.getString(cursor.getColumnIndex("category")), cursor.getString(cursor.getColumnIndex("name")),
					cursor.getString(cursor.getColumnIndex("categoryIcon")),cursor.getString(cursor.getColumnIndex("categoryIIcon")),cursor.getString(cursor.getColumnIndex("categoryIIIcon")));
			list.add(aCategory);
		}
		// Closed before the bill updates run, so no cursor stays open across the writes.
		cursor.close();
		for(int i =0;i<list.size();i++){
			delCategoryForBill(list.get(i));
		}
		String delStr = "delete from bill_category where category = ? AND kind == "+kind;
		db.execSQL(delStr, new Object[]{String.valueOf(mainCategory)});
	}
	
	/**
	 * Sets the common flag to 1, the counterpart of delAcategoryFromCommon. The same id -1
	 * fallback matches by main category and name across both kinds.
	 */
	public void AddAcategoryFromCommon(BillCategoryEntity aCategory) {
		SQLiteDatabase db = this.getReadableDatabase();
		String delStr = "update bill_category set common = 1 where id = " + aCategory.getId();
		Object[] bindArgs = new Object[0];
		if(aCategory.getId()==-1){
			delStr = "update bill_category set common = 1 where category = ? AND name = ?";
			bindArgs = new Object[]{String.valueOf(aCategory.getCategory()), String.valueOf(aCategory.getName())};
		}
		db.execSQL(delStr, bindArgs);
	}
	
	/**
	 * kind 1 reads the positive-kind sums, and any other kind the negative ones. total is the
	 * whole-range sum, and every entry gets that same total. The three fixed category literals
	 * come first, then one entry per main category summing its subcategories. Sums of 0.001 or
	 * less are left out: with a total of 100, a fixed entry of 20 and subcategories adding to 50,
	 * the entries are (literal, 20, 100) and (main, 50, 100).
	 */
	public List<BillCategoryReportsEntity> getBillMainCategoryReports(int kind,long beginTime,long endTime){
		List<BillCategoryReportsEntity> res = new ArrayList<BillCategoryReportsEntity>();
		double total;
		if(kind == 1){
			total = getPeriodShouru(beginTime, endTime);
			String commonCategory = "一般";
			double commonValue = getPeriodShouruWithCategory(beginTime, endTime, commonCategory);
			if(commonValue>0.001){
				BillCategoryReportsEntity commonBillCategoryReportsEntity = new BillCategoryReportsEntity(commonCategory, commonValue, total);
				res.add(commonBillCategoryReportsEntity);
			}
			
			String borrowCategory = "借入";
			double borrowValue = getPeriodShouruWithCategory(beginTime, endTime, borrowCategory);
			if(borrowValue>0.001){
				BillCategoryReportsEntity borrowBillCategoryReportsEntity = new BillCategoryReportsEntity(borrowCategory, borrowValue, total);
				res.add(borrowBillCategoryReportsEntity);
			}
			
			String payCategory = "收款";
			double payValue = getPeriodShouruWithCategory(beginTime, endTime, payCategory);
			if(payValue>0.001){
				BillCategoryReportsEntity payBillCategoryReportsEntity = new BillCategoryReportsEntity(payCategory, payValue, total);
				res.add(payBillCategoryReportsEntity);
			}
		}
		else{
				total = getPeriodZhichu(beginTime, endTime);
				String commonCategory = "一般";
				double commonValue = getPeriodZhichuWithCategory(beginTime, endTime, commonCategory);
				if(commonValue>0.001){
					BillCategoryReportsEntity commonBillCategoryReportsEntity = new BillCategoryReportsEntity(commonCategory, commonValue, total);
					res.add(commonBillCategoryReportsEntity);
				}
				
				String borrowCategory = "借出";
				double borrowValue = getPeriodZhichuWithCategory(beginTime, endTime, borrowCategory);
				if(borrowValue>0.001){
					BillCategoryReportsEntity borrowBillCategoryReportsEntity = new BillCategoryReportsEntity(borrowCategory, borrowValue, total);
					res.add(borrowBillCategoryReportsEntity);
				}
				
				String payCategory = "还款";
				double payValue = getPeriodZhichuWithCategory(beginTime, endTime, payCategory);
				if(payValue>0.001){
					BillCategoryReportsEntity payBillCategoryReportsEntity = new BillCategoryReportsEntity(payCategory, payValue, total);
					res.add(payBillCategoryReportsEntity);
				}
		}

		// Each subcategory costs one more sum query, so the query count grows with the number of
		// subcategories under the listed main categories.
		List<BillMainCategoryEntity> main_category_list = getMainCategoryList(kind);
		for(int i=0;i<main_category_list.size();i++){
			String main_category = main_category_list.get(i).getCategory();
			List<BillCategoryEntity> sub_category_list = getCategoryList(kind, main_category);
			double main_category_value = 0;
			for(int j=0;j<sub_category_list.size();j++){
				String category = sub_category_list.get(j).getName();
				double value;
				if(kind==1){
					value = getPeriodShouruWithCategory(beginTime, endTime, category);
				}
				else{
					value = getPeriodZhichuWithCategory(beginTime, endTime, category);
				}
				main_category_value = main_category_value+value;
			}
			if(main_category_value>0.001){
				BillCategoryReportsEntity aBillCategoryReportsEntity = new BillCategoryReportsEntity(main_category, main_category_value, total);
				res.add(aBillCategoryReportsEntity);
			}
		}
		
		return res;
	}
	
	/**
	 * Every subcategory of the kind, across all main categories, in the order SQLite yields them.
	 */
	public List<BillCategoryEntity> getCategoryList(int kind) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from bill_category where kind == " + kind, null);
		List<BillCategoryEntity> list = new ArrayList<BillCategoryEntity>();
		while (cursor.moveToNext()) {
			BillCategoryEntity aCategory = new BillCategoryEntity(cursor.getInt(cursor.getColumnIndex("id")), cursor.getInt(cursor.getColumnIndex("kind")),
					cursor.getInt(cursor.getColumnIndex("common")), cursor.getInt(cursor.getColumnIndex("order_code")), cursor.getString(cursor.getColumnIndex("category")), cursor.getString(cursor.getColumnIndex("name")),
					cursor.getString(cursor.getColumnIndex("categoryIcon")),cursor.getString(cursor.getColumnIndex("categoryIIcon")),cursor.getString(cursor.getColumnIndex("categoryIIIcon")));
			list.add(aCategory);
		}
		if(cursor!=null){
			cursor.close();
		}
		return list;
	}
	
	/**
	 * Same three fixed entries as getBillMainCategoryReports, followed by one entry for each
	 * subcategory of the kind whose range sum exceeds 0.001. No rolling up into main categories
	 * happens here.
	 */
	public List<BillCategoryReportsEntity> getBillSubCategoryReports(int kind,long beginTime,long endTime){
		List<BillCategoryReportsEntity> res = new ArrayList<BillCategoryReportsEntity>();
		double total;
		
		if(kind == 1){
			total = getPeriodShouru(beginTime, endTime);
			String commonCategory = "一般";
			double commonValue = getPeriodShouruWithCategory(beginTime, endTime, commonCategory);
			if(commonValue>0.001){
				BillCategoryReportsEntity commonBillCategoryReportsEntity = new BillCategoryReportsEntity(commonCategory, commonValue, total);
				res.add(commonBillCategoryReportsEntity);
			}
			
			String borrowCategory = "借入";
			double borrowValue = getPeriodShouruWithCategory(beginTime, endTime, borrowCategory);
			if(borrowValue>0.001){
				BillCategoryReportsEntity borrowBillCategoryReportsEntity = new BillCategoryReportsEntity(borrowCategory, borrowValue, total);
				res.add(borrowBillCategoryReportsEntity);
			}
			
			String payCategory = "收款";
			double payValue = getPeriodShouruWithCategory(beginTime, endTime, payCategory);
			if(payValue>0.001){
				BillCategoryReportsEntity payBillCategoryReportsEntity = new BillCategoryReportsEntity(payCategory, payValue, total);
				res.add(payBillCategoryReportsEntity);
			}
		}
		else{
				total = getPeriodZhichu(beginTime, endTime);
				String commonCategory = "一般";
				double commonValue = getPeriodZhichuWithCategory(beginTime, endTime, commonCategory);
				if(commonValue>0.001){
					BillCategoryReportsEntity commonBillCategoryReportsEntity = new BillCategoryReportsEntity(commonCategory, commonValue, total);
					res.add(commonBillCategoryReportsEntity);
				}
				
				String borrowCategory = "借出";
				double borrowValue = getPeriodZhichuWithCategory(beginTime, endTime, borrowCategory);
				if(borrowValue>0.001){
					BillCategoryReportsEntity borrowBillCategoryReportsEntity = new BillCategoryReportsEntity(borrowCategory, borrowValue, total);
					res.add(borrowBillCategoryReportsEntity);
				}
				
				String payCategory = "还款";
				double payValue = getPeriodZhichuWithCategory(beginTime, endTime, payCategory);
				if(payValue>0.001){
					BillCategoryReportsEntity payBillCategoryReportsEntity = new BillCategoryReportsEntity(payCategory, payValue, total);
					res.add(payBillCategoryReportsEntity);
				}
		}
		
		List<BillCategoryEntity> sub_category_list = getCategoryList(kind);
		for(int j=0;j<sub_category_list.size();j++){
			String category = sub_category_list.get(j).getName();
			double value;
			if(kind==1){
				value = getPeriodShouruWithCategory(beginTime, endTime, category);
			}
			else{
				value = getPeriodZhichuWithCategory(beginTime, endTime, category);
			}
			if(value>0.001){
				BillCategoryReportsEntity aBillCategoryReportsEntity = new BillCategoryReportsEntity(category, value, total);
				res.add(aBillCategoryReportsEntity);
			}
		}
		return res;
	}
	
	/**
	 * Accepts null for either argument. The connection is only closed when it is still open, and a
	 * later helper call reopens it.
	 */
	public void closeDatabase(Cursor cursor,SQLiteDatabase db){
		if (cursor != null) {
			cursor.close();
		}
		if(db!=null && db.isOpen()){
			db.close();
		}
	}
	
	/**
	 * Null-tolerant cursor close. It leaves the connection open.
	 */
	public void closeCursor(Cursor cursor){
		if (cursor != null) {
			cursor.close();
		}
	}
}
