/*
 * Connects a live class's chat screen to Firebase through LiveChatRepository. connectChat and
 * fetchChat each attach one value listener, to the chat node and the pinned node. Each listener
 * feeds snapshots through a LiveData, so the ChatListener is called on the main thread with the
 * children as model lists. joinChat, leaveChat and sendComment pass straight to the repository.
 * Only one chat listener and one pinned listener are held: each connect first removes the previous
 * one, and the disconnect methods detach them.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.tornevo.core.Appx;
import com.tornevo.core.model.LiveAdminPinnedModel;
import com.tornevo.core.model.LiveChatModel;

import java.util.ArrayList;
import java.util.List;

import app.livechat.LiveChatRepository;
import app.livechat.LiveDataForwarder;
import listener.ChatListener;

/** The chat and presence of a live class, on the nodes of LiveChatRepository under the class's key. */
public class FirebaseLiveDoubtViewModel extends ViewModel {

    private final LiveChatRepository repository = LiveChatRepository.getInstance(Appx.context);
    // The students' doubts (allDoubts), beside the chat nodes
    public final DatabaseReference database = FirebaseDatabase.getInstance("https://live-chat-db.example/").getReference().child("allDoubts");
    /**
     * The listener now on the chat node; null when none is attached.
     */
    private ValueEventListener chatListener;
    private ValueEventListener pinnedListener;

    // The class's whole chat (youtubedata/{key}), again after each change
    public void connectChat(ChatListener listener, String key) {
        // Detaches the held listener first, so at most one chat listener is registered at a time.
        disconnectChat(key);
        chatListener = forward(snapshot -> listener.onChatMessagesLoaded(children(snapshot, LiveChatModel.class)));
        repository.youtubeRef.child(key).addValueEventListener(chatListener);
    }

    public void disconnectChat(String key) {
        if (chatListener != null) {
            repository.youtubeRef.child(key).removeEventListener(chatListener);
            // Cleared so that a second disconnect does nothing.
            chatListener = null;
        }
    }

    // The admin's messages of the class (pinnedMessages/{key}), again after each change
    public void fetchChat(ChatListener listener, String key) {
        // Same pattern as connectChat, for the pinned node and its own listener field.
        releaseChat(key);
        pinnedListener = forward(snapshot -> listener.onPinnedMessagesLoaded(children(snapshot, LiveAdminPinnedModel.class)));
        repository.pinnedRef.child(key).addValueEventListener(pinnedListener);
    }

    public void releaseChat(String key) {
        if (pinnedListener != null) {
            repository.pinnedRef.child(key).removeEventListener(pinnedListener);
            pinnedListener = null;
        }
    }

    public void joinChat(String key, String userId) {
        repository.setLiveUser(key, userId);
    }

    public void leaveChat(String key, String userId) {
        repository.removeLiveUser(key, userId);
    }

    public void sendComment(LiveChatModel comment, String key) {
        repository.pushToLiveData(comment, key);
    }

    // The names the live players call these by
    public void hideChat(ChatListener listener, String key) { connectChat(listener, key); }
    public void connect(ChatListener listener, String key) { connectChat(listener, key); }
    /**
     * This pauseChat detaches the chat listener, while the two-argument pauseChat below removes
     * the user's presence instead.
     */
    public void pauseChat(String key) { disconnectChat(key); }
    public void clearHistory(String key) { disconnectChat(key); }
    public void detachChatListener(String key) { disconnectChat(key); }
    public void refreshChat(ChatListener listener, String key) { fetchChat(listener, key); }
    /**
     * subscribe and refreshChat attach the pinned listener, not the chat one.
     */
    public void subscribe(ChatListener listener, String key) { fetchChat(listener, key); }
    public void removeListeners(String key) { releaseChat(key); }
    public void unsubscribe(String key) { releaseChat(key); }
    public void detachPinnedListener(String key) { releaseChat(key); }
    public void join(String key, String userId) { joinChat(key, userId); }
    public void resumeChat(String key, String userId) { joinChat(key, userId); }
    public void leave(String key, String userId) { leaveChat(key, userId); }
    public void pauseChat(String key, String userId) { leaveChat(key, userId); }
    public void postComment(LiveChatModel comment, String key) { sendComment(comment, key); }

    // A listener that hands each snapshot of its node to the observer, on the main thread
    private LiveDataForwarder forward(androidx.lifecycle.Observer<DataSnapshot> observer) {
        // Each listener gets its own LiveData, observed forever, that is without a lifecycle
        // owner, so updates arrive even while the screen is stopped.
        MutableLiveData<DataSnapshot> snapshots = new MutableLiveData<>();
        snapshots.observeForever(observer);
        return new LiveDataForwarder(repository, snapshots);
    }

    private static <T> List<T> children(DataSnapshot snapshot, Class<T> type) {
        List<T> models = new ArrayList<>();
        // Children come in the order Firebase gives them, by key unless queried otherwise; each is
        // mapped to the requested model class.
        for (DataSnapshot child : snapshot.getChildren()) {
            models.add(child.getValue(type));
        }
        return models;
    }
}
