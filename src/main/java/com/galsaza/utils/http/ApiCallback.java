/*
 * HttpUtils calls exactly one of these methods once for each request, and onSuccess always
 * receives a String.
 */
package com.galsaza.utils.http;

/**
 * The answer to a web request made with {@link HttpUtils}: the reply's body as text, or what went
 * wrong. A reply with an error status counts as a failure whose message is the reply's body.
 * Both are called on the main thread.
 */
public abstract class ApiCallback {

    public abstract void onSuccess(Object result);

    public abstract void onFailure(Exception error);
}
