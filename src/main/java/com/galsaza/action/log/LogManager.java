/*
 * Queues feedback tickets in a JSON file and uploads them one at a time with the zipped logs. All
 * public methods share one lock. The list is read from the file once and then kept in memory, and
 * every change rewrites the whole file. sendPendingLogs takes the oldest ticket and sets a flag,
 * so a second send is refused until onSent clears it. A successful send drops that ticket and
 * deletes the logs. A failed one keeps the ticket at the front of the queue.
 */
package com.galsaza.action.log;

import android.util.Log;

import com.galsaza.action.log.upload.LogUploader;
import com.galsaza.network.HttpResponseHandler;
import com.galsaza.utils.FileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the feedback tickets that could not be sent yet, in a file beside the logs, and sends them
 * with the logs once a network is up. Sending is one ticket at a time, oldest first.
 */
public final class LogManager {

    /**
     * Created lazily under the class lock by getInstance.
     */
    private static LogManager instance = null;

    /**
     * Fixed when the manager is built, so the folder must be known by then.
     */
    private final File pendingFile = new File(LogPaths.externalLogDir, "pending_tickets.json");
    /**
     * Null until loadPending first runs; after that, the in-memory list is the one every method
     * uses.
     */
    private List<FeedbackTicket> pending = null;
    /**
     * True while an upload is under way; it keeps sendPendingLogs from starting a second one.
     */
    private boolean sending = false;

    public static synchronized LogManager getInstance() {
        if (instance == null) {
            instance = new LogManager();
        }
        return instance;
    }

    public synchronized boolean hasPendingLogs() {
        return !loadPending().isEmpty();
    }

    /**
     * Keeps ticket to be sent later.
     */
    public synchronized void submitTicket(FeedbackTicket ticket) {
        // Adds at the end, so the oldest ticket stays first; the whole list is then rewritten.
        loadPending().add(ticket);
        savePending();
    }

    /**
     * Deletes the collected logs: app, crash and firmware logs and the zip made from them.
     */
    public synchronized void clearLogs() {
        FileUtils.delete(new File(LogPaths.logsDir));
        FileUtils.delete(new File(LogPaths.logZipPath));
    }

    /**
     * Uploads the oldest waiting ticket with the logs. On success it is dropped and the logs are
     * cleared; on failure it stays for the next try.
     */
    public synchronized void sendPendingLogs() {
        // When sending is true, loadPending is skipped, but pending must already be set because a
        // send was started; otherwise loadPending runs and fills pending before the next line uses
        // it.
        if (sending || loadPending().isEmpty()) {
            return;
        }
        FeedbackTicket ticket = pending.get(0);
        // Set before the upload because the handler may call onSent from within uploadLogs; the
        // lock is reentrant, so that same thread can enter onSent.
        sending = true;
        try {
            LogUploader.uploadLogs(ticket, new PendingUploadHandler(ticket));
        } catch (IOException e) {
            // Zipping or reading failed before any answer came, so the flag is cleared here to let
            // a later call retry.
            sending = false;
            Log.i("MUZO-UI", "pending log upload failed: " + e);
        }
    }

    /**
     * Called from the upload handler under the same lock as the other methods.
     */
    synchronized void onSent(FeedbackTicket ticket, boolean ok) {
        sending = false;
        if (ok) {
            // remove works by identity, since FeedbackTicket has no equals, so it drops exactly
            // the ticket that was sent even if another ticket has the same fields.
            pending.remove(ticket);
            savePending();
            // The logs went out with this ticket, so they are deleted; tickets still waiting are
            // sent later with whatever logs gather next.
            clearLogs();
        }
    }

    private List<FeedbackTicket> loadPending() {
        if (pending != null) {
            return pending;
        }
        pending = new ArrayList<FeedbackTicket>();
        // No file means nothing is waiting; the empty list is kept and used from now on.
        if (!pendingFile.exists()) {
            return pending;
        }
        try {
            FileInputStream in = new FileInputStream(pendingFile);
            byte[] data = new byte[(int) pendingFile.length()];
            int n = 0;
            // read may return fewer bytes than asked for, so it is called until the buffer is
            // full; a stream that ends early leaves n as the count read.
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            in.close();
            // Only the bytes actually read are decoded.
            JSONArray array = new JSONArray(new String(data, 0, n, "UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                FeedbackTicket ticket = new FeedbackTicket();
                ticket.appName = obj.optString("appName");
                ticket.subject = obj.optString("subject");
                ticket.email = obj.optString("email");
                ticket.description = obj.optString("description");
                pending.add(ticket);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pending;
    }

    /**
     * Writes the whole in-memory list over the file each time; errors are only printed, so the
     * file can lag the memory list.
     */
    private void savePending() {
        try {
            JSONArray array = new JSONArray();
            for (FeedbackTicket ticket : pending) {
                JSONObject obj = new JSONObject();
                obj.put("appName", ticket.appName);
                obj.put("subject", ticket.subject);
                obj.put("email", ticket.email);
                obj.put("description", ticket.description);
                array.put(obj);
            }
            // Creates the log folder if it is missing, so the first ticket can be saved before any
            // logs exist.
            pendingFile.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(pendingFile);
            out.write(array.toString().getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the end of one pending upload back to the manager.
     */
    private static final class PendingUploadHandler extends HttpResponseHandler {
        private final FeedbackTicket ticket;

        PendingUploadHandler(FeedbackTicket ticket) {
            this.ticket = ticket;
        }

        @Override
        public void onSuccess(String content) {
            Log.i("MUZO-UI", "pending log upload done: " + content);
            // Goes back through getInstance, which returns the one manager that started the send.
            getInstance().onSent(ticket, true);
        }

        @Override
        public void onFailure(Throwable error) {
            Log.i("MUZO-UI", "pending log upload failed: " + error);
            getInstance().onSent(ticket, false);
        }
    }
}
