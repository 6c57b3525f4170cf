// Stand-in for Firebase's DatabaseError: a read of the database stand-in failed.
package com.google.firebase.database;

public class DatabaseError {
}
