/*
 * Clears a LiveData holder to null and then sets it once for each child of the snapshot, parsed as
 * a LiveChatModel.
 */
package app.livechat;

import androidx.lifecycle.MutableLiveData;

import com.tornevo.core.model.LiveChatModel;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class LiveUserListListener implements ValueEventListener {

    public final MutableLiveData<LiveChatModel> liveData;

    public LiveUserListListener(LiveChatRepository liveChatRepository, MutableLiveData<LiveChatModel> liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        liveData.setValue(null);

        for (DataSnapshot userSnap : snapshot.getChildren()) {
            LiveChatModel commentModel = userSnap.getValue(LiveChatModel.class);
            // Active observers are dispatched each value in turn. The held value ends as the last
            // child's, or stays null when there are no children.
            liveData.setValue(commentModel);
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {

    }
}
