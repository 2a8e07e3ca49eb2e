/*
 * One shared instance runs a message across threads. The caller starts it with setCallback and
 * ends it with stopRecording or cancelRecording. A daemon thread reads the microphone and hands
 * each buffer to IntercomManager, and a separate thread posts the finished sound. Every shared
 * field is read and replaced under the instance lock, while the microphone and network work runs
 * outside it. Ending a message swaps in a fresh buffer and receiver list, so sound written late
 * lands in the new, empty message, not in the one being sent.
 */
package com.galsaza.view.pageintercomview;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.galsaza.utils.http.ApiCallback;
import com.galsaza.utils.http.HttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Records the phone's microphone (16 kHz, mono, 16-bit PCM) and sends voice messages to speakers.
 * A message starts when the callback is set: each chosen speaker is asked whether it is free
 * (http://ip/httpapi.asp?command=getIntercomStatus answers FREE, BUSY or NO_MEMORY), and what is
 * written after a speaker was added as a target goes into the message. Stopping the recording
 * posts the message to those speakers (http://ip/intercom?type=sendType, the PCM as the body);
 * cancelling drops it.
 */
public final class AudioSender {
    static final String TAG = "AudioSender";
    /**
     * At 16-bit mono, 16000 samples per second is 32000 bytes of sound per second.
     */
    static final int SAMPLE_RATE = 16000;

    private static AudioSender instance = null;

    private List<IntercomDevice> targets = new ArrayList<IntercomDevice>();
    /** The speakers that took the message being recorded. */
    private List<IntercomDevice> receivers = new ArrayList<IntercomDevice>();
    private ByteArrayOutputStream message = new ByteArrayOutputStream();
    private int sendType = 0;
    private IntercomCallback callback = null;
    /** Counts the recordings started; a recording thread stops once a newer one starts or stop is asked. */
    private int recording = 0;
    private boolean recordingOn = false;

    private AudioSender() {
    }

    public static synchronized AudioSender getInstance() {
        if (instance == null) {
            instance = new AudioSender();
        }
        return instance;
    }

    /** The speakers chosen for the next message; only the selected ones are asked. */
    public synchronized void setTargets(List<IntercomDevice> devices) {
        // Copied, so later changes to the caller's list do not reach a message.
        targets = new ArrayList<IntercomDevice>(devices);
    }

    /** Told to the speakers with the message: 0 a message held down, 1 line-in mode. */
    public synchronized void setSendType(int type) {
        sendType = type;
    }

    /** Starts a message: asks each chosen speaker whether it is free, and records. */
    public void setCallback(IntercomCallback callback) {
        // The reset and the copy of targets happen under the lock; recording and the status
        // requests start outside it, and each request carries this message's callback.
        List<IntercomDevice> asked;
        synchronized (this) {
            this.callback = callback;
            receivers = new ArrayList<IntercomDevice>();
            message = new ByteArrayOutputStream();
            asked = new ArrayList<IntercomDevice>(targets);
        }
        // Does nothing if the microphone is already running, so back-to-back messages share one
        // recording thread.
        startRecording();
        for (IntercomDevice device : asked) {
            if (device.selected) {
                HttpUtils.get("http://" + device.ip + "/httpapi.asp?command=getIntercomStatus",
                        new StatusCallback(device, callback));
            }
        }
    }

    /** A speaker that is free: what is recorded from now on goes to it too. */
    public synchronized void addTarget(IntercomDevice device) {
        // IntercomDevice does not override equals, so this keeps the same object from being added
        // twice; two objects for one address both count.
        if (!receivers.contains(device)) {
            receivers.add(device);
        }
    }

    /** Recorded sound for the message; kept only while some speaker takes it. */
    public synchronized void write(byte[] buffer, int offset, int length) {
        if (!receivers.isEmpty()) {
            message.write(buffer, offset, length);
        }
    }

    /** Starts recording the microphone, unless it is recording already. */
    public void startRecording() {
        final int id;
        synchronized (this) {
            if (recordingOn) {
                return;
            }
            recordingOn = true;
            // Each start gets a new id, and a thread still reading for an older id leaves at its
            // next check. For example, if thread 1 is running and stop and start follow quickly,
            // recording becomes 2 and thread 1 exits.
            id = ++recording;
        }
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                record(id);
            }
        }, "intercom-record");
        // A daemon thread, so a thread left reading does not keep the process alive.
        reader.setDaemon(true);
        reader.start();
    }

    /** Stops recording and sends the message to the speakers that took it. */
    public void stopRecording() {
        final byte[] sound;
        final List<IntercomDevice> to;
        final int type;
        synchronized (this) {
            recordingOn = false;
            sound = message.toByteArray();
            // The list itself is handed to the send thread, and a new one replaces it here, so
            // later addTarget calls cannot touch the list being sent.
            to = receivers;
            type = sendType;
            receivers = new ArrayList<IntercomDevice>();
            message = new ByteArrayOutputStream();
        }
        // Nothing is posted when no speaker took the message or nothing was recorded for it.
        if (sound.length == 0 || to.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Speakers are posted one after another on this thread, each with the same byte
                // array.
                for (IntercomDevice device : to) {
                    post(device, type, sound);
                }
            }
        }, "intercom-send").start();
    }

    /** Stops recording and drops the message. */
    public synchronized void cancelRecording() {
        recordingOn = false;
        receivers = new ArrayList<IntercomDevice>();
        message = new ByteArrayOutputStream();
    }

    /** The recording thread: reads the microphone until stopped or a newer recording starts. */
    void record(int id) {
        // At least 1280 bytes, which at 32000 bytes per second is 40 ms of sound; a negative error
        // code from getMinBufferSize also ends up as 1280.
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 1280);
        AudioRecord recorder;
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            recorder.startRecording();
        } catch (RuntimeException e) {
            Log.w(TAG, "microphone: " + e);
            synchronized (this) {
                // Only the current recording clears the flag, so a failed old thread cannot switch
                // off a newer one.
                if (recording == id) {
                    recordingOn = false;
                }
            }
            return;
        }
        byte[] buffer = new byte[size];
        try {
            while (isRecording(id)) {
                // A read of zero or an error code waits 20 ms rather than spinning.
                int n = recorder.read(buffer, 0, buffer.length);
                if (n > 0) {
                    IntercomManager.getInstance().onRecord(buffer, n);
                } else {
                    Thread.sleep(20);
                }
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag and ends the loop; the finally block still stops and
            // releases the microphone.
            Thread.currentThread().interrupt();
        } finally {
            recorder.stop();
            recorder.release();
        }
    }

    private synchronized boolean isRecording(int id) {
        return recordingOn && recording == id;
    }

    static void post(IntercomDevice device, int type, byte[] sound) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL("http://" + device.ip + "/intercom?type=" + type).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            // Fixed length sends the size up front and streams the body without buffering it
            // again.
            conn.setFixedLengthStreamingMode(sound.length);
            OutputStream out = conn.getOutputStream();
            out.write(sound);
            out.close();
            // Reading the response code waits for the speaker's answer, which is only logged.
            Log.i(TAG, "message to " + device.ip + ": " + conn.getResponseCode());
        } catch (Exception e) {
            // A failure is logged, and the loop moves on to the next speaker.
            Log.w(TAG, "message to " + device.ip + ": " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** A speaker's answer to whether it is free, passed on to the message's callback. */
    static final class StatusCallback extends ApiCallback {
        final IntercomDevice device;
        final IntercomCallback callback;

        StatusCallback(IntercomDevice device, IntercomCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object result) {
            // Stored on the device even when no callback is set, and trimmed before matching. FREE
            // is tested first, so a reply holding both FREE and NO_MEMORY counts as free; anything
            // else, BUSY included, counts as busy.
            device.status = String.valueOf(result).trim();
            if (callback == null) {
                return;
            }
            if (device.status.contains("FREE")) {
                callback.onFree(device);
            } else if (device.status.contains("NO_MEMORY")) {
                callback.onNoMemory(device);
            } else {
                callback.onBusy(device);
            }
        }

        @Override
        public void onFailure(Exception error) {
            // A failed request clears the status and is reported as busy.
            device.status = "";
            if (callback != null) {
                callback.onBusy(device);
            }
        }
    }
}
