/*
 * Holds the login fragment for the object the WebView exposes to page scripts as local_obj.
 */
package com.galsaza.view.pagesmsccontent.dueros;

final class JsBridge {
	final DuerosLoginFragment fragment;

	JsBridge(DuerosLoginFragment loginFragment) {
		fragment = loginFragment;
	}
}
