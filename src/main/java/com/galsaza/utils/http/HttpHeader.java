/*
 * An immutable name and value pair, which HttpUtils sets as a header or URL-encodes as a form
 * field.
 */
package com.galsaza.utils.http;

/**
 * One name and value: a request header, or a form field of a POST.
 */
public class HttpHeader {
    public final String name;
    public final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
