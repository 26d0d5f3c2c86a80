/*
 * Holds one chat message. The empty constructor lets a deserializer build it, and the full
 * constructor builds a message to send. Only postedAt can change after creation; the other three
 * fields stay as constructed. toString joins all four fields into one line.
 */
package com.tornevo.core.model;

/**
 * A chat message, stored under the video's node of the live-chat database and cached with Gson
 * in COMMENT_LIST. postedAt is ServerValue.TIMESTAMP when sent and the server's time in ms once
 * written.
 */
public class LiveChatModel {

    private String userId;
    private String userName;
    private String userComment;
    private Object postedAt;

    public LiveChatModel() {
    }

    public LiveChatModel(String userId, String userName, String userComment, Object postedAt) {
        this.userId = userId;
        this.userName = userName;
        this.userComment = userComment;
        this.postedAt = postedAt;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserComment() {
        return userComment;
    }

    public Object getPostedAt() {
        return postedAt;
    }

    /**
     * This is the only mutator, so the stored time can replace the send-time placeholder without
     * rebuilding the message.
     */
    public void setPostedAt(Object postedAt) {
        this.postedAt = postedAt;
    }

    @Override
    public String toString() {
        return userName + " (" + userId + "): " + userComment + " at " + postedAt;
    }
}
