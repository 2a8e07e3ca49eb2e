/*
 * Keeps the source name, song and stationId from when PlayControlFragment3 built the dialog, and
 * passes them unchanged to its static removeFavorite on confirm. Either button first dismisses the
 * dialog, so it closes whether or not a removal follows.
 */
package com.galsaza.view.pagesmsccenter;

import android.app.Dialog;

import com.galsaza.model.SongItem;
import com.galsaza.view.dlg.FavoriteDialog;
import com.galsaza.view.dlg.DialogButtonListener;

/**
 * The buttons of PlayControlFragment3's "remove favourite?" dialog; only confirm removes.
 */
final class RemoveFavoriteListener
  implements DialogButtonListener
{
  final PlayControlFragment3 fragment;
  final FavoriteDialog dialog;
  final String sourceName;
  final SongItem song;
  final long stationId;

  RemoveFavoriteListener(PlayControlFragment3 fragment, FavoriteDialog dialog, String sourceName, SongItem song, long stationId)
  {
    this.fragment = fragment;
    this.dialog = dialog;
    this.sourceName = sourceName;
    this.song = song;
    this.stationId = stationId;
  }

  @Override
  public final void onConfirm(Dialog d)
  {
    // The dialog held in the field is the one dismissed, not the Dialog argument.
    dialog.dismiss();
    PlayControlFragment3.removeFavorite(fragment, sourceName, song, stationId);
  }

  @Override
  public final void onCancel(Dialog d)
  {
    dialog.dismiss();
  }
}
