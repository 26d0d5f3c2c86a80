/*
 * A read-only course record whose book is a nested object. getBook returns null when the data has
 * none, so check it before reading discountPrice.
 */
package com.tornevo.core.model;

/** A course taught at an offline centre, with the book that may be bought with it; whole rupees. */
public class OfflineCenterCourseModel {

    private String id;
    private String courseName;
    private String price;
    private Book book;

    public static class Book {
        /**
         * This is text like the course price, so both must be parsed before they can be added into
         * one total.
         */
        private String discountPrice;

        public String getDiscountPrice() {
            return discountPrice;
        }
    }

    public String getId() {
        return id;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getPrice() {
        return price;
    }

    public Book getBook() {
        return book;
    }
}
