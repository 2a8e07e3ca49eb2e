/*
 * Applies a new folder name from the EditAliasDialog rename path. A non-empty name no folder uses
 * yet is written to the folder DAO and the song manager under the old path, and the list item is
 * renamed in place. Any other input closes the dialog with nothing changed.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import android.app.Dialog;
import android.view.View;

import com.galsaza.model.PlaylistInfo;
import com.galsaza.view.dlg.InputConfirmListener;

import java.util.List;

final class RenameDialogListener implements InputConfirmListener {
    private final FolderActionListener owner;
    private final String oldPath;
    private final PlaylistInfo item;
    private final List<PlaylistInfo> items;

    RenameDialogListener(FolderActionListener owner, String oldPath, PlaylistInfo item, List<PlaylistInfo> items) {
        this.owner = owner;
        this.oldPath = oldPath;
        this.item = item;
        this.items = items;
    }

    @Override
    public final void onInputConfirm(Dialog dialog, String inputText) {
        if (inputText.length() > 0 && !(owner.fragment.folderManager.hasFolder(inputText))) {
            // Both stores are moved from oldPath, the name read when the dialog was opened.
            owner.fragment.folderManager.replaceFolder(oldPath, inputText);
            owner.fragment.songManager.renameFolder(oldPath, inputText);
            // item is the same object held in items, so renaming it and notifying the adapter
            // updates the list without rebuilding it.
            item.path = inputText;
            owner.adapter.notifyDataSetChanged();
            dialog.dismiss();

            MyMusicFragment fragment = owner.fragment;

            if (items.size() > 0 ? false : true) {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.emptyLayout.setVisibility(View.GONE);
            }
        } else {
            // Unlike the create path, an empty or taken name closes the dialog silently, with no
            // toast.
            dialog.dismiss();
        }
    }
}
