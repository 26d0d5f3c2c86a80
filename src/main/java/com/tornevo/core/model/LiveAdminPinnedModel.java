/*
 * A read-only record with no constructor or setters, filled field by field from the database node.
 * postedAt is typed Object so it can hold whatever value the node stores for the time.
 */
package com.tornevo.core.model;

/** A message of a class's pinnedMessages node: pinstatus "1" shows it pinned; user id "-1" is the admin. */
public class LiveAdminPinnedModel {

    /**
     * This is text, not a boolean, so compare it with the string "1".
     */
    private String pinstatus;
    private String userId;
    private String userName;
    private String userComment;
    private Object postedAt;

    public String getPinstatus() {
        return pinstatus;
    }

    public String getUserId() {
        return userId;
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
}
