package com.galsaza.view.pagesmsccontent.radiode;

import com.galsaza.view.pagesmsccontent.MusicContentFragment;

/**
 * The side menu's radio.de page (menu key "radiode"). What the page lists is not in the app's
 * code: it shows the content area's empty view.
 */
public class RadioDeFragment extends MusicContentFragment {
}
