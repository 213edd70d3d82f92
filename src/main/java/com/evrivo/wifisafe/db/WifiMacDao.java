/*
 * Singleton access to the MAC-prefix vendor table, with an in-memory copy kept in macMap.
 * loadAllToMap rebuilds the map from the table. clearTable and insertMacs change only the table,
 * so a caller must reload afterwards for macMap to match it. The first Context given to
 * getInstance is kept for the helper's whole life, and later calls ignore theirs.
 */
package com.evrivo.wifisafe.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * 厂家库读写, 并在内存中保留一份
 */
public class WifiMacDao {

	private static WifiMacDao instance;
	private WifiMacDbHelper helper;

	/**
	 * MAC 前缀 -> 厂家
	 */
	public Map<String, String> macMap = new HashMap<String, String>();

	private WifiMacDao(Context context) {
		helper = new WifiMacDbHelper(context);
	}

	public static synchronized WifiMacDao getInstance(Context context) {
		if (instance == null) {
			instance = new WifiMacDao(context);
		}
		return instance;
	}

	/**
	 * 读入全部记录
	 */
	public void loadAllToMap() {
		// Fills a fresh map and swaps it in only at the end, so macMap is never the half-filled
		// map.
		Map<String, String> map = new HashMap<String, String>();
		Cursor cursor = helper.getReadableDatabase().query(
				WifiMacDbHelper.TABLE_MAC, new String[] { "mac", "vendor" },
				null, null, null, null, null);
		while (cursor.moveToNext()) {
			// mac is the table's primary key, so each prefix comes back once and no entry
			// overwrites another.
			map.put(cursor.getString(0), cursor.getString(1));
		}
		cursor.close();
		macMap = map;
	}

	/**
	 * 清空表
	 */
	public void clearTable(String table) {
		helper.getWritableDatabase().delete(table, null, null);
	}

	public void insertMacs(Map<String, String> macs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// A single transaction covers all rows, so nothing commits if an exception escapes the
		// loop. db.insert reports a failed row, such as a duplicate prefix, by its return value,
		// so that row is skipped and the rest still commit.
		db.beginTransaction();
		try {
			for (Map.Entry<String, String> entry : macs.entrySet()) {
				ContentValues values = new ContentValues();
				values.put("mac", entry.getKey());
				values.put("vendor", entry.getValue());
				db.insert(WifiMacDbHelper.TABLE_MAC, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
