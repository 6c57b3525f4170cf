/*
 * Opens app.db at schema version 1 and creates the favorites and notifications tables the first
 * time; both controllers extend it and share that file.
 */
package com.draredex.newgta5code.data.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
    public DbHelper(Context context) {
        super(context, "app.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No keys or unique constraints, so duplicate rows are kept.
        db.execSQL("CREATE TABLE favorites (title TEXT, details TEXT, image_url TEXT)");
        db.execSQL("CREATE TABLE notifications (title TEXT, message TEXT, unread INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
