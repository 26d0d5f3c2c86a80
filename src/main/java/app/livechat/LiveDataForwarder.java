/*
 * Passes each raw snapshot from a database value listener straight into a LiveData holder and
 * leaves parsing to its observers. The repository argument is accepted but not kept.
 */
package app.livechat;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class LiveDataForwarder implements ValueEventListener {

    public final MutableLiveData<DataSnapshot> liveData;

    public LiveDataForwarder(LiveChatRepository liveChatRepository, MutableLiveData<DataSnapshot> liveData) {
        this.liveData = liveData;

    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        liveData.setValue(snapshot);
    }

    @Override
    public void onCancelled(DatabaseError error) {

    }
}
