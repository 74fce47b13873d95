/*
 * Defines the SQLite schema for stored network error records. There is one table with an
 * auto-increment integer id and four text columns for time, action, code and status. onUpgrade
 * does nothing, so raising the version keeps the existing table unchanged.
 */
package com.obmebex.sdkall.sdk.http;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper_NetworkError extends SQLiteOpenHelper {

	private static final int version = 1;
	public final static String tb_orders = "tb_networkerrors";
	public final static String field_id      = "nid";
	public final static String field_time    = "ntime";
	public final static String field_action 	= "naction";
	public final static String field_code 	= "ncode";
	public final static String field_status 	= "nstatus";

	public DBHelper_NetworkError(Context context, String name) {
		this(context, name, null, version);
	}

	public DBHelper_NetworkError(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		// IF NOT EXISTS keeps the statement from failing if the table is already there. The column
		// order here is the order that DBManager_NetworkError's positional INSERT relies on.
		sb.append(" CREATE TABLE IF NOT EXISTS ").append(tb_orders)
				.append(" (").append(" " + field_id + " integer PRIMARY KEY AUTOINCREMENT,")
				.append(" " + field_time + " text,")
				.append(" " + field_action + " text,").append(" " + field_code + " text,")
				.append(" " + field_status + " text").append(" );");
		db.execSQL(sb.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
