package com.galsaza.view.pagesmsccontent.help;

import android.app.Activity;

/**
 * The help screen the side menu opens (menu key "help"). Its content is not in the app's code:
 * the screen is empty.
 */
public class HelpMainActivity extends Activity {
}
