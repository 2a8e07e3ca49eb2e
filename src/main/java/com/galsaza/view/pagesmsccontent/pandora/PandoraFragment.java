/*
 * Page with account fields, a sign-in button, a state line and a station list. login hands the
 * account to PandoraAccount, which answers in onSuccess(Object) or onFailure. On success, the
 * account is saved and QueueRequester is asked for the queue, which returns in onSuccess(e) and
 * fills the adapter. Taps come from the list view or from the adapter, and both end in
 * onItemClick(int, List), which plays on the current player.
 */
package com.galsaza.view.pagesmsccontent.pandora;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.action.pandora.OnItemClickListener;
import com.galsaza.action.pandora.PandoraAccount;
import com.galsaza.action.pandora.PandoraCredentials;
import com.galsaza.action.pandora.QueueListener;
import com.galsaza.action.pandora.QueueRequester;
import com.galsaza.action.pandora.ResultListener;
import com.galsaza.action.pandora.StationListAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.service.DeviceService;
import com.galsaza.view.pagesmsccontent.MusicContentFragment;

import java.util.List;

import org.teleal.cling.support.c.a.b.e.a_2;
import org.teleal.cling.support.c.a.b.e.e;

/**
 * Pandora on the current speaker: the account (filled in from the one kept last) goes to the
 * speaker, which signs in and fills its Pandora queue with the user's stations; the page then
 * lists them. A station plays when tapped. A refused account is said so.
 */
public class PandoraFragment extends MusicContentFragment implements ResultListener, QueueListener,
		OnItemClickListener, AdapterView.OnItemClickListener {
	TextView stateView;
	EditText userEdit;
	EditText passwordEdit;
	StationListAdapter adapter;
	/**
	 * Set by login and read again in onSuccess, so the account saved is the one that was sent.
	 */
	String user = "";
	String password = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_pandora, container, false);
		stateView = (TextView) rootView.findViewById(R.id.vstate);
		userEdit = (EditText) rootView.findViewById(R.id.vaccount_edit);
		passwordEdit = (EditText) rootView.findViewById(R.id.vpassword_edit);
		String[] kept = PandoraCredentials.loadCredentials();
		// Fewer than two kept values leave both fields empty.
		if (kept.length >= 2) {
			userEdit.setText(kept[0]);
			passwordEdit.setText(kept[1]);
		}
		rootView.findViewById(R.id.vsign_in).setOnClickListener(new SignInClickListener(this));
		adapter = new StationListAdapter(inflater.getContext());
		adapter.setItemClickListener(this);
		ListView listView = (ListView) rootView.findViewById(R.id.vlist);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return rootView;
	}

	void login() {
		user = userEdit.getText().toString().trim();
		// The user name is trimmed, but the password is not, so leading or trailing spaces are
		// sent as typed.
		password = passwordEdit.getText().toString();
		// If either field is empty, a hint is shown and no request goes out.
		if (user.length() == 0 || password.length() == 0) {
			stateView.setText(R.string.pandora_enter_account);
			return;
		}
		stateView.setText(R.string.pandora_signing_in);
		// This page is the ResultListener, so the answer comes back to onSuccess(Object) or
		// onFailure.
		new PandoraAccount().login(user, password, "", this);
	}

	// ---- the sign-in: the speaker's queue list shows the Pandora queue filled ----------------

	@Override
	public void onSuccess(Object data) {
		// The account is saved only after it has been accepted, so a refused one never replaces
		// the kept one.
		PandoraCredentials.save(user, password, "");
		// This page is also the QueueListener, so the queue arrives in onSuccess(e).
		new QueueRequester().requestQueue(this);
	}

	@Override
	public void onFailure() {
		// The answer may come after the page is gone; then there is no view to update.
		if (getActivity() != null) {
			stateView.setText(R.string.pandora_login_refused);
		}
	}

	// ---- the stations ----------------------------------------------------------------------

	@Override
	public void onSuccess(e queue) {
		// The queue may arrive after the page has closed.
		if (getActivity() == null) {
			return;
		}
		// The state line shows the size of the same list handed to the adapter.
		stateView.setText(getString(R.string.pandora_stations, queue.b.size()));
		adapter.setItems(queue.b);
	}

	@Override
	public void onItemClick(int position, List<a_2> stations) {
		DeviceService service = WAApplication.instance.getCurrentPlayer();
		// With no current speaker, the tap does nothing.
		if (service != null) {
			// The index sent is one more than the list position: the first row sends 1.
			service.playQueue("Pandora", position + 1);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		// Row taps go through the adapter's current items, so both kinds of tap behave alike.
		onItemClick(position, adapter.getItems());
	}
}
