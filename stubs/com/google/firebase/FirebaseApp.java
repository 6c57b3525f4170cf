// Stand-in for Firebase's FirebaseApp: the database stand-in beside it needs no set-up.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
