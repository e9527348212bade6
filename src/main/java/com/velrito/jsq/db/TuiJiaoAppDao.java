/*
 * Reads and writes rows of the tuijianapp table through a SQLiteDatabase the caller passes in,
 * mapping nine named columns to and from TuiJianModel. insert packs string arguments into
 * ContentValues. select queries the columns from getColums and turns each row into a model through
 * GetEntityByCursor, and deletetable empties the table. The caller owns the database's lifecycle,
 * and this class never closes it.
 */
package com.velrito.jsq.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velrito.jsq.entity.TuiJianModel;

import java.util.ArrayList;
import java.util.List;

public class TuiJiaoAppDao {
    public static final String T_Name = "tuijianapp";

    /**
     * 表ID
     */
    public static final String T_PART_ID = "id";
    /**
     * 表下载类型Id
     */
    public static final String T_PART_Name = "appclassuid";
    /**
     * 应用名称
     */
    public static final String T_PART_Name2 = "appname";
    /**
     * 所属图标
     */
    public static final String T_PART_Name3 = "appicon";
    /**
     * 下载地址
     */
    public static final String T_PART_Name4 = "appdown";
    /**
     * 公司
     */
    public static final String T_PART_Name5 = "appcompany";
    /**
     * 下载类型
     */
    public static final String T_PART_Name6 = "appclassname";
    /**
     * 链接
     */
    public static final String T_PART_Name7 = "applink";
    /**
     * Read back into TuiJianModel's sort field by GetEntityByCursor.
     */
    public static final String T_PART_Name8 = "appsort";

    /**
     * Supplied by the caller and used as given; this class neither opens nor closes it.
     */
    private SQLiteDatabase db;

    public TuiJiaoAppDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * 插入一条推荐应用记录
     *
     * @return 新行的行号，失败时为 -1
     */
    public long insert(String ID
            , String appclassuid
            , String appname
            , String appicon
            , String appdown
            , String appcompany
            , String appclassname
            , String applink
            , String appsort) {
        // Every value is passed as a String; an INTEGER column such as id converts numeric text by
        // SQLite type affinity. Neither schema shown makes id a primary key, so inserting the same
        // id twice adds two rows.
        ContentValues cv = new ContentValues();
        cv.put(T_PART_ID, ID);
        cv.put(T_PART_Name, appclassuid);
        cv.put(T_PART_Name2, appname);
        cv.put(T_PART_Name3, appicon);
        cv.put(T_PART_Name4, appdown);
        cv.put(T_PART_Name5, appcompany);
        cv.put(T_PART_Name6, appclassname);
        cv.put(T_PART_Name7, applink);
        cv.put(T_PART_Name8, appsort);

        long row = db.insert(T_Name, null, cv);
        return row;
    }

    /**
     * With no orderBy, row order is whatever SQLite returns. An empty table gives an empty list,
     * and null is returned only when query hands back a null cursor.
     */
    public List<TuiJianModel> select() {
        List<TuiJianModel> PartList = new ArrayList<TuiJianModel>();

        Cursor cursor = db.query(T_Name, getColums(), null, null,
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // A new cursor sits before the first row, so moveToNext both moves to the next row
                // and stops the loop after the last row.
                PartList.add(GetEntityByCursor(cursor));
            }
            // Safe to close here because every row has already been copied into a model.
            cursor.close();
            return PartList;
        }
        return null;
    }

    /**
     * 根据传进来的cursor转换成实体返回
     *
     * @param cursor
     * @return
     */
    private TuiJianModel GetEntityByCursor(Cursor cursor) {
        TuiJianModel part = new TuiJianModel();
        // Columns are found by name with getColumnIndex, so the order of getColums does not
        // matter; id is read back as a String.
        part.setId(cursor.getString(cursor.getColumnIndex(T_PART_ID)));
        part.setAppclassuid(cursor.getString(cursor.getColumnIndex(T_PART_Name)));
        part.setAppname(cursor.getString(cursor.getColumnIndex(T_PART_Name2)));
        part.setAppicon(cursor.getString(cursor.getColumnIndex(T_PART_Name3)));
        part.setAppdown(cursor.getString(cursor.getColumnIndex(T_PART_Name4)));
        part.setAppcompany(cursor.getString(cursor.getColumnIndex(T_PART_Name5)));
        part.setAppclassname(cursor.getString(cursor.getColumnIndex(T_PART_Name6)));
        part.setApplink(cursor.getString(cursor.getColumnIndex(T_PART_Name7)));
        part.setSort(cursor.getString(cursor.getColumnIndex(T_PART_Name8)));
        return part;
    }

    public String[] getColums() {
        String[] columns = new String[]{
                T_PART_ID
                , T_PART_Name
                , T_PART_Name2
                , T_PART_Name3
                , T_PART_Name4
                , T_PART_Name5
                , T_PART_Name6
                , T_PART_Name7
                , T_PART_Name8
        };
        return columns;
    }

    /**
     * Removes every row and keeps the table; T_Name is a constant, so the statement is always the
     * same.
     */
    public void deletetable() {
        db.execSQL("delete from " + T_Name);

    }
}
