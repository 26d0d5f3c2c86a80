package com.google.firebase.storage;

/** Stand-in for a Firebase Storage reference (see FirebaseStorage); it has no members in use. */
public class StorageReference {
}
