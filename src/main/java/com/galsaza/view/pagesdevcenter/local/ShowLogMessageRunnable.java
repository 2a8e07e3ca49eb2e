package com.galsaza.view.pagesdevcenter.local;

/**
 * Wraps a sendFeedback call so it can be posted and run later with the captured message.
 */
final class ShowLogMessageRunnable
    implements Runnable
{

    final SendDebugLogFragment fragment;
    final String message;

    @Override
    public final void run()
    {
        fragment.sendFeedback(message);
    }

    ShowLogMessageRunnable(SendDebugLogFragment sendDebugLogFragment, String s)
    {
        super();
        fragment = sendDebugLogFragment;
        message = s;
    }
}
