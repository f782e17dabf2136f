/*
 * Base usage event: a type string plus a JSON object preset with a status and, when an error is
 * given, its code and message; subclasses add further fields to data.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A usage event: its type, status and the error of the operation it records.
 */
class ACEvent {
    final String type;
    protected JSONObject data = new JSONObject();

    ACEvent(String type, String status, ACException e) {
        this.type = type;
        try {
            data.put("status", status);
            // With a null error only the status is recorded.
            if (e != null) {
                data.put("error_code", e.getErrorCode());
                data.put("error_message", e.getMessage());
            }
        } catch (JSONException ignore) {
        }
    }
}
