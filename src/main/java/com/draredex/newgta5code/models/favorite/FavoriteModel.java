/*
 * A Contents built from one favorites row; it adds no fields, and its favorite flag stays false.
 */
package com.draredex.newgta5code.models.favorite;

import com.draredex.newgta5code.models.content.Contents;

public class FavoriteModel extends Contents {
    public FavoriteModel(String title, String details, String imageUrl) {
        super(title, details, imageUrl);
    }
}
