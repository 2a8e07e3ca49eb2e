package com.galsaza.view.pagesmsccontent.mymusic.tfcard;

import com.galsaza.view.pagesmsccontent.MusicContentFragment;

/**
 * The side menu's page of the speaker's TF card (menu key "tfcard"). What the page lists is not
 * in the app's code: it shows the content area's empty view.
 */
public class TFCardFragment extends MusicContentFragment {
}
