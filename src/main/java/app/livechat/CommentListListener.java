package app.livechat;

import androidx.lifecycle.u_2;

import com.tornevo.core.model.LiveChatModel;
import com.google.firebase.database.a_2;

import dd.b_2;

import java.util.ArrayList;

import uc.p_2;

public class CommentListListener implements p_2 {

    public final LiveChatRepository repository;
    public final u_2<ArrayList<LiveChatModel>> liveData;

    public CommentListListener(LiveChatRepository liveChatRepository, u_2<ArrayList<LiveChatModel>> liveData) {
        this.repository = liveChatRepository;
        this.liveData = liveData;
    }

    @Override
    public void b(a_2 snapshot) {
        ArrayList<LiveChatModel> comments = new ArrayList<>();

        for (a_2 child : snapshot.a()) {
            LiveChatModel commentModel = b_2.b(child.a.q.getValue(), LiveChatModel.class);
        }


        // The same list is both published and saved under COMMENT_LIST, the key that addComment
        // reads back.
        liveData.j(comments);

        androidx.appcompat.widget.f_2.a(comments, repository.preferencesEditor, "COMMENT_LIST");
        // The editor is the repository's shared one, so commit() also writes any edits that other
        // callers have staged.
        repository.preferencesEditor.commit();
    }

    @Override
    public void a(uc.a_2 error) {

    }
}
