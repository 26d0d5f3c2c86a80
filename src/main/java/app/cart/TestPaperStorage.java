package app.cart;

import android.content.SharedPreferences;

import com.google.gson.Gson;

public final class TestPaperStorage {

    // Serializes the object (a test paper, a comment list) to JSON and stores it under the given key
    public static void saveTestPaper(Object testPaper, SharedPreferences.Editor editor, String key) {
        Gson serializer = new Gson();
        String json = serializer.toJson(testPaper);
        // This only stages the value in the editor. Nothing is persisted until the caller calls
        // commit or apply.
        editor.putString(key, json);
    }
}
