/*
 * A dialog button listener whose confirm and cancel both close the dialog handed to the callback.
 * The fragment and dialog stored at construction are never read.
 */
package com.galsaza.view.pagesmsccenter;

import android.app.Dialog;
import android.support.v4.app.Fragment;

import com.galsaza.view.dlg.DialogButtonListener;

/**
 * The buttons of the "subscribe for unlimited skips" dialog. The app has no subscription of its
 * own to offer, so either button closes the dialog.
 */
final class SubscribeDialogListener
  implements DialogButtonListener
{
  final Fragment fragment;
  final Dialog dialog;

  SubscribeDialogListener(Fragment fragment, Dialog dialog)
  {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public final void onConfirm(Dialog dialog)
  {
    // The parameter shadows the field, so it is the callback's dialog that is dismissed.
    dialog.dismiss();
  }

  @Override
  public final void onCancel(Dialog dialog)
  {
    dialog.dismiss();
  }
}
