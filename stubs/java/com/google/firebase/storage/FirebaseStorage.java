package com.google.firebase.storage;

/** Stand-in for Firebase Storage, which is not served: a root reference that nothing reads. */
public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference();
    }
}
