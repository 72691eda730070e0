/*
 * Keeps a one-row SQLite table holding a stored version number. onCreate seeds that row with 0;
 * getVersion reads it, overwrites it with PR.version2 when they differ, and returns the value read
 * beforehand, so the first call after PR.version2 changes sees the old number.
 */
package jbk.app.amazingpt;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PTConfig extends SQLiteOpenHelper {
	private static final int DB_VERSION = 110;
	private static final String DB_NAME = "PTConfig.db";
    /**
     * 生成器
     * @param context 上下文
     */
    public PTConfig(Context context) {
    	super(context, PTConfig.DB_NAME, null, PTConfig.DB_VERSION);
    }
	/*
	 * 生成数据库
	 */
    @Override
    public void onCreate(SQLiteDatabase db) {
    	db.execSQL("CREATE TABLE config("
    			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
    			+ "ver INTEGER);");
    	ContentValues c = new ContentValues();
    	c.put("ver", 0);
    	// Unless PR.version2 is 0, the first getVersion on a fresh database returns 0 and stores
    	// the new number.
    	db.insert("config", null, c);
    }
	/*
	 * 更新表单
	 */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
    /**
     * 得到版本号 并且更新
     * @return 当前版本
     */
    public int getVersion()
    {
    	SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM config", null);
        int id = 0;
        int version = 0;
        // Only the last row's id and ver survive the loop; onCreate inserts just one row.
        while (cursor.moveToNext()) {
        	id = cursor.getInt(0);
        	version = cursor.getInt(1);
}
        db.close();
        if(version != PR.version2)
        {
        	db = this.getReadableDatabase();
        	ContentValues c = new ContentValues();
        	c.put("ver", PR.version2);
        	db.update("config", c, "_id =" + id, null);
        	db.close();
        }
        return version;        
    }
}
