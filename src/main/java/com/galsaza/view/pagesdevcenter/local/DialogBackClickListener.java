/*
 * Closes the send-log fragment's message dialog. Only when the send succeeded does it go further:
 * it finishes the host activity if finishOnClose is set, or otherwise pops the fragment back
 * stack.
 */
package com.galsaza.view.pagesdevcenter.local;

import android.support.v4.app.FragmentActivity;
import android.view.View;

final class DialogBackClickListener implements android.view.View.OnClickListener
{

	final SendDebugLogFragment fragment;

	@Override
	public void onClick(View view)
	{
		fragment.messageDialog.dismiss();
		// After a failed send the dialog closes and nothing else happens, so the fragment stays on
		// screen.
		if (fragment.sentOk)
		{
			if (fragment.finishOnClose)
			{
				fragment.getActivity().finish();
				return;
			}
			FragmentActivity fragmentactivity = fragment.getActivity();
			if (fragmentactivity != null && fragmentactivity.getSupportFragmentManager() != null)
			{
				android.support.v4.app.FragmentManager fragmentmanager = fragmentactivity.getSupportFragmentManager();
				fragmentmanager.popBackStack();
			}
		}
	}

    DialogBackClickListener(SendDebugLogFragment sendDebugLogFragment){
        super();
        fragment = sendDebugLogFragment;
    }

}
