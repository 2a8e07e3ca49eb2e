/*
 * Plain holder whose three fields start as empty strings.
 */
package com.galsaza.model.iheart.item;

/**
 * A live radio or custom radio genre.
 */
public class GenreItem {
    public String id       = "";
    public String name     = "";
    public String imageUrl = "";
}
