/*
 * A read-only pair of group name and link. The snake-case field name matches the data key.
 */
package com.tornevo.core.model;

/** A Telegram group of the academy. */
public class TelegramModel {

    private String group_name;
    private String link;

    public String getGroup_name() {
        return group_name;
    }

    public String getLink() {
        return link;
    }
}
