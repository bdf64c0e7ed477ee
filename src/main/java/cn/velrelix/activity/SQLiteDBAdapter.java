/*
 * Keeps a local SQLite table of hot news items. The nested helper creates the table, and the
 * adapter inserts rows, reads them all back as HotNews objects and deletes them. The context,
 * helper and database are static, so all instances share one connection. open() must run before
 * insert, query or delete, and close() clears the shared state again. Each constructor call
 * replaces the shared context used by the next open().
 */
package cn.velrelix.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import database.qiao.HotNews;

import java.util.ArrayList;
import java.util.List;

public class SQLiteDBAdapter {
	public static SQLiteDBAdapter dbAdapter = null;
	
	private static final String DB_NAME = "qkrcmg.db";
	private static final int DB_VERSION = 1;

	private static Context context;
	private static DBOpenHelper dbOpenHelper;
	private static SQLiteDatabase db;
	
	/**
	 * Table and column names are shared by the create statement, the insert and the query, which
	 * keeps all three in step.
	 */
	private static final String Hot_Table = "hotnews";
	private static final String Hot_ID = "hot_id";
	private static final String Hot_hotid = "hotid";
	private static final String Hot_type = "type";
	private static final String Hot_imageurl = "imageurl";
	private static final String Hot_linkurl = "linkurl";
	private static final String Hot_ishot = "ishot";
	private static final String Hot_ismust = "ismust";
	private static final String Hot_publevel = "publevel";
	private static final String Hot_author = "author";
	private static final String Hot_uploadtime = "uploadtime";
	private static final String Hot_time = "time";

	public static class DBOpenHelper extends SQLiteOpenHelper {
	
	/*
	 * 历史新闻消息
	 */
		private static final String Create_HotNews = "create table " 
				+ Hot_Table 
				+ " (" 
				+ Hot_ID + " integer primary key autoincrement, "
				+ Hot_hotid + " varchar unique,"
				+ Hot_type + " varchar,"
				+ Hot_imageurl + " varchar,"
				+ Hot_linkurl + " varchar,"
				+ Hot_ishot + " varchar,"
				+ Hot_ismust + " varchar,"
				+ Hot_publevel + " varchar,"
				+ Hot_author + " varchar,"
				+ Hot_uploadtime + " varchar,"
				+ Hot_time + " varchar"
				+ ");";
		
		public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase _db) {
			// Runs only when the database file is first created.
			_db.execSQL(Create_HotNews);
		}

		@Override
		public void onUpgrade(SQLiteDatabase _db, int _oldVersion, int _newVersion) {
			// Any version increase drops the table with all stored news and rebuilds it empty.
			_db.execSQL("DROP TABLE IF EXISTS " + Hot_Table);
			onCreate(_db);
		}
	}

	public SQLiteDBAdapter(Context _context) {
		context = _context;
	}

	public void close() {
		// Can be called more than once: each handle is nulled after closing, and the null checks
		// skip whatever is already gone.
		if (dbOpenHelper != null) {
			dbOpenHelper.close();
			dbOpenHelper = null;
		}
		
		if (db != null) {
			db.close();
			db = null;
		}
	}

	public void open() throws SQLiteException {
		// A new helper is built on every call, so a second open() without close() replaces the
		// shared one.
		dbOpenHelper = new DBOpenHelper(context, DB_NAME, null, DB_VERSION);
		
		try {
			db = dbOpenHelper.getWritableDatabase();
		} 
		catch (SQLiteException ex) {
			// If a writable database cannot be obtained, the adapter holds a read-only handle
			// instead.
			db = dbOpenHelper.getReadableDatabase();
		}
	}
	
	/*
	 * 存入历史新闻消息
	 */
	public long insertHotNews(HotNews info){
		ContentValues newValues = new ContentValues();
		// hotid is a unique column, so a repeated hotid makes insert return -1 instead of a row
		// id. The autoincrement hot_id is assigned by SQLite, not here.
		newValues.put(Hot_hotid,info.getHotid());
		newValues.put(Hot_type,info.getType());
		newValues.put(Hot_imageurl,info.getImageurl());
		newValues.put(Hot_linkurl,info.getLinkurl());
		newValues.put(Hot_ishot,info.getIshot());
		newValues.put(Hot_ismust,info.getIsmust());
		newValues.put(Hot_publevel,info.getPublevel());
		newValues.put(Hot_author,info.getAuthor());
		newValues.put(Hot_uploadtime,info.getUploadtime());
		newValues.put(Hot_time,info.getTime());
		return db.insert(Hot_Table, null, newValues);
	}
	
	/*
	 * 查询历史新闻消息
	 */
	public List<HotNews> queryHotNews() {
		// No selection or ordering is given, so every row comes back in the order SQLite yields.
		Cursor results = db.query(Hot_Table, new String[] { Hot_ID,
				Hot_hotid, 
				Hot_type, 
				Hot_imageurl,
				Hot_linkurl,
				Hot_ishot,
				Hot_ismust,
				Hot_publevel,
				Hot_author,
				Hot_uploadtime,
				Hot_time
				},
				null, null, null, null, null);
		return ConvertToHotNews(results);
	}
	
	private List<HotNews> ConvertToHotNews(Cursor cursor) {
		List<HotNews> lists;
		// Returns null, not an empty list, for both a null cursor and a query with no rows, so
		// callers must check for null.
		if(cursor == null){
			lists = null;
		} else {
			int resultCounts = cursor.getCount();
			if(resultCounts == 0 || !cursor.moveToFirst()) {
				lists  = null;
				cursor.close();
			} else {
				lists = new ArrayList<HotNews>();
				
				// Walks exactly getCount() rows, moving forward after each one, and closes the
				// cursor afterwards.
				for (int i = 0 ; i < resultCounts; i++) {
					// hotid is stored as text but read with getLong, so SQLite converts the stored
					// value to a number here.
					long hotid = cursor.getLong(cursor.getColumnIndex(Hot_hotid));
					String type = cursor.getString(cursor.getColumnIndex(Hot_type));
					String imageurl = cursor.getString(cursor.getColumnIndex(Hot_imageurl));
					String linkurl = cursor.getString(cursor.getColumnIndex(Hot_linkurl));
					String ishot = cursor.getString(cursor.getColumnIndex(Hot_ishot));
					String ismust = cursor.getString(cursor.getColumnIndex(Hot_ismust));
					String publevel = cursor.getString(cursor.getColumnIndex(Hot_publevel));
					String author = cursor.getString(cursor.getColumnIndex(Hot_author));
					String uploadtime = cursor.getString(cursor.getColumnIndex(Hot_uploadtime));
					String time = cursor.getString(cursor.getColumnIndex(Hot_time));
					
					HotNews hotnews = new HotNews(hotid,type,imageurl,linkurl,ishot,ismust,publevel,author,uploadtime,time);
					
					lists.add(hotnews);
					cursor.moveToNext();
				}
				cursor.close();
			}
		}
		return lists;
	}
	
	public long deleteAllHotNews() {
		// No where clause is given, so every row is removed.
		return db.delete(Hot_Table, null, null);
	}
	
}
