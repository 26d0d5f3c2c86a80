/*
 * Holds a teacher's name and subject; it is Serializable so the object can be put whole into an
 * Intent extra.
 */
package com.tornevo.core.model;

import java.io.Serializable;

/** A teacher of the faculty, as the instructor search finds them; carried whole to FacultyActivity. */
public class FacultyDataModel implements Serializable {

    private String name;
    private String subject;

    public String getName() {
        return name;
    }

    public String getSubject() {
        return subject;
    }
}
