/*
 * Button listener for a FavoriteDialog that asks to remove a favorite. Both buttons dismiss the
 * stored dialog rather than the one passed in. Confirm dismisses first and then calls
 * PlayControlFragment.removeFavorite with the stored key, item and song id.
 */
package com.galsaza.view.pagesmsccenter;

import android.app.Dialog;

import com.galsaza.model.SongItem;
import com.galsaza.view.dlg.FavoriteDialog;
import com.galsaza.view.dlg.DialogButtonListener;

final class PlaylistDialogCallback
  implements DialogButtonListener
{
  final PlayControlFragment page;
  final FavoriteDialog dialog;
  final String key;
  final SongItem item;
  final long songId;
  
  PlaylistDialogCallback(PlayControlFragment paramPlayControlFragment, FavoriteDialog paramFavoriteDialog, String paramString, SongItem paramSongItem, long paramLong)
  {
    this.page = paramPlayControlFragment;
    this.dialog = paramFavoriteDialog;
    this.key = paramString;
    this.item = paramSongItem;
    this.songId = paramLong;
  }
  
  @Override
  public final void onConfirm(Dialog paramDialog)
  {
    this.dialog.dismiss();
    PlayControlFragment.removeFavorite(this.page, this.key, this.item, this.songId);
  }
  
  @Override
  public final void onCancel(Dialog paramDialog)
  {
    this.dialog.dismiss();
  }
}
