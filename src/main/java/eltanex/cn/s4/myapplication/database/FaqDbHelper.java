/*
 * Opens the prepackaged SQLite file yckx_car_faq.sqlite at version 1 through SQLiteAssetHelper,
 * which copies it from the app's assets.
 */
package eltanex.cn.s4.myapplication.database;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

// 常见问题数据操作类
public class FaqDbHelper extends SQLiteAssetHelper {

	private static final String DATABASE_NAME = "yckx_car_faq.sqlite";
	private static final int DATABASE_VERSION = 1;

	public FaqDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
}
