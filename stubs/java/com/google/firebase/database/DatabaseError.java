package com.google.firebase.database;

/** A refused read; the replacement database (see FirebaseDatabase) refuses none, so none is made. */
public class DatabaseError {

    private DatabaseError() {
    }
}
