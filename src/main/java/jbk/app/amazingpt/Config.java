/*
 * SQLite helper over Config.db that holds one version row and a table of integer flags.
 * setFlagData and getFlagData read and write the flags by id. getVersion compares the stored
 * version with PR.version and records the new one.
 */
package jbk.app.amazingpt;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Config extends SQLiteOpenHelper {

    static public int AD_CNT = 3;
    static public int FLAG_REVIEW_END = 1;
    static public int FLAG_APP_EXCUTE_CNT = 2;
    static public int FLAG_LAST_AD = 4;


    public Config(Context context) {
        // Schema version 121; raising it runs onUpgrade, which only makes sure flagData exists.
        super(context, "Config.db", null, 121);
    }

    /**
     * Runs on first open: creates both tables and seeds config with a single row whose ver is 0.
     */
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE config(_id INTEGER PRIMARY KEY AUTOINCREMENT, ver INTEGER);";
        db.execSQL(sql);

        String sql2 = "CREATE TABLE if not exists flagData(_id INTEGER, val INTEGER);";
        db.execSQL(sql2);

        ContentValues values = new ContentValues();
        values.put("ver", 0);
        db.insert("config", null, values);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
        String sql2 = "CREATE TABLE if not exists flagData(_id INTEGER, val INTEGER);";
        db.execSQL(sql2);
    }

    /**
     * Inserts the flag when no row has this id and otherwise updates its val. The method is
     * synchronized on this helper, so two calls on one instance cannot both insert.
     */
    synchronized public void setFlagData(int nId, int nValue) {

        SQLiteDatabase db = this.getWritableDatabase();

        int bFlag = 0;
        Cursor cursor = db.rawQuery("SELECT * FROM flagData WHERE _id = '" + nId + "'", null);
        while (cursor.moveToNext()) {
            bFlag = 1;
        }

        cursor.close();

        if(bFlag == 0) {
            ContentValues values = new ContentValues();
            values.put("_id", nId);
            values.put("val", nValue);
            db.insert("flagData", null, values);
        }
        else {
            ContentValues values = new ContentValues();
            values.put("val", nValue);

            db.update("flagData", values, "_id =" + nId, null);
        }

        db.close();
    }

    /**
     * Returns the val column (index 1) of the last matching row, or nDefault when the id has no
     * row.
     */
    synchronized public int getFlagData(int nId, int nDefault) {

        int nValue = nDefault;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM flagData WHERE _id = '" + nId + "'", null);

        while (cursor.moveToNext()) {
            nValue = cursor.getInt(1);
        }

        cursor.close();
        db.close();

        return nValue;
    }

    // Returns the stored version and updates it to PR.version when they differ
    public int getVersion() {

        SQLiteDatabase db = this.getReadableDatabase();
        int id = 0;
        int nVer = 0;

        Cursor cursor = db.rawQuery("SELECT * FROM config", null);
        while (cursor.moveToNext()) {
            id = cursor.getInt(0);
            nVer = cursor.getInt(1);
        }

        db.close();

        // Returns the old value, not PR.version: a stored 0 with PR.version 5 returns 0 and saves
        // 5, and the next call returns 5.
        if(nVer != PR.version) {
            db = this.getReadableDatabase();
            ContentValues values = new ContentValues();
            values.put("ver", PR.version);
            db.update("config", values, "_id =" + id, null);
            db.close();
        }

        return nVer;
    }

}
