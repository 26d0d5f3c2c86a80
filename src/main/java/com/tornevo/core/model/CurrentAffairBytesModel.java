/*
 * Holds one card's image address, exposed through a single getter.
 */
package com.tornevo.core.model;

/** One current-affairs card, an image. */
public class CurrentAffairBytesModel {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
