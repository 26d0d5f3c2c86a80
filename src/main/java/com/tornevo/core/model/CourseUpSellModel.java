/*
 * Read-only holder of an add-on's id, title and discounted price, with the last kept as text.
 */
package com.tornevo.core.model;

/** An add-on that can be bought with a course. */
public class CourseUpSellModel {

    private String id;
    private String title;
    // Whole rupees, as text
    private String discountPrice;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }
}
