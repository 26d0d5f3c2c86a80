package com.google.firebase.database;

/** Hears the value of a node of the replacement database (see FirebaseDatabase). */
public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
