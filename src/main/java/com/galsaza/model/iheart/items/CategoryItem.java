/*
 * Plain holder whose three fields start as empty strings.
 */
package com.galsaza.model.iheart.items;

/**
 * A talk (podcast) category.
 */
public class CategoryItem {
    public String id       = "";
    public String name     = "";
    public String imageUrl = "";
}
