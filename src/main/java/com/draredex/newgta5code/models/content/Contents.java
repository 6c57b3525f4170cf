/*
 * Serializable item with a title, details, an image URL and a mutable favorite flag; it is built
 * from database snapshots and passed to DetailsActivity as an intent extra.
 */
package com.draredex.newgta5code.models.content;

import java.io.Serializable;

public class Contents implements Serializable {
    private String title;
    private String details;
    private String imageUrl;
    /**
     * Not set by the constructor, so it stays false until a caller sets it.
     */
    private boolean isFavorite;

    public Contents(String title, String details, String imageUrl) {
        this.title = title;
        this.details = details;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }
}
