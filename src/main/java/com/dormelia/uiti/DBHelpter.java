/*
 * getInstance creates the single helper lazily. The first time a database is opened, onCreate
 * builds all three tables in order. Because the version passed to the superclass stays 1, existing
 * databases are opened as they are.
 */
package com.dormelia.uiti;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Process-wide helper for "dormelia.db", holding the tables cache, serach and MODELS.
 */
public class DBHelpter extends SQLiteOpenHelper {
	private static DBHelpter dbHelpter;
	final String CREATE_TABLE_SQL = "create table cache" + "("
			+ "_id integer primary key autoincrement," + "url text,"
			+ "fileName text," + "createTime text" + ")";

	/**
	 * tab :serach ==搜索记录
	 * 
	 * param:item==数据 type==标志
	 */
	final String CREATE_SEARCH_TABLE_SQL = "CREATE TABLE serach " + " "
			+ "(_id integer primary key autoincrement, " + "item text ,"
			+ "type text" + ")";
	/**
	 * Tabl ===MODELS 检索记录
	 */
	
	final String CREATE_MODELS_TABLE_SQL = "CREATE TABLE MODELS " + " "
			+ "(_id integer primary key autoincrement," + "msid text," + "Image text,"
			+ "BrandId text," + "BrandName text," + "AutoSeries text," + "AutoSeriesName text," + 
			"BreedId text,"+ "BreedIdName text," + "MemberId text," + "ModifiedDate text" + ")";
	/**
	 * The method is synchronized so that two racing first calls cannot build two helpers. The
	 * static field keeps the application context, not the caller's shorter-lived one.
	 */
	public static synchronized DBHelpter getInstance(Context context) {
		if (dbHelpter == null) {
			dbHelpter = new DBHelpter(context.getApplicationContext());
		}
		return dbHelpter;
	}

	private DBHelpter(Context context) {
		// There is no cursor factory. Raising this version number is what makes SQLiteOpenHelper
		// call onUpgrade on databases that already exist.
		super(context, "dormelia.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_SQL);
		db.execSQL(CREATE_SEARCH_TABLE_SQL);
		db.execSQL(CREATE_MODELS_TABLE_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
