package com.galsaza.view.pagesmsccontent.tunein;

import com.galsaza.view.pagesmsccontent.MusicContentFragment;

/**
 * The side menu's TuneIn page (menu key "TuneIn"). What the page lists is not in the app's code:
 * it shows the content area's empty view.
 */
public class TuneInFragment extends MusicContentFragment {
}
