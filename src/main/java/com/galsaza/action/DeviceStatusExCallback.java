/*
 * Parses the reply into a DeviceDetail by reflection over its public fields, then hands the raw
 * text and the detail to the listener. A parse failure takes the same onFailure path as a failed
 * request, so the listener gets at most one of onSuccess or onError.
 */
package com.galsaza.action;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import com.galsaza.model.DeviceDetail;
import com.galsaza.network.HttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a speaker's status reply, a JSON object whose keys are the names of the DeviceDetail
 * fields, and hands the report to the listener.
 */
final class DeviceStatusExCallback extends HttpResponseHandler {
    final PlayStatusListener listener;

    DeviceStatusExCallback(PlayStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String content) {
        DeviceDetail detail;
        try {
            detail = parse(content);
        } catch (Exception e) {
            // JSON and reflection errors both end here as onError.
            onFailure(e);
            return;
        }
        if (listener != null) {
            listener.onSuccess(content, detail);
        }
    }

    @Override
    public void onFailure(Throwable error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    /** Sets each DeviceDetail field the reply names; the others keep their defaults. */
    static DeviceDetail parse(String content) throws JSONException, IllegalAccessException {
        JSONObject json = new JSONObject(content);
        DeviceDetail detail = new DeviceDetail();
        // getFields lists public fields only, inherited ones included; a non-public field is never
        // filled.
        for (Field field : DeviceDetail.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName())) {
                continue;
            }
            // Only int and String fields are read; fields of other types keep their defaults.
            if (field.getType() == int.class) {
                // The field's current value is the fallback: a number or a numeric string such as
                // "35" is stored, and anything else leaves the default.
                field.setInt(detail, json.optInt(field.getName(), field.getInt(detail)));
            } else if (field.getType() == String.class) {
                field.set(detail, json.optString(field.getName()));
            }
        }
        return detail;
    }
}
