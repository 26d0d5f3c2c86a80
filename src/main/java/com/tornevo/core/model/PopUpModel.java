/*
 * A read-only popup record filled by a deserializer. typeFlag is text, so it is matched as the
 * strings "1" to "5" rather than parsed as a number.
 */
package com.tornevo.core.model;

/** The home promo popup; typeFlag "1" to "5" picks the screen a tap opens. */
public class PopUpModel {

    private String typeFlag;
    private String itemId;
    private String url;
    private String title;

    public String getTypeFlag() {
        return typeFlag;
    }

    public String getItemId() {
        return itemId;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
