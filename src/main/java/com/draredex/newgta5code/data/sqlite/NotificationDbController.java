/*
 * Reads unread notifications, newest insert first, as title and message pairs.
 */
package com.draredex.newgta5code.data.sqlite;

import android.content.Context;
import android.database.Cursor;

import com.draredex.newgta5code.models.notification.NotificationModel;

import java.util.ArrayList;

public class NotificationDbController extends DbHelper {

    public NotificationDbController(Context context) {
        super(context);
    }

    public ArrayList<NotificationModel> getUnreadData() {
        ArrayList<NotificationModel> list = new ArrayList<>();
        // unread = 1 picks the unread rows; ORDER BY rowid DESC puts the last inserted row first.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT title, message FROM notifications WHERE unread = 1 ORDER BY rowid DESC", null)) {
            while (cursor.moveToNext()) {
                list.add(new NotificationModel(cursor.getString(0), cursor.getString(1)));
            }
        }
        // Closes the helper's database; the next call reopens it.
        close();
        return list;
    }
}
