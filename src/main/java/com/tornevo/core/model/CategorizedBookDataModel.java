/*
 * Read-only holder of one book category's name.
 */
package com.tornevo.core.model;

/** A category of books. */
public class CategorizedBookDataModel {

    private String category;

    public String getCategory() {
        return category;
    }
}
