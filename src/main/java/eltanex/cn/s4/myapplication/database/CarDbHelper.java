/*
 * Opens the prepackaged SQLite file car.db at schema version 1 through SQLiteAssetHelper, which
 * copies it from the app's assets on first use.
 */
package eltanex.cn.s4.myapplication.database;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class CarDbHelper extends SQLiteAssetHelper {

	private static final String DATABASE_NAME = "car.db";
	private static final int DATABASE_VERSION = 1;

	public CarDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
}
