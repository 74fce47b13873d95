/*
 * Stores network error records in networkerror.db. The constructor opens a writable database at
 * once. add inserts a record only while the table holds fewer than 10 rows. queryOrders reads
 * every row back, and the two delete methods remove all rows or one row by id. Every method checks
 * for a null database before use, and closeDB releases the connection.
 */
package com.obmebex.sdkall.sdk.http;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obmebex.sdkall.sdk.entity.NetworkError;

import java.util.ArrayList;

public class DBManager_NetworkError {

	private SQLiteDatabase db;
	private DBHelper_NetworkError helper;
	public static final String db_name ="networkerror";

	public DBManager_NetworkError(Context context) {
		this.helper = new DBHelper_NetworkError(context, db_name+".db");
		// Opening the database here runs the helper's onCreate on first use, which creates the
		// table.
		db = helper.getWritableDatabase();
	}

	/*
	 * 添加一条网络错误记录，表中不足10条时才写入
	 */
	public void add(NetworkError eb) throws Exception {
		if (eb!=null&&db!=null) {
			StringBuilder sb = new StringBuilder();
			sb.append("SELECT * FROM ").append(DBHelper_NetworkError.tb_orders);
			// Caps the table at 10 rows; further records are dropped silently until rows are
			// deleted.
			Cursor rows = db.rawQuery(sb.toString(), null);
			int count = rows.getCount();
			rows.close();
			if(count<10){
				db.beginTransaction();
				try {
					// The values follow the column order time, action, code, status. The null in
					// the first position lets AUTOINCREMENT assign nid.
					Object[] o = { eb.ntime,
							eb.naction, eb.ncode, eb.nstatus }; 
					String sql = "INSERT INTO " + DBHelper_NetworkError.tb_orders
							+ " VALUES(null, ?, ?, ?, ?)";
					db.execSQL(sql, o);
					db.setTransactionSuccessful();
				} finally {
					// If execSQL throws, setTransactionSuccessful is skipped, so endTransaction
					// rolls back the insert and the exception propagates to the caller.
					db.endTransaction(); 
				}
			
				
			}
		
		}
	}

	/*
	 * 关闭db对象
	 */
	public void closeDB() {
		if (db != null)
			db.close();
	}

	/**
	 * 删除所有网络错误记录
	 */
	public int deleteAll() {
		int num = 0;
		if (db != null) {
			// A null where clause deletes every row, and delete returns how many were removed.
			num = db.delete(DBHelper_NetworkError.tb_orders, null, null);
		}
		return num;
		
	}

	/**
	 * 根据ID删除一条网络错误记录
	 * 
	 */
	public int deleteById(String id) {
		// Returns -1 when there is no database, which is distinct from 0 rows matched.
		int num = -1;
		if (db != null) {
			String value = String.valueOf(id);
			num = db.delete(DBHelper_NetworkError.tb_orders, DBHelper_NetworkError.field_id + "=?",
					new String[] { value });
		}
		return num;
	}

	/**
	 * 查询所有网络错误记录
	 */
	public ArrayList<NetworkError> queryOrders() {
		// Returns null, not an empty list, when the database is null or the table has no rows, so
		// callers must check for null.
		ArrayList<NetworkError> list = null;
		if (db != null) {
			StringBuilder sb = new StringBuilder();
			sb.append("SELECT * FROM ").append(DBHelper_NetworkError.tb_orders);

			Cursor cursor = db.rawQuery(sb.toString(), null);
			if (cursor != null && cursor.getCount() > 0) {
				list = new ArrayList<NetworkError>();
				while (cursor.moveToNext()) {
					NetworkError entity = new NetworkError();
					
					// nid is an integer column, but it is read with getString, so SQLite returns
					// it as text.
					entity.nid=cursor.getString(cursor.getColumnIndex(DBHelper_NetworkError.field_id));
					/* 时间 */
					entity.ntime = cursor.getString(cursor
							.getColumnIndex(DBHelper_NetworkError.field_time));
					entity.naction = cursor.getString(cursor
							.getColumnIndex(DBHelper_NetworkError.field_action));
					entity.ncode = cursor.getString(cursor
							.getColumnIndex(DBHelper_NetworkError.field_code));
					entity.nstatus = cursor.getString(cursor
							.getColumnIndex(DBHelper_NetworkError.field_status));
					list.add(entity);
				}

			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

}
