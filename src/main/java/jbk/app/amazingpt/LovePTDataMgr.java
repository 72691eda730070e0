/*
 * Opens the SQLite file LovePT.db at schema version 112 and reads categories, questions with their
 * answer choices, and result texts from it. Each query method opens a readable database, walks a
 * raw cursor by the column positions that SELECT * yields, copies the values into plain data
 * objects and closes the database before returning. onCreate builds three empty tables when the
 * file does not exist yet.
 */
package jbk.app.amazingpt;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class LovePTDataMgr extends SQLiteOpenHelper {
    public LovePTDataMgr(Context ct)
    {
        super(ct, "LovePT.db", null, 112);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Column order here fixes the cursor indexes used below, such as Question.des at 4 and
        // Question.selectNum at 3; reordering these columns changes what every reader gets.
        db.execSQL("CREATE TABLE Answer(_id INTEGER PRIMARY KEY AUTOINCREMENT, des TEXT, QId TEXT, selectNum INTEGER);");
        db.execSQL("CREATE TABLE Category(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT);");
        db.execSQL("CREATE TABLE Question(_id INTEGER PRIMARY KEY AUTOINCREMENT, QId INTEGER, QType INTEGER, selectNum INTEGER, des TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    public ArrayList<AmazingCategoryData> getCategoryData() {
        ArrayList<AmazingCategoryData> arrCatalogData = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT *"
                + " FROM Category"
                ;
        Cursor cursor = db.rawQuery(query, null);

        while(cursor.moveToNext()){

            AmazingCategoryData category = new AmazingCategoryData();

            category.nId = cursor.getInt(0);

            category.des = cursor.getString(1);
            // Every category gets the fixed season 4 and type 2; neither value comes from the
            // table.
            category.nSeason = 4;
            category.nType = 2;

            arrCatalogData.add(category);
        }

        db.close();

        return arrCatalogData;
    }

    /**
     * Returns des from the last Answer row that matches both QId and selectNum, or an empty string
     * when no row matches.
     */
    public String getResultData(int nQId, int nNum) {
        String des = new String();

        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT *"
                + " FROM Answer"
                + " WHERE QId ="+nQId
                + " AND selectNum =" + nNum
                ;
        Cursor cursor = db.rawQuery(query, null);

        while(cursor.moveToNext()){
            des = cursor.getString(1);
        }

        db.close();

        return des;
    }

    public AmazingQuestionData getQuestionData(int nQId) {
        AmazingQuestionData question = new AmazingQuestionData();

        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT *"
                + " FROM Question"
                + " WHERE QId ="+nQId
                ;
        // There is no ORDER BY, so the question row must be the first one SQLite returns for this
        // QId. When no row matches, the returned object has no text and no answers.
        Cursor cursor = db.rawQuery(query, null);

        // The first row is the question itself, the following rows are its answers
        int nCnt =0;
        while(cursor.moveToNext()){
            if (nCnt == 0)
            {
                question.nQId = nQId;
                question.des = cursor.getString(4);
            } else {
                AmazingAnswerData answer = new AmazingAnswerData();

                answer.nNum = cursor.getInt(3);
                answer.des = cursor.getString(4);

                question.answers.add(answer);
            }

            nCnt++;
        }

        db.close();

        return question;
    }


    private Context ct = null;
}
