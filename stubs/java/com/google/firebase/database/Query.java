package com.google.firebase.database;

import java.util.List;

/** A node of the replacement database that listeners can watch (see FirebaseDatabase). */
public class Query {

    final FirebaseDatabase database;
    final List<String> path;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    // The listener hears the node's value now and after every change under it
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addRegistration(new Registration(path, listener));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeRegistration(path, listener);
    }

    final class Registration {
        final List<String> path;
        final ValueEventListener listener;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }

        // Events still queued when the listener was removed are dropped
        void deliver(Object value) {
            if (database.isRegistered(this)) {
                listener.onDataChange(new DataSnapshot(value));
            }
        }
    }
}
