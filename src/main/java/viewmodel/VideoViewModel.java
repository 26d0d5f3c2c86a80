/*
 * Fetches a live video's quality list over Retrofit and hands it to a ScreenListener, and watches
 * a Firebase Realtime Database child for the class's chat status, pushing changes into an
 * ExoLiveActivity. The status listener lives in one field shared by start and remove, so at most
 * one is held at a time. It is detached from the child named by the chatId passed to remove, so
 * that id must be the one it was added under.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.tornevo.core.Appx;
import com.tornevo.core.activity.ExoLiveActivity;
import com.tornevo.core.model.QualityResponseDataItem;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import app.livechat.LiveChatRepository;
import listeners.ScreenListener;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A live video's qualities from the backend, and the chat status its teacher sets while it runs. */
public class VideoViewModel extends ViewModel {

    public final ApiService api = ApiClient.getInstance().getApiService();
    private final DatabaseReference statusRef = LiveChatRepository.getInstance(Appx.context).videoStatusRef;
    private ValueEventListener statusListener;

    // The screen gets the qualities; none when the backend has none or can't be reached
    public void fetchVideoQualities(String url, ScreenListener listener) {
        api.getVideoQualities(url).enqueue(new Callback<List<QualityResponseDataItem>>() {
            @Override
            public void onResponse(Call<List<QualityResponseDataItem>> call, Response<List<QualityResponseDataItem>> response) {
                // A non-2xx code and a 2xx with a null body both give an empty list, so
                // populateQualities always gets a non-null list.
                listener.populateQualities(response.isSuccessful() && response.body() != null ? response.body() : new ArrayList<>());
            }

            @Override
            public void onFailure(Call<List<QualityResponseDataItem>> call, Throwable t) {
                // A network or conversion failure ends the same way as an empty answer.
                listener.populateQualities(new ArrayList<>());
            }
        });
    }

    // The class's chat status (videoStatus/{chatId}); a change switches the screen's chat like its Self/All choice
    public void startVideoStatusListener(String chatId, ExoLiveActivity activity) {
        // Any listener held from an earlier call is detached first, so repeated starts do not
        // stack listeners in the field.
        removeVideoStatusListener(chatId);
        statusListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String chatStatus = snapshot.getValue(String.class);
                // A missing node reads as null and is ignored; the equality check skips
                // updateChatStatus when the value matches what the activity already shows, as with
                // the first snapshot, which is delivered as soon as the listener is added.
                if (chatStatus != null && !chatStatus.equals(activity.chatStatus)) {
                    activity.chatStatus = chatStatus;
                    activity.updateChatStatus();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        statusRef.child(chatId).addValueEventListener(statusListener);
    }

    public void removeVideoStatusListener(String chatId) {
        // The null check makes a second call, or a call before any start, do nothing.
        if (statusListener != null) {
            statusRef.child(chatId).removeEventListener(statusListener);
            statusListener = null;
        }
    }
}
