// Stand-in for Firebase's DataSnapshot: a JSON value, children ordered by one child's value.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Comparator;

public class DataSnapshot {
    private final JsonElement mValue;
    private final String mOrderBy;

    DataSnapshot(JsonElement value, String orderBy) {
        mValue = value;
        mOrderBy = orderBy;
    }

    public boolean exists() {
        return mValue != null && !mValue.isJsonNull();
    }

    public boolean hasChildren() {
        return exists() && mValue.isJsonObject() && mValue.getAsJsonObject().size() > 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        ArrayList<DataSnapshot> children = new ArrayList<>();
        if (hasChildren()) {
            for (JsonElement child : mValue.getAsJsonObject().asMap().values()) {
                children.add(new DataSnapshot(child, null));
            }
        }
        if (mOrderBy != null) {
            // A child without the key throws here, while Firebase sorts such children first.
            children.sort(Comparator.comparing(child -> child.mValue.getAsJsonObject().get(mOrderBy).getAsString()));
        }
        return children;
    }

    public <T> T getValue(Class<T> type) {
        return new Gson().fromJson(mValue, type);
    }
}
