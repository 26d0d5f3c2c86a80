/*
 * A plain record whose public fields are all filled by the one constructor. Nothing here checks or
 * changes them, so whatever the caller passes, null included, is what gets written.
 */
package com.tornevo.core.model;

/** A doubt as it is written to the database: its topic, who asked it, an answer and a status. */
public class FirebaseLiveDoubtModel {

    public String className;
    public String subject;
    public String chapter;
    public String userId;
    public String name;
    public String answer;
    // 1 while the doubt is open
    public long status;

    public FirebaseLiveDoubtModel(String className, String subject, String chapter, String userId, String name, String answer, long status) {
        this.className = className;
        this.subject = subject;
        this.chapter = chapter;
        this.userId = userId;
        this.name = name;
        this.answer = answer;
        this.status = status;
    }
}
