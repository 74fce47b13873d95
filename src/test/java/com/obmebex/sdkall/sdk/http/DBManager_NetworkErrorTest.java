/*
 * Exercises the network-error store against a Robolectric application context. Rows built by
 * error() are added, read back with queryOrders, then deleted by id or all at once, and the cap on
 * kept rows is checked.
 */
package com.obmebex.sdkall.sdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obmebex.sdkall.sdk.entity.NetworkError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DBManager_NetworkErrorTest {

	/**
	 * Each row differs only in naction, so the order of rows and which row a delete removed are
	 * checked through that field.
	 */
	private static NetworkError error(String action) {
		NetworkError e = new NetworkError();
		e.ntime = "2026-12-12 10:00";
		e.naction = action;
		e.ncode = "500";
		e.nstatus = "0";
		return e;
	}

	@Test
	public void keepsRowsAndDeletesOneOrAll() throws Exception {
		DBManager_NetworkError db = new DBManager_NetworkError(RuntimeEnvironment.getApplication());
		db.add(error("login_url"));
		db.add(error("deposit_url"));
		ArrayList<NetworkError> rows = db.queryOrders();
		assertEquals(2, rows.size());
		assertEquals("login_url", rows.get(0).naction);
		assertEquals("500", rows.get(0).ncode);

		// deleteById gives the number of rows removed, 1 here, after which the deposit_url row is
		// first.
		assertEquals(1, db.deleteById(rows.get(0).nid));
		assertEquals("deposit_url", db.queryOrders().get(0).naction);
		assertEquals(1, db.deleteAll());
		// Once every row is deleted, queryOrders gives null, not an empty list.
		assertNull(db.queryOrders());
		db.closeDB();
	}

	@Test
	public void keepsAtMostTenRows() throws Exception {
		DBManager_NetworkError db = new DBManager_NetworkError(RuntimeEnvironment.getApplication());
		// Twelve adds, a0 to a11. Ten rows with a9 last means the store keeps the first ten, a0 to
		// a9, and drops a10 and a11 rather than the oldest rows.
		for (int i = 0; i < 12; i++) db.add(error("a" + i));
		ArrayList<NetworkError> rows = db.queryOrders();
		assertEquals(10, rows.size());
		assertEquals("a9", rows.get(9).naction);
		db.closeDB();
	}
}
