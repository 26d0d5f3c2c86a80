/*
 * Read-only holder of one doubt's id, its comment text and its question image, each kept as text.
 */
package com.tornevo.core.model;

/** A doubt asked by a student, with the photo of the question. */
public class DoubtCommentDataModel {

    private String id;
    private String comment;
    private String image;

    public String getId() {
        return id;
    }

    public String getComment() {
        return comment;
    }

    public String getImage() {
        return image;
    }
}
