/*
 * Tests the chat beside the YouTube player and in live classes. Its data lives in Firebase
 * Realtime Database nodes that LiveChatRepository holds as references. The tests cover sending a
 * message and the refusals, the order and cache of listed messages, the pinned card, the viewer
 * presence node, the live-class view model's chat listener, and the image notification target.
 * setUp stores user "7", named "Asha", and resets the repository singleton. read attaches a value
 * listener, idles the main looper so the database callback is delivered, and returns the first
 * value it receives.
 */
package app.livechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.activity.YoutubePlayerActivity;
import com.tornevo.core.firebase.MyFirebaseMessagingService;
import com.tornevo.core.model.LiveAdminPinnedModel;
import com.tornevo.core.model.LiveChatModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import listener.ChatListener;
import utils.AppUtils;
import viewmodel.FirebaseLiveDoubtViewModel;

@RunWith(RobolectricTestRunner.class)
public class LiveChatTest {

    /**
     * The repository the screens under test use. The tests write to and read from its youtubeRef,
     * pinnedRef and liveViewRef.
     */
    private LiveChatRepository repository;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("LOGIN_PREFS", Context.MODE_PRIVATE).edit().putString("USER_ID", "7").putString("NAME", "Asha").apply();
        // The repository is a singleton of the process; each test has its own application
        LiveChatRepository.instance = null;
        repository = LiveChatRepository.getInstance(app);
    }

    private static ActivityController<YoutubePlayerActivity> openVideo(String video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YoutubePlayerActivity.class);
        intent.putExtra("title", "Algebra").putExtra("url", video);
        // setup() runs create, start and resume. The controller is returned so a test can pause,
        // stop and destroy the screen itself.
        return Robolectric.buildActivity(YoutubePlayerActivity.class, intent).setup();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The value of a node now, as the given type
    private static <T> T read(DatabaseReference ref, Class<T> type) {
        // A list holds the result because the anonymous listener can only capture effectively
        // final locals. If no callback arrives during idle, value.get(0) throws
        // IndexOutOfBoundsException.
        List<T> value = new ArrayList<>();
        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value.add(snapshot.getValue(type));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        ref.addValueEventListener(listener);
        idle();
        // Removing the listener right away keeps later changes from being added to this one-off
        // read.
        ref.removeEventListener(listener);
        return value.get(0);
    }

    private static List<String> shownComments(YoutubePlayerActivity activity) {
        RecyclerView list = activity.chatRecyclerView;
        // Measuring and laying out the list creates its children. They are read in layout order,
        // which is the order shown on screen.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.comment_text)).getText().toString());
        }
        return texts;
    }

    @Test
    public void sentMessageReachesTheNodeAndTheCachedList() {
        YoutubePlayerActivity activity = openVideo("v-send").get();
        // The surrounding spaces check trimming: the stored text is "What is a ring?".
        activity.commentInput.setText("  What is a ring?  ");
        activity.chat.sendButton.performClick();
        idle();

        // The video's node holds one child per message under a generated key. So the test counts
        // the children and takes the single value, without knowing the key.
        Map<String, Map<String, Object>> node = read(repository.youtubeRef.child("v-send"), Map.class);
        assertEquals(1, node.size());
        Map<String, Object> sent = node.values().iterator().next();
        assertEquals("What is a ring?", sent.get("userComment"));
        assertEquals("Asha", sent.get("userName"));
        assertEquals("7", sent.get("userId"));
        // The server's time replaced ServerValue.TIMESTAMP
        assertTrue(sent.get("postedAt") instanceof Number);

        // After a send the input is cleared, and the comment also lands in COMMENT_LIST in the
        // repository's preferences.
        assertEquals("", activity.commentInput.getText().toString());
        assertTrue(repository.preferences.getString("COMMENT_LIST", "").contains("What is a ring?"));
        assertEquals(List.of("What is a ring?"), shownComments(activity));
    }

    @Test
    public void sendRefusalsAreToasted() {
        YoutubePlayerActivity activity = openVideo("v-refuse").get();
        // With the input empty, the click is refused with enter_comment_first and nothing is
        // written.
        activity.chat.sendButton.performClick();
        assertEquals(activity.getString(R.string.enter_comment_first), ShadowToast.getTextOfLatestToast());

        // A second message before the throttle's reset has run
        activity.commentInput.setText("one");
        activity.chat.sendButton.performClick();
        activity.commentInput.setText("two");
        activity.chat.sendButton.performClick();
        // Only "one" is sent, because "two" comes inside the throttle and is refused. Idling then
        // runs the posted reset, so canSendComment is true again.
        assertEquals(activity.getString(R.string.wait_30secs), ShadowToast.getTextOfLatestToast());
        idle();
        assertTrue(activity.canSendComment);

        AppUtils.getSharedPreferences(activity).edit().putBoolean("COMMENT_DISABLED", true).apply();
        // With COMMENT_DISABLED set, the send is refused and the input is cleared. The node still
        // holds just the one message.
        activity.chat.sendButton.performClick();
        assertEquals(activity.getString(R.string.comment_disabled), ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.commentInput.getText().toString());
        assertEquals(1, read(repository.youtubeRef.child("v-refuse"), Map.class).size());
    }

    @Test
    public void messagesOfTheNodeAreShownOldestFirst() {
        YoutubePlayerActivity activity = openVideo("v-list").get();
        // Keys and times disagree: the time decides the order
        repository.youtubeRef.child("v-list").child("a").setValue(new LiveChatModel("3", "Ravi", "second", 2000L));
        repository.youtubeRef.child("v-list").child("b").setValue(new LiveChatModel("4", "Mina", "first", 1000L));
        idle();

        // The order follows postedAt (1000 before 2000), not the keys, where "a" would come before
        // "b".
        assertEquals(List.of("first", "second"), shownComments(activity));
        assertTrue(repository.preferences.getString("COMMENT_LIST", "").contains("second"));
    }

    @Test
    public void pinnedMessageIsShownAndHidden() {
        YoutubePlayerActivity activity = openVideo("v-pin").get();
        View card = activity.chat.liveChatLayout.getRoot();
        // The pinned card stays GONE while the video has no pinned child.
        assertEquals(View.GONE, card.getVisibility());

        repository.pinnedRef.child("v-pin").child("p1").setValue(new LiveChatModel("-1", "Admin", "Test on Friday", 1000L));
        idle();
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Test on Friday", activity.chat.liveChatLayout.commentText.getText().toString());

        // Writing null deletes the node, and the card goes back to GONE.
        repository.pinnedRef.child("v-pin").setValue(null);
        idle();
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void viewerIsCountedWhileTheVideoIsInFront() {
        ActivityController<YoutubePlayerActivity> controller = openVideo("v-live");
        idle();
        // While the screen is resumed, the presence entry is liveViewRef/<video>/<user>, set to
        // true.
        assertEquals(Boolean.TRUE, read(repository.liveViewRef.child("v-live/7"), Boolean.class));

        controller.pause();
        idle();
        // Pausing removes the user's entry. It was the only child, so the whole "v-live" node is
        // gone and reads as null.
        assertNull(read(repository.liveViewRef.child("v-live"), Map.class));

        controller.stop().destroy();
        // Destroying the screen detaches the repository's listeners and clears both fields.
        assertNull(repository.videoListener);
        assertNull(repository.pinnedListener);
    }

    @Test
    public void liveClassChatReachesItsListener() {
        List<String> chats = new ArrayList<>();
        List<String> pinned = new ArrayList<>();
        ChatListener listener = new ChatListener() {
            @Override
            public void onChatMessagesLoaded(List<? extends LiveChatModel> messages) {
                messages.forEach(m -> chats.add(m.getUserComment()));
            }

            @Override
            public void onPinnedMessagesLoaded(List<? extends LiveAdminPinnedModel> messages) {
                messages.forEach(m -> pinned.add(m.getPinstatus() + ":" + m.getUserComment()));
            }
        };
        FirebaseLiveDoubtViewModel viewModel = new FirebaseLiveDoubtViewModel();
        viewModel.connectChat(listener, "class-1");
        viewModel.fetchChat(listener, "class-1");
        // The comment has no time, and the test does not depend on one. Together with the pinned
        // entry, written as a plain map, both callbacks are filled after one idle.
        viewModel.sendComment(new LiveChatModel("7", "Asha", "hello", null), "class-1");
        repository.pinnedRef.child("class-1/p1").setValue(Map.of("pinstatus", "1", "userComment", "Welcome"));
        idle();
        assertEquals(List.of("hello"), chats);
        assertEquals(List.of("1:Welcome"), pinned);

        viewModel.disconnectChat("class-1");
        // After disconnectChat, the new comment no longer reaches the listener, so chats stays
        // ["hello"].
        viewModel.sendComment(new LiveChatModel("7", "Asha", "again", null), "class-1");
        idle();
        assertEquals(List.of("hello"), chats);
    }

    @Test
    public void imageNotificationIsShownWithOrWithoutItsImage() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "news")
                .setSmallIcon(R.drawable.ic_notification_icon).setContentTitle("New class");

        // A 4 × 4 bitmap stands for a loaded image. onResourceReady posts notification 1 with the
        // picture in its extras.
        new NotificationImageTarget(service, builder, 1, manager).onResourceReady(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), null);
        Notification withImage = shadowOf(manager).getNotification(1);
        assertTrue(withImage.extras.containsKey(NotificationCompat.EXTRA_PICTURE));

        // The same builder is reused, so setStyle(null) clears the picture style left from
        // notification 1. The failed load then posts notification 2 without a picture.
        new NotificationImageTarget(service, builder.setStyle(null), 2, manager).onLoadFailed(null);
        assertFalse(shadowOf(manager).getNotification(2).extras.containsKey(NotificationCompat.EXTRA_PICTURE));
    }
}
