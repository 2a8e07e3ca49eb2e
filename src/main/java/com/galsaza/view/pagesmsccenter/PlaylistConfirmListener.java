/*
 * Dialog buttons for confirming removal of a favorite. Confirm calls
 * PlayControlFragment.removeFavorite with the stored key, item and song id, then dismisses the
 * dialog it was given; cancel only dismisses.
 */
package com.galsaza.view.pagesmsccenter;

import android.app.Dialog;

import com.galsaza.model.SongItem;
import com.galsaza.view.dlg.DialogButtonListener;

final class PlaylistConfirmListener
  implements DialogButtonListener
{
  final PlayControlFragment page;
  final String key;
  final SongItem item;
  final long songId;
  
  PlaylistConfirmListener(PlayControlFragment paramPlayControlFragment, String paramString, SongItem paramSongItem, long paramLong)
  {
    this.page = paramPlayControlFragment;
    this.key = paramString;
    this.item = paramSongItem;
    this.songId = paramLong;
  }
  
  @Override
  public final void onCancel(Dialog paramDialog)
  {
    paramDialog.dismiss();
  }
  
  @Override
  public final void onConfirm(Dialog paramDialog)
  {
    PlayControlFragment.removeFavorite(this.page, this.key, this.item, this.songId);
    paramDialog.dismiss();
  }
}
