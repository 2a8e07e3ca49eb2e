/*
 * Reads the subject, description and email fields from the fragment and packs them, with the app
 * short name, into a FeedbackTicket. It then starts an upload whose result goes to a
 * MasterUploadCallback tied to this runnable.
 */
package com.galsaza.view.pagesdevcenter.local;

import com.galsaza.action.log.FeedbackTicket;
import com.galsaza.action.log.upload.LogUploader;
import com.galsaza.app.WAApplication;

import java.io.IOException;

final class MasterLogUploader
    implements Runnable
{

    final SendDebugLogFragment fragment;

    @Override
    public final void run()
    {
        try
        {
            // Every space is removed before the name becomes appName; for example, "My App"
            // becomes "MyApp".
            String deviceName = WAApplication.instance.getPackageShortName().replaceAll(" ", "");
            String subject = fragment.subjectEdit.getText().toString();
            String description = fragment.descEdit.getText().toString();
            String email = fragment.emailEdit.getText().toString();
            FeedbackTicket feedbackticket = new FeedbackTicket();
            feedbackticket.appName = deviceName;
            feedbackticket.subject = subject;
            feedbackticket.email = email;
            feedbackticket.description = description;
            LogUploader.uploadLogs(feedbackticket, new MasterUploadCallback(this));
        }
        catch (IOException ioexception)
        {
            // An IOException is only printed, so this attempt never sets waitingResult or
            // confirmationId on the fragment.
            ioexception.printStackTrace();
        }
    }

    MasterLogUploader(SendDebugLogFragment sendDebugLogFragment)
    {
        super();
        fragment = sendDebugLogFragment;
    }
}
