package com.galsaza.view.pagesdevcenter.local;

/**
 * Wraps a showLogMessage call so it can be posted and run later with the captured message.
 */
final class ShowLogMessageRunnable
    implements Runnable
{

    final SendDebugLogFragment fragment;
    final String message;

    @Override
    public final void run()
    {
        SendDebugLogFragment.showLogMessage(fragment, message);
    }

    ShowLogMessageRunnable(SendDebugLogFragment sendDebugLogFragment, String s)
    {
        super();
        fragment = sendDebugLogFragment;
        message = s;
    }
}
