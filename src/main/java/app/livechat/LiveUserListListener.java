package app.livechat;

import androidx.lifecycle.u_2;

import com.tornevo.core.model.LiveChatModel;
import com.google.firebase.database.a_2;

import dd.b_2;

import uc.p_2;

public class LiveUserListListener implements p_2 {

    public final u_2<LiveChatModel> liveData;

    public LiveUserListListener(LiveChatRepository liveChatRepository, u_2<LiveChatModel> liveData) {
        this.liveData = liveData;
    }

    @Override
    public void b(a_2 snapshot) {
        // The value is reset to null first, so an empty snapshot ends as null. Each child is then
        // set in turn, and the last child remains.
        liveData.j(null);

        for (a_2 userSnap : snapshot.a()) {
            LiveChatModel commentModel = b_2.b(userSnap.a.q.getValue(), LiveChatModel.class);
            liveData.j(commentModel);
        }
    }

    @Override
    public void a(uc.a_2 error) {

    }
}
