/*
 * Applies a new folder name from the ConfirmDialog rename path. Input is checked first, and an
 * empty name or one already in the DAO just closes the dialog. Otherwise the dialog closes, the
 * folder DAO and song manager are moved from the old path, and the list item is renamed in place
 * before the adapter refreshes.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import android.app.Dialog;
import android.view.View;

import com.galsaza.adapter.MyMusicEditAdapter;
import com.galsaza.model.PlaylistInfo;
import com.galsaza.view.dlg.InputConfirmListener;

final class RenameFolderListener implements InputConfirmListener {
    private final MyMusicFragment fragment;
    private final String oldPath;
    private final PlaylistInfo item;
    private final MyMusicEditAdapter adapter;

    RenameFolderListener(MyMusicFragment fragment, String oldPath, PlaylistInfo item, MyMusicEditAdapter adapter) {
        this.fragment = fragment;
        this.oldPath = oldPath;
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    public final void onInputConfirm(Dialog dialog, String inputText) {
        // Validation happens before any change, so a rejected name leaves storage and the list
        // untouched.
        if (inputText.length() <= 0 || this.fragment.folderManager.hasFolder(inputText)) {
            dialog.dismiss();
            return;
        }

        dialog.dismiss();
        this.fragment.folderManager.replaceFolder(oldPath, inputText);
        this.fragment.songManager.renameFolder(oldPath, inputText);
        // item came from the folders list given to showFolderDialog, so renaming it in place is
        // enough for the adapter to show the new name.
        item.path = inputText;
        adapter.notifyDataSetChanged();

        MyMusicFragment fragment = this.fragment;
        // Emptiness is judged on fragment.songs; a rename never changes its size.
        if (this.fragment.songs.size() > 0 ? false : true) {
            fragment.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyLayout.setVisibility(View.GONE);
        }
    }
}
