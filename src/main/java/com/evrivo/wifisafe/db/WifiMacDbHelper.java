/*
 * Opens or creates wifisafe.db at schema version 1. The database holds one table that maps a MAC
 * prefix, its primary key, to vendor text. ensureDatabase lets a caller check up front that the
 * file opens for writing.
 */
package com.evrivo.wifisafe.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * MAC 厂家库
 */
public class WifiMacDbHelper extends SQLiteOpenHelper {

	static final String DB_NAME = "wifisafe.db";
	static final String TABLE_MAC = "wifisafe_mac";

	public WifiMacDbHelper(Context context) {
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_MAC + " (mac TEXT PRIMARY KEY, vendor TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 打开数据库
	 * @return 可用时为 true
	 */
	public boolean ensureDatabase() {
		try {
			// The first open runs onCreate and creates the table. A SQLiteException, for example
			// from an unwritable location, becomes false.
			return getWritableDatabase().isOpen();
		} catch (SQLiteException e) {
			e.printStackTrace();
			return false;
		}
	}
}
