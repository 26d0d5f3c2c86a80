package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.ToNumberPolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Replacement for the Firebase Realtime Database, a server that can't be had here: one tree of
 * values per database URL, kept in the app's process. A node is a map of its children (in key
 * order, so push keys keep the order of the pushes) or a Boolean, Long, Double or String leaf.
 * Writes replace the nodes along their path, so a snapshot once taken never changes. Listeners
 * hear, on the main thread, the value of their node first and again after each write that changes
 * it, as the real client raises its events.
 */
public class FirebaseDatabase {

    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static long lastPushTime;

    private Object root;
    private final List<Query.Registration> registrations = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance(String url) {
        return INSTANCES.computeIfAbsent(url, key -> new FirebaseDatabase());
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    synchronized void addRegistration(Query.Registration registration) {
        registrations.add(registration);
        Object value = valueAt(root, registration.path);
        post(() -> registration.deliver(value));
    }

    synchronized boolean isRegistered(Query.Registration registration) {
        return registrations.contains(registration);
    }

    synchronized void removeRegistration(List<String> path, ValueEventListener listener) {
        registrations.removeIf(r -> r.path.equals(path) && r.listener == listener);
    }

    // Writes value (null removes the node) and tells each listener whose node it changed
    synchronized void write(List<String> path, Object value, Runnable done) {
        Object before = root;
        root = with(root, path, 0, toNode(GSON.toJsonTree(value)));
        for (Query.Registration registration : new ArrayList<>(registrations)) {
            Object now = valueAt(root, registration.path);
            if (!Objects.equals(valueAt(before, registration.path), now)) {
                post(() -> registration.deliver(now));
            }
        }
        post(done);
    }

    // Keys that sort in the order of the pushes: the time in ms, one more than the last one
    static synchronized String pushKey() {
        long time = Math.max(System.currentTimeMillis(), lastPushTime + 1);
        lastPushTime = time;
        char[] key = new char[8];
        for (int i = 7; i >= 0; i--, time >>= 6) {
            key[i] = PUSH_CHARS.charAt((int) (time & 63));
        }
        return new String(key);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static Object valueAt(Object node, List<String> path) {
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    // A copy of node with value at path; maps left empty go, as the database keeps no empty node
    private static Object with(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        TreeMap<String, Object> copy = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<>();
        Object child = with(copy.get(path.get(index)), path, index + 1, value);
        if (child == null) {
            copy.remove(path.get(index));
        } else {
            copy.put(path.get(index), child);
        }
        return copy.isEmpty() ? null : copy;
    }

    // The tree form of a written value: objects and arrays become maps of children, and the
    // ServerValue.TIMESTAMP placeholder becomes the time of the write
    private static Object toNode(JsonElement element) {
        if (element.isJsonNull()) {
            return null;
        }
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            return primitive.isNumber() ? GSON.fromJson(primitive, Object.class)
                    : primitive.isBoolean() ? (Object) primitive.getAsBoolean() : primitive.getAsString();
        }
        if (element.equals(GSON.toJsonTree(ServerValue.TIMESTAMP))) {
            // This device's clock is used, unlike the real database, which writes its server's
            // time.
            return System.currentTimeMillis();
        }
        TreeMap<String, Object> children = new TreeMap<>();
        if (element.isJsonArray()) {
            for (int i = 0; i < element.getAsJsonArray().size(); i++) {
                children.put(String.valueOf(i), toNode(element.getAsJsonArray().get(i)));
            }
        } else {
            element.getAsJsonObject().entrySet().forEach(e -> children.put(e.getKey(), toNode(e.getValue())));
        }
        children.values().removeIf(Objects::isNull);
        return children.isEmpty() ? null : children;
    }
}
