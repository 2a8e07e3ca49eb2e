/*
 * Both outcomes take no arguments, so the caller learns only whether the change went through,
 * never a reason for a failure.
 */
package com.galsaza.action.favorite;

/**
 * Whether a like or an unlike was taken.
 */
public interface FavoriteCallback {

    void onSuccess();

    void onFailure();
}
