// Stand-in for the Firebase Realtime Database: its tree is the JSON file that the system property
// "firebase.database.file" names (default stubs/database.json).
package com.google.firebase.database;

public class FirebaseDatabase {
    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path, null);
    }
}
