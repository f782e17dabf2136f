/*
 * Event of type apm_app_timer_task for timer task operations, with the action recorded as the
 * status and no error attached.
 */
package com.bradalin.cloudservice;

import org.json.JSONException;

/**
 * A timer task operation: action, owner ("device" or "uds"), task or group id, name and kind
 * ("single" or "group").
 */
class ACTaskEvent extends ACEvent {
    ACTaskEvent(String action, String owner, long taskId, String name, String kind) {
        super("apm_app_timer_task", action, null);
        try {
            data.put("owner", owner);
            data.put("task_id", taskId);
            data.put("name", name);
            data.put("kind", kind);
        } catch (JSONException ignore) {
        }
    }
}
