/*
 * Toggles the folder list between browsing and editing. Leaving edit mode rebuilds the read-only
 * menu adapter, restores a tinted back icon and resets the right button's text. Entering it
 * installs the editable adapter, shows a tinted add icon and changes the text to done. editMode is
 * flipped only after the branch, so each branch reads the mode being left.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import config.ThemeColors;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;

import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.KaYo.R;

final class EditModeClickListener implements View.OnClickListener {
    private final MyMusicFragment fragment;

    EditModeClickListener(MyMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.editMode) {
            fragment.populateFolders();
            // Clearing first means a null back drawable leaves an empty background instead of the
            // add icon.
            fragment.backButton.setBackgroundResource(0);
            fragment.moreButton.setText(R.string.my_music_edit);

            Drawable backDrawable = DrawableTintUtil.mutateDrawable(fragment.resources.getDrawable(R.drawable.select_icon_menu_back));
            DrawableCompat.setTintList(backDrawable, DrawableTintUtil.createTintList(ThemeColors.BUTTON_TINT, ThemeColors.ICON_TINT));
            if (backDrawable != null) {
                fragment.backButton.setBackground(backDrawable);
            }
        } else {
            // Rebuilds fragment.songs from the DAO, the list the create and rename listeners then
            // change.
            MyMusicFragment.showEditList(fragment);

            Drawable plusDrawable = DrawableTintUtil.mutateDrawable(fragment.resources.getDrawable(R.drawable.select_icon_mymusic_edit_add));
            DrawableCompat.setTintList(plusDrawable, DrawableTintUtil.createTintList(ThemeColors.BUTTON_TINT, ThemeColors.ICON_TINT));

            if (plusDrawable != null) {
                fragment.backButton.setBackground(plusDrawable);
            }
            fragment.moreButton.setText(R.string.my_music_done);
        }

        // Plain negation; BackOrAddClickListener and SongItemClickListener read the new value on
        // later clicks.
        fragment.editMode = !fragment.editMode ? true : false;
    }
}
