/*
 * Request body with no getters: all eight fields are final and set once in the constructor, so
 * they are read only when the object is serialised and the field names matter for that.
 */
package com.tornevo.core.model;

/** The body of postLiveDoubt: the doubt, its photo (Base64) and the database node it was written to. */
public class AskCourseLiveDoubtModel {

    private final String image;
    private final String className;
    private final String subject;
    private final String chapter;
    private final String userId;
    private final String baseUrl;
    private final String name;
    private final String firebaseNode;

    /**
     * Every argument is stored as given, and a null is kept rather than replaced.
     */
    public AskCourseLiveDoubtModel(String image, String className, String subject, String chapter, String userId,
                                   String baseUrl, String name, String firebaseNode) {
        this.image = image;
        this.className = className;
        this.subject = subject;
        this.chapter = chapter;
        this.userId = userId;
        this.baseUrl = baseUrl;
        this.name = name;
        this.firebaseNode = firebaseNode;
    }
}
