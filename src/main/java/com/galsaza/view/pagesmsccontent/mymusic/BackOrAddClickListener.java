/*
 * Handles the header's left button, whose role depends on edit mode: while the editable list is
 * shown it opens a dialog to create a folder; otherwise it notifies EventBus observers and pops
 * this screen off the back stack.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import config.AppConfig;

import android.view.View;

import com.galsaza.KaYo.R;
import com.galsaza.model.event.EventBus;

final class BackOrAddClickListener implements View.OnClickListener {
    final MyMusicFragment fragment;

    BackOrAddClickListener(MyMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // editMode is true only after showEditList has filled fragment.songs and installed a
        // MyMusicEditAdapter, which MkdirDialogListener relies on.
        if (fragment.editMode) {
            // folderDialog exists only under SHOW_NO_TITLE, so the ConfirmDialog path is taken
            // only then; otherwise the shared EditAliasDialog is reused with a fresh listener.
            if(AppConfig.SHOW_NO_TITLE) {
                MyMusicFragment.showFolderDialog(fragment, true, null, null, 0);
            } else {
                fragment.inputDialog.setTitle(fragment.resources.getString(R.string.my_music_mkdir));
                fragment.inputDialog.setHint(fragment.resources.getString(R.string.my_music_mkdir_holder));
                // Clears any text left from an earlier create or rename.
                fragment.inputDialog.setAliasText("");
                fragment.inputDialog.listener = new MkdirDialogListener(this);
                fragment.inputDialog.show();
            }
        } else {
            EventBus.getInstance().notifyChanged();
            fragment.getActivity().getSupportFragmentManager().popBackStack();
        }
    }

}
