/*
 * On creation the page asks IHeartAction for the current speaker's iHeartRadio login, and the
 * answer arrives through onSuccess(AccountState) or onFailure. Both buttons check that the fields
 * are filled and show loading before any web request. Sign-in starts at client registration
 * through SignInListener. Create calls IHeartApi.createUser with this fragment as listener, whose
 * onSuccess(String) then runs the sign-in. stateView carries every status message.
 */
package com.galsaza.view.pagesmsccontent.iheart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.action.iheart.IHeartAction;
import com.galsaza.action.iheart.PlayInfoCallback;
import com.galsaza.action.iheart2.IHeartApi;
import com.galsaza.action.iheart2.StringListener;
import com.galsaza.app.WAApplication;
import com.galsaza.model.iheart.AccountState;
import com.galsaza.model.iheart.BoxUserInfo;
import com.galsaza.view.pagesmsccontent.MusicContentFragment;

/**
 * The iHeartRadio account of the current speaker: who it plays for, and whether explicit content
 * may play. Signing in (or creating a user, then signing in) goes to the web API; the user is
 * then handed to the speaker.
 */
public class ContentFragment extends MusicContentFragment implements PlayInfoCallback, StringListener {
	TextView stateView;
	TextView explicitView;
	EditText accountEdit;
	EditText passwordEdit;
	/** The user signing in, once the web API has let them in. */
	BoxUserInfo user;
	/** The name of their profile, "" until it is read. */
	String userName = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_iheart_account, container, false);
		stateView = (TextView) rootView.findViewById(R.id.vstate);
		explicitView = (TextView) rootView.findViewById(R.id.vexplicit);
		accountEdit = (EditText) rootView.findViewById(R.id.vaccount_edit);
		passwordEdit = (EditText) rootView.findViewById(R.id.vpassword_edit);
		AccountClickListener listener = new AccountClickListener(this);
		rootView.findViewById(R.id.vsign_in).setOnClickListener(listener);
		rootView.findViewById(R.id.vcreate).setOnClickListener(listener);
		stateView.setText(R.string.loading);
		IHeartAction.getInstance().queryLoginInfo(WAApplication.instance.currentDevice, "iHeartRadio", this);
		return rootView;
	}

	String account() {
		// The account is trimmed, but the password below is not, so spaces in a password count.
		return accountEdit.getText().toString().trim();
	}

	String password() {
		return passwordEdit.getText().toString();
	}

	/** Registers the app, then signs in (see SignInListener). */
	void signIn() {
		// An account of only spaces counts as empty because of the trim, but a password of only
		// spaces passes.
		if (account().length() == 0 || password().length() == 0) {
			stateView.setText(R.string.iheart_enter_account);
			return;
		}
		stateView.setText(R.string.loading);
		// The listener gets this fragment and the REGISTER stage, and the rest of the sign-in
		// continues from there.
		IHeartApi.registerRadioClient(new SignInListener(this, SignInListener.REGISTER));
	}

	void createUser() {
		if (account().length() == 0 || password().length() == 0) {
			stateView.setText(R.string.iheart_enter_account);
			return;
		}
		stateView.setText(R.string.loading);
		// On success, onSuccess(String) calls signIn, which reads the fields again. Whatever they
		// hold at that moment is what signs in.
		IHeartApi.createUser(account(), password(), this);
	}

	void showSignInFailed() {
		// A web answer can arrive after the page has left its activity; it is then dropped.
		if (getActivity() != null) {
			stateView.setText(R.string.iheart_sign_in_failed);
		}
	}

	// ---- the speaker's report -------------------------------------------------------------

	@Override
	public void onSuccess(AccountState state) {
		if (getActivity() == null) {
			return;
		}
		// Only "Auto_Define" counts as signed in. The shown name prefers userName once read, else
		// the speaker's account; for example, userName "" with account "a" shows "a".
		if (state.status.equals("Auto_Define")) {
			String name = userName.length() > 0 ? userName : state.user.account;
			stateView.setText(getString(R.string.iheart_signed_in_as, name));
		} else {
			stateView.setText(R.string.iheart_not_signed_in);
		}
		// "0" shows explicit content as restricted; any other value shows it as allowed.
		explicitView.setText(state.explicitContent.equals("0") ? R.string.explicit_content_restricted
				: R.string.iheart_explicit_allowed);
	}

	@Override
	public void onFailure() {
		if (getActivity() != null) {
			stateView.setText(R.string.iheart_load_failed);
		}
	}

	// ---- user creation --------------------------------------------------------------------

	@Override
	public void onSuccess(String result) {
		// The result text is not used. Any success goes straight on to sign in with the same
		// fields.
		signIn();
	}
}
