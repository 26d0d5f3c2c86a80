package app.livechat;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.tornevo.core.model.LiveChatModel;
import com.google.android.gms.common.internal.a_2;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import uc.d_2;
import uc.p_2;

import vb.c_2;

public class LiveChatRepository {
    public final fe.h_2 storage;
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor preferencesEditor;

    public final d_2 youtubeRef;
    public final d_2 pinnedRef;
    public final d_2 liveViewRef;

    public static LiveChatRepository instance;
    public final d_2 helpChatsRef;
    public p_2 helpChatsListener;
    public p_2 pinnedListener;
    public p_2 videoListener;

    public LiveChatRepository(Context context) {
        // Every database reference below comes from this one client for a fixed URL.
        uc.g_2 firebaseDatabase = uc.g_2.a("https://live-chat-db.example/");

        // Root reference of the default storage bucket
        c_2 app = c_2.c();
        // Both checks pass a constant true, so they never throw.
        a_2.b(true, "You must call FirebaseApp.initialize() first.");
        a_2.b(true, "Null is not a valid value for the FirebaseApp.");
        app.a();
        String bucket = app.c.f;
        fe.c_2 firebaseStorage;
        // With no bucket configured, no bucket URI is passed. The name check below still requires
        // a non-empty bucket name.
        if (bucket == null) {
            firebaseStorage = fe.c_2.a(app, null);
        } else {
            try {
                app.a();
                firebaseStorage = fe.c_2.a(app, ge.e_2.b("gs://" + app.c.f));
            } catch (UnsupportedEncodingException e) {
                Log.e("FirebaseStorage", "Unable to parse bucket:" + bucket, e);
                throw new IllegalArgumentException("The storage Uri could not be parsed.");
            }
        }
        if (TextUtils.isEmpty(firebaseStorage.c)) {
            throw new IllegalStateException("FirebaseApp was not initialized with a bucket name.");
        }
        Uri rootUri = new Uri.Builder().scheme("gs").authority(firebaseStorage.c).path("/").build();
        a_2.i(rootUri, "uri must not be null");
        String bucketName = firebaseStorage.c;
        a_2.b(TextUtils.isEmpty(bucketName) || rootUri.getAuthority().equalsIgnoreCase(bucketName),
                "The supplied bucketname does not match the storage bucket of the current instance.");
        storage = new fe.h_2(rootUri, firebaseStorage);

        // These references are created and not kept. Only youtubeRef, pinnedRef, helpChatsRef and
        // liveViewRef are stored.
        firebaseDatabase.b().h("allDoubts");
        firebaseDatabase.b().h("userDoubts");
        firebaseDatabase.b().h("userDetails");
        firebaseDatabase.b().h("allComments");
        firebaseDatabase.b().h("exams");
        youtubeRef = firebaseDatabase.b().h("youtubedata");
        pinnedRef = firebaseDatabase.b().h("pinnedMessages");
        helpChatsRef = firebaseDatabase.b().h("helpChats");
        liveViewRef = firebaseDatabase.b().h("LiveViewData");
        firebaseDatabase.b().h("CourseInteractive");

        // One editor is shared by every writer of COMMENT_LIST in this class and in
        // CommentListListener.
        preferences = b3.d_2.m(context);
        preferencesEditor = preferences.edit();
    }

    public static LiveChatRepository getInstance(Context context) {
        // Lazy and unsynchronized. Only the first caller's context is used.
        if (instance == null) {
            instance = new LiveChatRepository(context);
        }

        return instance;
    }

    //Comment List Updates
    public ArrayList<LiveChatModel> addComment(LiveChatModel newComment) {
        // Captures the generic type ArrayList<LiveChatModel>, which is needed to parse the saved
        // string back into a typed list.
        Type listType = new oe.a_2<ArrayList<LiveChatModel>>() {}.b;

        String str = preferences.getString("COMMENT_LIST", null);
        ArrayList<LiveChatModel> commentList = (ArrayList<LiveChatModel>) new ie.i_2().c(str, listType);

        // A missing key, or a parse that yields null, starts a fresh list.
        if (commentList == null) {
            commentList = new ArrayList<>();
        }

        commentList.add(newComment);

        androidx.appcompat.widget.f_2.a(commentList, preferencesEditor, "COMMENT_LIST");
        preferencesEditor.commit();

        // Returns the whole saved list, including the new comment.
        return commentList;
    }

    //Live Data Update Tasks
    public void setLiveUser(String videoKey, String userKey) {
        wk.a_2.a("setLiveUser : Video ID " + videoKey + " User ID " + userKey);
        // Sets LiveViewData/videoKey/userKey to true. Completion is handled by SET_LIVE_USER.
        liveViewRef.h(videoKey).h(userKey).k(Boolean.TRUE).d(LiveChatTask.SET_LIVE_USER);
    }

    public void removeLiveUser(String videoKey, String userKey) {
        wk.a_2.a("removeLiveUser : Video ID " + videoKey + " User ID " + userKey);
        // Writes null at the same path that setLiveUser sets.
        liveViewRef.h(videoKey).h(userKey).k(null).d(ca.g_2::s);
    }

    public void pushToLiveData(LiveChatModel currentData, String videoKey) {
        wk.a_2.a("pushToAllLiveData : " + currentData.toString());
        youtubeRef.h(videoKey).j().k(currentData).d(LiveChatTask.PUSH_TO_ALL);
    }

    //Pin Listeners
    public void removePinnedListener(String videoKey) {
        wk.a_2.a("%s", videoKey);

        // videoKey must match the key the listener was added under. The field is cleared, so
        // repeated calls do nothing.
        if (pinnedListener != null) {
            pinnedRef.h(videoKey).e(pinnedListener);
            pinnedListener = null;
        }
    }

    //Video List listeners
    public void removeVideoListener(String videoKey) {
        wk.a_2.a("%s", videoKey);

        // Same rule as removePinnedListener: detach under the matching video key, then clear the
        // field.
        if (videoListener != null) {
            youtubeRef.h(videoKey).e(videoListener);
            videoListener = null;
        }
    }
}
