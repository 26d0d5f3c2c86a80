/*
 * Attaches Firebase listeners for a video's chat and its pinned message, and returns LiveData that
 * those listeners fill. The listener objects live in the repository singleton, so a new request
 * detaches the old one by key before attaching its own.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tornevo.core.Appx;
import com.tornevo.core.model.LiveChatModel;

import java.util.ArrayList;

import app.livechat.CommentListListener;
import app.livechat.LiveChatRepository;
import app.livechat.LiveUserListListener;

/**
 * The chat of a video, read from the live-chat database through LiveChatRepository. The listeners
 * are kept in the repository, whose removeVideoListener and removePinnedListener detach them; a
 * new one replaces the one attached before.
 */
public class LiveChatViewModel extends ViewModel {

    // Every message of youtubedata/{key}, again after each change; chatStatus and userId do not
    // narrow it: every viewer of a shared chat sees all of it
    public LiveData<ArrayList<LiveChatModel>> getChats(String key, String chatStatus, String userId) {
        LiveChatRepository repository = LiveChatRepository.getInstance(Appx.context);
        MutableLiveData<ArrayList<LiveChatModel>> chats = new MutableLiveData<>();
        // Removing first keeps a single chat listener; LiveData returned by an earlier call stops
        // receiving updates.
        repository.removeVideoListener(key);
        // Stored on the repository so that removeVideoListener can find it later.
        repository.videoListener = new CommentListListener(repository, chats);
        repository.youtubeRef.child(key).addValueEventListener(repository.videoListener);
        return chats;
    }

    // The message pinned at pinnedMessages/{key}; null when none is
    public LiveData<LiveChatModel> getPinnedChat(String key) {
        LiveChatRepository repository = LiveChatRepository.getInstance(Appx.context);
        MutableLiveData<LiveChatModel> pinned = new MutableLiveData<>();
        repository.removePinnedListener(key);
        // Same replacement order as getChats, for pinnedMessages and its own listener field.
        repository.pinnedListener = new LiveUserListListener(repository, pinned);
        repository.pinnedRef.child(key).addValueEventListener(repository.pinnedListener);
        // Returned empty; it gets a value only when the listener first fires.
        return pinned;
    }

    // The names the recorded players call these by
    public LiveData<ArrayList<LiveChatModel>> getChatMessages(String key, String chatStatus, String userId) { return getChats(key, chatStatus, userId); }
    public LiveData<LiveChatModel> getChatUpdates(String key) { return getPinnedChat(key); }
}
