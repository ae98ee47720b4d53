/*
 * Keeps one SQLite database with a single key/value table, game_data, and offers lookup by key,
 * insert, update by id and delete. getInstance returns a lazily created shared object. createDB
 * must run on it before any other method, because every query uses the db field that createDB
 * opens.
 */
package com.telderex.lib.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telderex.lib.Utils;

public class DBUtils {

    private static DBUtils dbUtils = null;

    private SQLiteDatabase db;

    /**
     * 获取唯一实例
     */
    public static DBUtils getInstance(){
        if(null == dbUtils){
            dbUtils = new DBUtils();
            return dbUtils;
        }
        return dbUtils;
    }

    public void createDB(Context context) {

        // The file sits in the app cache folder, which Android may clear when storage runs low.
        db = SQLiteDatabase.openOrCreateDatabase(context.getCacheDir().getPath()+"/game_data.db",null);

        // dataKey has no unique constraint, so inserting the same key twice leaves two rows.
        String sql = "create table if not exists game_data(id integer primary key autoincrement,dataKey text, dataValue text)";
        db.execSQL(sql);
    }


    public GameData selectByKey(String key) {
        Cursor cursor = db.query("game_data", null, "dataKey = ?", new String[]{key}, null, null, null);
        GameData gameData = null;
        // Only the first matching row is read, and no match returns null.
        if (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String dataKey = cursor.getString(cursor.getColumnIndex("dataKey"));
            String dataValue = cursor.getString(cursor.getColumnIndex("dataValue"));
            gameData = new GameData(id,dataKey, dataValue);
        }
        cursor.close();
        return gameData;
    }

    public long insertData(GameData gameData) {
        ContentValues cv = new ContentValues();
        cv.put("dataKey", gameData.getDataKey());
        cv.put("dataValue", gameData.getDataValue());
        return db.insert("game_data", null, cv);

    }

    public int modifyData(GameData gameData) {

        Utils.log("dd","modifyData=============");

        ContentValues cv = new ContentValues();
        int id = gameData.getId();

        cv.put("dataValue", gameData.getDataValue());

        // Updates by id only, so dataKey stays unchanged. The result is the number of rows
        // changed, which is 0 when the id is absent.
        return db.update("game_data",cv, "id = ?", new String[]{String.valueOf(id)});
    }


    public int delData(int id) {
        return db.delete("game_data", "id = ?", new String[]{String.valueOf(id)});
    }


    public int delDataALL() {
        // An empty where clause makes delete remove every row and return how many were removed.
        return db.delete("game_data","",new String[]{});
    }

}
