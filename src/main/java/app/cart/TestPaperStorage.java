package app.cart;

import android.content.SharedPreferences;

import com.tornevo.core.model.TestPaperModel;

import ie.i_2;

public final class TestPaperStorage {

    // Serializes the test paper to JSON and stores it under the given key
    public static void saveTestPaper(TestPaperModel testPaper, SharedPreferences.Editor editor, String key) {
        i_2 serializer = new i_2();
        String json = serializer.h(testPaper);
        // This only stages the value in the editor. Nothing is persisted until the caller calls
        // commit or apply.
        editor.putString(key, json);
    }
}
