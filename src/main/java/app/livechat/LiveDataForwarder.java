package app.livechat;

import androidx.lifecycle.u_2;

import com.google.firebase.database.a_2;

import uc.p_2;

public class LiveDataForwarder implements p_2 {

    public final u_2<a_2> liveData;

    /**
     * The repository argument is not kept.
     */
    public LiveDataForwarder(LiveChatRepository liveChatRepository, u_2<a_2> liveData) {
        this.liveData = liveData;

    }

    @Override
    public void b(a_2 snapshot) {
        // The snapshot is passed on unchanged. Errors in a() leave liveData untouched.
        liveData.j(snapshot);
    }

    @Override
    public void a(uc.a_2 error) {

    }
}
