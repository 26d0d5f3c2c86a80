/*
 * Holds one shared set of Firebase Realtime Database references, a storage root and a
 * shared-preferences editor for the live chat code. Writes go out through it: marking a user as
 * watching a video, pushing a chat message under a video key, and appending to the locally cached
 * comment list. It keeps the current pinned and video listeners so they can later be detached from
 * the right path. The alias methods at the end forward to these operations.
 */
package app.livechat;

import android.content.Context;
import android.content.SharedPreferences;

import com.tornevo.core.model.LiveChatModel;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import app.cart.TestPaperStorage;
import timber.log.Timber;
import utils.AppUtils;

public class LiveChatRepository {
    public final StorageReference storage;
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor preferencesEditor;

    public final DatabaseReference youtubeRef;
    public final DatabaseReference pinnedRef;
    public final DatabaseReference liveViewRef;
    // A live class's quiz and its chat status, under the class's key
    public final DatabaseReference liveQuizRef;
    public final DatabaseReference videoStatusRef;

    /**
     * Set by getInstance on its first call and reused after that.
     */
    public static LiveChatRepository instance;
    public final DatabaseReference helpChatsRef;
    public ValueEventListener helpChatsListener;
    /**
     * Callers assign these; the remove methods below detach them and reset them to null.
     */
    public ValueEventListener pinnedListener;
    public ValueEventListener videoListener;

    public LiveChatRepository(Context context) {
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance("https://live-chat-db.example/");

        // Root reference of the default storage bucket
        storage = FirebaseStorage.getInstance().getReference();

        firebaseDatabase.getReference().child("allDoubts");
        firebaseDatabase.getReference().child("userDoubts");
        firebaseDatabase.getReference().child("userDetails");
        firebaseDatabase.getReference().child("allComments");
        firebaseDatabase.getReference().child("exams");
        youtubeRef = firebaseDatabase.getReference().child("youtubedata");
        pinnedRef = firebaseDatabase.getReference().child("pinnedMessages");
        helpChatsRef = firebaseDatabase.getReference().child("helpChats");
        liveViewRef = firebaseDatabase.getReference().child("LiveViewData");
        firebaseDatabase.getReference().child("CourseInteractive");
        liveQuizRef = firebaseDatabase.getReference().child("liveQuiz");
        videoStatusRef = firebaseDatabase.getReference().child("videoStatus");

        // A single editor is created and shared, so CommentListListener and addComment write
        // through the same one.
        preferences = AppUtils.getSharedPreferences(context);
        preferencesEditor = preferences.edit();
    }

    /**
     * Builds the instance with the first caller's context; contexts passed on later calls are not
     * used.
     */
    public static LiveChatRepository getInstance(Context context) {
        if (instance == null) {
            instance = new LiveChatRepository(context);
        }

        return instance;
    }

    //Comment List Updates
    public ArrayList<LiveChatModel> addComment(LiveChatModel newComment) {
        // The TypeToken keeps the generic element type, so Gson builds LiveChatModel objects
        // rather than maps.
        Type listType = new TypeToken<ArrayList<LiveChatModel>>() {}.getType();

        String savedJson = preferences.getString("COMMENT_LIST", null);
        // Gson returns null for a null string, which is what happens before anything is cached;
        // the check below turns that into an empty list.
        ArrayList<LiveChatModel> commentList = (ArrayList<LiveChatModel>) new Gson().fromJson(savedJson, listType);

        if (commentList == null) {
            commentList = new ArrayList<>();
        }

        // With two comments cached, the new one becomes the third, and both the saved list and the
        // returned list hold three.
        commentList.add(newComment);

        TestPaperStorage.saveTestPaper(commentList, preferencesEditor, "COMMENT_LIST");
        preferencesEditor.commit();

        return commentList;
    }

    //Live Data Update Tasks
    public void setLiveUser(String videoKey, String userKey) {
        Timber.d("setLiveUser : Video ID " + videoKey + " User ID " + userKey);
        // Presence is stored as true at liveViewRef/videoKey/userKey; removeLiveUser clears that
        // same path.
        liveViewRef.child(videoKey).child(userKey).setValue(Boolean.TRUE).addOnCompleteListener(LiveChatTask.SET_LIVE_USER);
    }

    public void removeLiveUser(String videoKey, String userKey) {
        Timber.d("removeLiveUser : Video ID " + videoKey + " User ID " + userKey);
        // Writing null deletes the node.
        liveViewRef.child(videoKey).child(userKey).setValue(null).addOnCompleteListener(Task::isSuccessful);
    }

    public void pushToLiveData(LiveChatModel currentData, String videoKey) {
        Timber.d("pushToAllLiveData : " + currentData.toString());
        // push() creates a child with a unique, time-ordered key, so messages under a video sort
        // in send order and never overwrite each other.
        youtubeRef.child(videoKey).push().setValue(currentData).addOnCompleteListener(LiveChatTask.PUSH_TO_ALL);
    }

    //Pin Listeners
    public void removePinnedListener(String videoKey) {
        Timber.d("%s", videoKey);

        // The null check makes repeated calls harmless. The listener has to be removed from the
        // same video key it was added under, or it stays attached.
        if (pinnedListener != null) {
            pinnedRef.child(videoKey).removeEventListener(pinnedListener);
            pinnedListener = null;
        }
    }

    //Video List listeners
    public void removeVideoListener(String videoKey) {
        Timber.d("%s", videoKey);

        // Same pattern for the chat message listener on youtubeRef.
        if (videoListener != null) {
            youtubeRef.child(videoKey).removeEventListener(videoListener);
            videoListener = null;
        }
    }

    // The names the recorded players call these by
    public void sendMessage(LiveChatModel message, String videoKey) { pushToLiveData(message, videoKey); }
    /**
     * Returns the updated local cache, not server data.
     */
    public ArrayList<LiveChatModel> appendMessage(LiveChatModel message) { return addComment(message); }
    public void setUserOnline(String videoKey, String userKey) { setLiveUser(videoKey, userKey); }
    public void markOnline(String videoKey, String userKey) { setLiveUser(videoKey, userKey); }
    public void setUserOffline(String videoKey, String userKey) { removeLiveUser(videoKey, userKey); }
    public void markOffline(String videoKey, String userKey) { removeLiveUser(videoKey, userKey); }
    public void removeMessageListener(String videoKey) { removeVideoListener(videoKey); }
    public void removeChatListener(String videoKey) { removeVideoListener(videoKey); }
    /**
     * The status and updates aliases both detach the pinned-message listener.
     */
    public void removeStatusListener(String videoKey) { removePinnedListener(videoKey); }
    public void removeUpdatesListener(String videoKey) { removePinnedListener(videoKey); }
}
