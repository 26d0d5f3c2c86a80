package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

/** A place in the replacement database's tree (see FirebaseDatabase). */
public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    // The path may hold several keys separated by "/"
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    // A new child under a key that sorts after every key pushed before it
    public DatabaseReference push() {
        // Keys are eight time characters only, unlike the real client's 20-character keys, whose
        // last twelve are random.
        return child(FirebaseDatabase.pushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /**
     * Stores the value here: a Boolean, number, String, map, list or model object (its fields are
     * the children); null removes the node. The task completes once the listeners have heard.
     */
    public Task<Void> setValue(Object value) {
        TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        database.write(path, value, () -> result.setResult(null));
        return result.getTask();
    }
}
