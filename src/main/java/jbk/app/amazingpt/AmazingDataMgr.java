/*
 * Serves quiz content stored in a SQLite database named amazingPT.db. The helper creates empty
 * Answer, Category and Question tables only when no database file exists yet. Each getter opens a
 * readable connection, copies the matching rows into plain data objects, then closes the
 * connection. Rows are read by column position, so the column order in onCreate, or in any
 * database file placed at that path, must match the indexes the getters use.
 */
package jbk.app.amazingpt;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AmazingDataMgr extends SQLiteOpenHelper {

	private	Context			ct = null;		

	public AmazingDataMgr(Context context) {
		// Version 112 is passed to the helper, and onUpgrade does nothing, so a version change
		// leaves the existing tables and rows as they are.
		super(context, "amazingPT.db", null, 112);		
	}
	
    @Override
    public void onCreate(SQLiteDatabase db) {
    	// Column order here fixes the cursor indexes used below; for example, Question columns 3
    	// and 4 are selectNum and des.
    	db.execSQL("CREATE TABLE Answer(_id INTEGER PRIMARY KEY AUTOINCREMENT, des TEXT, QId TEXT, selectNum INTEGER);");
    	db.execSQL("CREATE TABLE Category(_id INTEGER PRIMARY KEY AUTOINCREMENT, category INTEGER, season INTEGER, name TEXT);");
    	db.execSQL("CREATE TABLE Question(_id INTEGER PRIMARY KEY AUTOINCREMENT, QId INTEGER, QType INTEGER, selectNum INTEGER, des TEXT);");    	
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	
    }
    
	/**
	 * Overwrites the database file at a fixed absolute path with the amazingPT.db asset, streaming
	 * it in 1024-byte chunks. An IOException is only printed, leaving whatever was written up to
	 * that point.
	 */
	private void copydb(Context activity){
		AssetManager assetManager = activity.getAssets();
		File outfile = new File("/data/data/jbk.app.amazingPT/databases/amazingPT.db");
		InputStream is;
		try {
		    is = assetManager.open("amazingPT.db");
		    BufferedInputStream inputStream = new BufferedInputStream(is);	
			if(outfile.exists() == true){				
				outfile.delete();
				outfile.createNewFile();
			}
			FileOutputStream fileOutputStream = new FileOutputStream(outfile);
			BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
			int sz = 0;
			byte[] buf = new byte[1024];
			while(true){
				sz = sz = inputStream.read(buf, 0, 1024);
				if(sz == -1)
					break;
				bufferedOutputStream.write(buf, 0, sz);
			}
			bufferedOutputStream.flush();
			fileOutputStream.close();
			bufferedOutputStream.close();
			is.close();				
			inputStream.close();
		}
		catch (IOException e) {    
			e.printStackTrace();
		}
	}
	
	public ArrayList<AmazingCategoryData> getCategoryData(){
		ArrayList<AmazingCategoryData> dataList = new ArrayList<AmazingCategoryData>();	 
		SQLiteDatabase db = this.getReadableDatabase();		
		
		Cursor cs = db.rawQuery("SELECT * FROM "+ "Category", null);
		
		while(cs.moveToNext()){
			AmazingCategoryData data = new AmazingCategoryData();
			// Indexes 0 to 3 follow the Category schema: _id, category (kept as nType), season and
			// name.
			data.nId = cs.getInt(0);
			data.nType = cs.getInt(1);
			data.nSeason = cs.getInt(2);
			data.des = cs.getString(3);
			dataList.add(data);
		}
		db.close();			
		return dataList;
	}
	
	public String getResultData(int nQId, int nSelectNum){
		String strResult = new String();
		SQLiteDatabase db = this.getReadableDatabase();		
		
		// If several rows match, the loop keeps the des of the last one. With no match, the method
		// returns the String created above unchanged.
		Cursor cs = db.rawQuery("SELECT * FROM "+"Answer" +" WHERE QId ="+nQId + " AND selectNum ="+nSelectNum, null);
		while(cs.moveToNext())
			strResult = cs.getString(1);
		
		db.close();
		
		return strResult;
	}
	
	public AmazingQuestionData getQuestionData(int nQId){
		AmazingQuestionData qData = new AmazingQuestionData();
		
		SQLiteDatabase db = this.getReadableDatabase();		
		
		Cursor cs = db.rawQuery("SELECT * FROM "+"Question" +" WHERE QId ="+nQId, null);
		int nIndex = 0;
		while(cs.moveToNext()){
			// The first row for the id becomes the question text and every later row an answer, so
			// the question row must come back first; for example, three rows give one question and
			// two answers.
			if(nIndex == 0){
				qData.nQId = nQId;
				qData.des = cs.getString(4);
			}
			else{
				AmazingAnswerData aData = new AmazingAnswerData();
				aData.nNum = cs.getInt(3);
				aData.des = cs.getString(4);
				qData.answers.add(aData);
			}
			nIndex++;
		}
		db.close();
		return qData;
	}
}
