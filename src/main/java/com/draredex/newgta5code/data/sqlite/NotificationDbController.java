package com.draredex.newgta5code.data.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draredex.newgta5code.models.notification.NotificationModel;

import java.util.ArrayList;

public class NotificationDbController {
    private final SQLiteDatabase mDb;

    public NotificationDbController(Context context) {
        mDb = new DbHelper(context).getWritableDatabase();
    }

    public void insertData(String title, String message) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("message", message);
        values.put("unread", 1);
        mDb.insert("notifications", null, values);
    }

    public ArrayList<NotificationModel> getUnreadData() {
        return query("unread = 1");
    }

    public ArrayList<NotificationModel> getAllData() {
        return query(null);
    }

    public void markAllRead() {
        ContentValues values = new ContentValues();
        values.put("unread", 0);
        mDb.update("notifications", values, null, null);
    }

    private ArrayList<NotificationModel> query(String selection) {
        ArrayList<NotificationModel> list = new ArrayList<>();
        try (Cursor cursor = mDb.query("notifications", new String[]{"title", "message"}, selection, null, null, null, "_id DESC")) {
            while (cursor.moveToNext()) {
                list.add(new NotificationModel(cursor.getString(0), cursor.getString(1)));
            }
        }
        return list;
    }
}
