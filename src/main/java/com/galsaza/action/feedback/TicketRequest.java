/*
 * Posts caller-built JSON text through the app's shared HTTP client as a UTF-8 body with content
 * type application/json, and adapts the client's response handler to an ApiCallback. The reply
 * text reaches the callback unchanged, while a failure is turned into an Exception first.
 */
package com.galsaza.action.feedback;

import com.galsaza.app.WAApplication;
import com.galsaza.network.HttpResponseHandler;
import com.galsaza.utils.http.ApiCallback;

import org.apache.http.entity.StringEntity;

/**
 * Files a feedback ticket with the feedback service: the ticket is the JSON the feedback screen
 * builds ({"ticket": {"subject", "comment": {"body"}, "requester", "custom_fields"}}), posted to
 * the service's ticket API. The callback gets the service's reply, which describes the new ticket.
 */
public final class TicketRequest {

    /** The feedback service's ticket API (a placeholder host, like the app's other servers). */
    public static final String TICKET_URL = "https://feedback.speaker-cloud.example/api/v2/tickets.json";

    public static void send(String content, ApiCallback callback) {
        // The caller builds the whole JSON body; nothing here checks or changes it before it is
        // sent.
        WAApplication.instance.httpClient.post(WAApplication.instance, TICKET_URL,
                new StringEntity(content, "UTF-8"), "application/json", new TicketResponse(callback));
    }

    private static final class TicketResponse extends HttpResponseHandler {
        private final ApiCallback callback;

        TicketResponse(ApiCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(String content) {
            callback.onSuccess(content);
        }

        @Override
        public void onFailure(Throwable error) {
            // ApiCallback takes an Exception, so an Exception passes through as it is, while any
            // other Throwable, an Error for instance, becomes the cause of a new Exception.
            callback.onFailure(error instanceof Exception ? (Exception) error : new Exception(error));
        }
    }
}
