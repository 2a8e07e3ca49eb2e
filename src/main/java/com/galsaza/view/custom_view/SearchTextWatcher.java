/*
 * Reacts to each edit of the search input by showing the delete control while any text remains.
 * When the view's parent context is a SearchDialog, the watcher also drives that dialog's handler.
 * Non-blank trimmed text drops pending message 1 and requests keywords for the word. Blank text
 * replaces any pending message 2 with a fresh one.
 */
package com.galsaza.view.custom_view;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.galsaza.utils.SearchRequester;
import com.galsaza.view.dlg.SearchDialog;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class SearchTextWatcher implements TextWatcher {
	final SearchView searchView;
	CharSequence lastText;
	SearchTextWatcher(final SearchView searchView) { this.searchView = searchView; }
	@Override
	public final void afterTextChanged(Editable s) {
		lastText = s;
		
		if (null != lastText && lastText.length() > 0) {
			// Visibility follows the raw length, so whitespace-only text still shows the delete
			// control even though the trimmed word below is empty.
			searchView.vdel.setVisibility(View.VISIBLE);
		} else {
			searchView.vdel.setVisibility(View.GONE);
		}
		
		/*
		 * 当文字改变且搜索框里的文字不为空,则发送搜索关键字请求
		 */
		String word = s.toString().trim();
		
		if( word.length() > 0 &&
			null != searchView.parentContext &&
			searchView.parentContext instanceof SearchDialog )
		{
			Handler handler = ((SearchDialog)searchView.parentContext).handler;
			/*
			 * 清除之前未处理的请求消息
			 */
			handler.removeMessages(1);
			/*
			 * 请求搜索关键词
			 */
			ArrayList<NameValuePair> l = new ArrayList<NameValuePair>();
			// The trimmed word is sent as parameter q; for the input "  cat " the request carries
			// q=cat.
			l.add(new BasicNameValuePair("q", word));
			SearchRequester.request(handler, l);
		}
		
		if( word.length() == 0 &&
			null != searchView.parentContext &&
			searchView.parentContext instanceof SearchDialog )
		{
			Handler handler = ((SearchDialog)searchView.parentContext).handler;
			/*
			 * 清除之前未处理的消息
			 */
			handler.removeMessages(2);
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
