/*
 * Turns each value-event snapshot of comments into a list of LiveChatModel objects and publishes
 * that list through a LiveData holder. It also caches the list in shared preferences under
 * COMMENT_LIST, through the repository's shared editor. LiveChatRepository.addComment reads and
 * appends to that same key.
 */
package app.livechat;

import androidx.lifecycle.MutableLiveData;

import com.tornevo.core.model.LiveChatModel;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import app.cart.TestPaperStorage;

public class CommentListListener implements ValueEventListener {

    public final LiveChatRepository repository;
    public final MutableLiveData<ArrayList<LiveChatModel>> liveData;

    public CommentListListener(LiveChatRepository liveChatRepository, MutableLiveData<ArrayList<LiveChatModel>> liveData) {
        this.repository = liveChatRepository;
        this.liveData = liveData;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        ArrayList<LiveChatModel> comments = new ArrayList<>();

        for (DataSnapshot child : snapshot.getChildren()) {
            LiveChatModel commentModel = child.getValue(LiveChatModel.class);
            comments.add(commentModel);
        }


        // setValue rather than postValue must run on the main thread, which is where Firebase
        // delivers listener callbacks by default.
        liveData.setValue(comments);

        TestPaperStorage.saveTestPaper(comments, repository.preferencesEditor, "COMMENT_LIST");
        // commit writes before returning, unlike apply, so a later addComment reads this list.
        repository.preferencesEditor.commit();
    }

    @Override
    public void onCancelled(DatabaseError error) {

    }
}
