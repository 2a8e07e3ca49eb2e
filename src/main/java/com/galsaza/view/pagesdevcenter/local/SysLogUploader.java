/*
 * Builds a FeedbackTicket from the fragment's subject, description and email fields plus the app
 * short name with its spaces removed. It then calls uploadLogs with a SysUploadCallback. It
 * reaches the fragment through the SysLogHandler that created it.
 */
package com.galsaza.view.pagesdevcenter.local;

import com.galsaza.action.log.FeedbackTicket;
import com.galsaza.action.log.upload.LogUploader;
import com.galsaza.app.WAApplication;

import java.io.IOException;

final class SysLogUploader
    implements Runnable
{

    final SysLogHandler parent;

    @Override
    public final void run()
    {
        try
        {
            String deviceName = WAApplication.instance.getPackageShortName().replaceAll(" ", "");
            // SysLogHandler starts this runnable on a new Thread, so the edit fields are read on
            // that thread.
            String subject = parent.fragment.subjectEdit.getText().toString();
            String description = parent.fragment.descEdit.getText().toString();
            String email = parent.fragment.emailEdit.getText().toString();
            FeedbackTicket feedbackticket = new FeedbackTicket();
            feedbackticket.appName = deviceName;
            feedbackticket.subject = subject;
            feedbackticket.email = email;
            feedbackticket.description = description;
            LogUploader.uploadLogs(feedbackticket, new SysUploadCallback(this));
        }
        catch (IOException ioexception)
        {
            // An IOException is only printed, so neither waitingResult nor confirmationId is set
            // by this attempt.
            ioexception.printStackTrace();
        }
    }

    SysLogUploader(SysLogHandler syslogloghandler)
    {
        super();
        parent = syslogloghandler;
    }
}
