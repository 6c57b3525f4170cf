/*
 * Keeps favorited items in the favorites table: rows are added, removed by title, and read back as
 * FavoriteModel objects.
 */
package com.draredex.newgta5code.data.sqlite;

import android.content.Context;
import android.database.Cursor;

import com.draredex.newgta5code.models.favorite.FavoriteModel;

import java.util.ArrayList;

public class FavoriteDbController extends DbHelper {

    public FavoriteDbController(Context context) {
        super(context);
    }

    public void insertData(String title, String details, String imageUrl) {
        // Values are bound as arguments; inserting the same title twice leaves two rows.
        getWritableDatabase().execSQL("INSERT INTO favorites (title, details, image_url) VALUES (?, ?, ?)", new Object[]{title, details, imageUrl});
    }

    public void deleteEachFav(String title) {
        getWritableDatabase().execSQL("DELETE FROM favorites WHERE title = ?", new Object[]{title});
    }

    public ArrayList<FavoriteModel> getAllData() {
        ArrayList<FavoriteModel> list = new ArrayList<>();
        // Columns are read in the select's order: 0 title, 1 details, 2 image_url. An empty table
        // gives an empty list, and the cursor closes when the block exits.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT title, details, image_url FROM favorites", null)) {
            while (cursor.moveToNext()) {
                list.add(new FavoriteModel(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return list;
    }
}
