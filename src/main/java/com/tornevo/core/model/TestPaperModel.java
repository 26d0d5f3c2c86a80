/*
 * A single mutable flag that is false until a caller sets it to true.
 */
package com.tornevo.core.model;

/** The user's paper of one test. */
public class TestPaperModel {

    public boolean isCompleted;
}
