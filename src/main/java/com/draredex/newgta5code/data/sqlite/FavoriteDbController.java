package com.draredex.newgta5code.data.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draredex.newgta5code.models.favorite.FavoriteModel;

import java.util.ArrayList;

public class FavoriteDbController {
    private final SQLiteDatabase mDb;

    public FavoriteDbController(Context context) {
        mDb = new DbHelper(context).getWritableDatabase();
    }

    public void insertData(String title, String details, String imageUrl) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("details", details);
        values.put("image_url", imageUrl);
        mDb.insert("favorites", null, values);
    }

    public void deleteEachFav(String title) {
        mDb.delete("favorites", "title = ?", new String[]{title});
    }

    public ArrayList<FavoriteModel> getAllData() {
        ArrayList<FavoriteModel> list = new ArrayList<>();
        try (Cursor cursor = mDb.query("favorites", new String[]{"title", "details", "image_url"}, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                list.add(new FavoriteModel(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return list;
    }
}
