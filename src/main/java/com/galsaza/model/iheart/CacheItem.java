/*
 * Plain holder. data starts as an empty array and the strings as empty text, so an item that was
 * never filled reads as empty.
 */
package com.galsaza.model.iheart;

/**
 * One cached iHeartRadio answer: the raw response under its key (usually the request URL, or an
 * id with a suffix such as "livestationname"), with a free extra tag.
 */
public class CacheItem {
    public String key   = "";
    public byte[] data  = new byte[0];
    public String extra = "";
}
