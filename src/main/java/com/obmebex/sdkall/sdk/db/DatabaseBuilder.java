package com.obmebex.sdkall.sdk.db;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A DatabaseBuilder builds and deconstructs
 * <T> objects from Cursors and fills ContentValues with the corresponding
 * data.
 * 
 * @param <T>
 *            the type of object it works with.
 */
public abstract class DatabaseBuilder<T> {

	/**
	 * Creates an Object with the data of a cursor object.
	 * 
	 * @param c
	 *            the cursor.
	 * 
	 * @return a corresponding object.
	 */
	abstract public T build(Cursor c);

	/**
	 * Deconstruct an object to a contentvalues object.
	 * 
	 * @param obj
	 *            the object to deconstruct.
	 * @return ContentValues object, which represent the object.
	 */
	abstract public ContentValues deconstruct(T obj);

}
