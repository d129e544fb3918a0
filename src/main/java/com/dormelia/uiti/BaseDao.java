/*
 * Runs raw SQL against the shared DBHelpter database. exequryQuery returns a Cursor from the
 * readable database. executeNoQuery runs one write statement inside its own transaction.
 */
package com.dormelia.uiti;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

@SuppressLint("SimpleDateFormat")
public class BaseDao {
	Context context;

	public BaseDao(Context context) {
		this.context = context;
	}

	/**
	 * 查询
	 * 
	 * @param sql
	 * @param args
	 */
	public Cursor exequryQuery(String sql, String... args) {
		DBHelpter helpter = DBHelpter.getInstance(context);
		SQLiteDatabase db = helpter.getReadableDatabase();
		// The Cursor is returned open, and the caller must close it.
		return db.rawQuery(sql, args);
	}

	/**
	 * 增删改
	 * 
	 * @param sql
	 * @param args
	 */

	public void executeNoQuery(String sql, String... args) {
		DBHelpter helpter = DBHelpter.getInstance(context);
		SQLiteDatabase db = helpter.getWritableDatabase();
		db.beginTransaction();
		try {
			db.execSQL(sql, args);
			// The transaction is marked successful only if execSQL returns. On an exception,
			// endTransaction rolls it back and the exception propagates to the caller.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

}
