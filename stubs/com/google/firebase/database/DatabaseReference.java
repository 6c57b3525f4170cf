// Stand-in for Firebase's DatabaseReference and Query: a path, read anew for each listener.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileReader;

public class DatabaseReference {
    private final String mPath;
    private final String mOrderBy;

    DatabaseReference(String path, String orderBy) {
        mPath = path;
        mOrderBy = orderBy;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(mPath + "/" + name, null);
    }

    public String getKey() {
        return mPath.substring(mPath.lastIndexOf('/') + 1);
    }

    public DatabaseReference orderByChild(String key) {
        return new DatabaseReference(mPath, key);
    }

    /**
     * Delivers one snapshot only, so later file changes reach no listener; Firebase calls
     * onDataChange again on every change.
     */
    public void addValueEventListener(ValueEventListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        try (FileReader reader = new FileReader(System.getProperty("firebase.database.file", "stubs/database.json"))) {
            JsonElement value = JsonParser.parseReader(reader);
            for (String name : mPath.split("/")) {
                value = value != null && value.isJsonObject() ? value.getAsJsonObject().get(name) : null;
            }
            DataSnapshot snapshot = new DataSnapshot(value, mOrderBy);
            handler.postDelayed(() -> listener.onDataChange(snapshot), listener, 0);
        } catch (Exception e) {
            handler.postDelayed(() -> listener.onCancelled(new DatabaseError()), listener, 0);
        }
    }

    public void removeEventListener(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).removeCallbacksAndMessages(listener);
    }
}
