/*
 * Plain enum constants without fields; each PlayerEvent carries one of them.
 */
package com.galsaza.model.event;

/**
 * The kinds of {@link PlayerEvent}.
 */
public enum PlayerEventType {
    TYPE_UPDATE_ALBUMINFO,
    TYPE_UPDATE_SEEKTIME,
    TYPE_UPDATE_PLAYSTATUS,
    TYPE_UPDATE_VOLUME,
    TYPE_UPDATE_ALIAS,
    TYPE_UPDATE_COVER,
    TYPE_UPDATE_COVER_COMMON_BLURBG,
    TYPE_SEARCH_DOSSTINGBA_MUSICS
}
