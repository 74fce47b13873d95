/*
 * Keeps the accounts saved on this device in one SQLite table keyed by account name, each row
 * holding the whole Session as JSON plus an update stamp. getInstance builds the single instance
 * on the application context, so its helper and database outlive any one activity. update writes a
 * row through SessionBuilder.deconstruct, which also stamps it, and getListAllSessions reads every
 * row ordered by that stamp, newest first, rebuilding each through SessionBuilder.build. The
 * builder's last stamp is one field that every save through the instance shares.
 */
package com.obmebex.sdkall.sdk.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obmebex.sdkall.sdk.db.DatabaseBuilder;
import com.obmebex.sdkall.sdk.entity.Session;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts saved on this device, one row per account in SQLite, newest first.
 */
public class TSession {

	private static final String DB_NAME = "sessions.db";
	private static final String TABLE = "tb_sessions";
	private static final String FIELD_ACCOUNT = "account";
	private static final String FIELD_JSON = "json";
	private static final String FIELD_UPDATED = "updated";

	private static TSession instance;
	private final SQLiteOpenHelper helper;
	private final SessionBuilder builder = new SessionBuilder();

	private TSession(Context context) {
		// Database version 1 with an empty onUpgrade, so raising the version number would keep the
		// existing table and its rows unchanged.
		helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// The account column is the primary key, which is what lets replace in update
				// overwrite an earlier save of the same account instead of adding a second row.
				db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (" + FIELD_ACCOUNT
						+ " text PRIMARY KEY, " + FIELD_JSON + " text, " + FIELD_UPDATED + " integer)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/**
	 * Synchronized, so two threads calling this for the first time cannot both build an instance
	 * and a helper over the same file.
	 */
	public static synchronized TSession getInstance(Context context) {
		if (instance == null) {
			// The instance is static and lives for the whole process, so it holds the application
			// context rather than the caller's activity.
			instance = new TSession(context.getApplicationContext());
		}
		return instance;
	}

	public Session[] getAllSessions() {
		List<Session> list = getListAllSessions();
		return list.toArray(new Session[list.size()]);
	}

	public List<Session> getListAllSessions() {
		List<Session> list = new ArrayList<Session>();
		// All columns, no filter, sorted by the update stamp descending, so the most recently
		// saved account comes first.
		Cursor c = helper.getReadableDatabase().query(TABLE, null, null, null, null, null,
				FIELD_UPDATED + " DESC");
		try {
			while (c.moveToNext()) {
				list.add(builder.build(c));
			}
		} finally {
			// Closed in finally, so the cursor is released even if building a row throws part way
			// through the read.
			c.close();
		}
		return list;
	}

	/** Saves the session under its account, as the newest; one without an account is not kept. */
	public void update(Session session) {
		// A null or empty account returns before the database is opened, so such a session is
		// never stored; a null session itself would throw here.
		if (session.userAccount == null || session.userAccount.length() == 0) {
			return;
		}
		// replace inserts the row or, when the account key already exists, replaces it, so the
		// account moves to the front with its new JSON.
		helper.getWritableDatabase().replace(TABLE, null, builder.deconstruct(session));
	}

	public void removeSessionByAccountId(String account) {
		helper.getWritableDatabase().delete(TABLE, FIELD_ACCOUNT + "=?", new String[] { account });
	}

	private static class SessionBuilder extends DatabaseBuilder<Session> {
		private long lastStamp;

		@Override
		public Session build(Cursor c) {
			Session session = new Session();
			try {
				// The stored JSON is parsed into the whole session; null or unparseable text lands
				// in the catch.
				session.parseJson(new JSONObject(c.getString(c.getColumnIndex(FIELD_JSON))));
			} catch (Exception e) {
				// The fallback still lists the account by its name alone, with every other field
				// left as a new Session has it.
				session.userAccount = c.getString(c.getColumnIndex(FIELD_ACCOUNT));
			}
			return session;
		}

		@Override
		public ContentValues deconstruct(Session session) {
			ContentValues values = new ContentValues();
			values.put(FIELD_ACCOUNT, session.userAccount);
			values.put(FIELD_JSON, session.buildJson().toString());
			// Strictly increasing, so two saves in the same millisecond keep their order.
			lastStamp = Math.max(lastStamp + 1, System.currentTimeMillis());
			// With lastStamp at 5000 and the clock still at 5000, the next save stores 5001 and
			// the one after 5002; lastStamp starts at 0 in each process, so the first save in a
			// process takes the clock time.
			values.put(FIELD_UPDATED, lastStamp);
			return values;
		}
	}
}
