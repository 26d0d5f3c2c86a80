package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The value of a node of the replacement database at one moment (see FirebaseDatabase). */
public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    // The node's children in key order; none for a leaf or a missing node
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    // The value as an instance of the class, its fields filled from the children; null if missing
    public <T> T getValue(Class<T> valueType) {
        // Gson fills fields by name, not through the getters and setters the real client's mapper
        // uses.
        return FirebaseDatabase.GSON.fromJson(FirebaseDatabase.GSON.toJsonTree(value), valueType);
    }
}
