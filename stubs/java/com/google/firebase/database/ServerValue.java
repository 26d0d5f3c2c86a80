package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

/** Placeholders that the replacement database (see FirebaseDatabase) fills in when it writes. */
public class ServerValue {

    // Written as the time of the write, in ms
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
