package com.galsaza.action.player;

/**
 * Play state of the app's own player, held by WAApplication.playerState. Nothing sets or reads
 * its parts yet, so it has none.
 */
public final class PlayerState {
}
