/*
 * An immutable record: all five values are set once by the constructor and only read back, so
 * changing a notification means building a new instance. type records the kind of item as a
 * PurchaseType constant, and testId is kept separately from id so a notification can carry both.
 */
package com.tornevo.core.model;

/** What the purchase notification tells and opens; saved as JSON until the payment succeeds. */
public class PurchaseNotificationModel {

    private final String title;
    private final String id;
    private final String image;
    private final String testId;
    private final PurchaseType type;

    public PurchaseNotificationModel(String title, String id, String image, String testId, PurchaseType type) {
        this.title = title;
        this.id = id;
        this.image = image;
        this.testId = testId;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTestId() {
        return testId;
    }

    public PurchaseType getType() {
        return type;
    }
}
