/*
 * Extends ACObject's fields with routing data: a method name, an ACContext, and an optional raw
 * payload with its format. getACMsg is the usual starting point. It builds a message whose context
 * holds the signed-in user's id, read from preferences, under the SDK's major domain.
 */
package com.bradalin.service;

import com.bradalin.cloudservice.AC;
import com.bradalin.utils.PreferencesUtils;
import com.vallelia.hama.common.bean.ACObject;

/**
 * A service request or reply: a method name, the context it is sent in, its fields and, when set,
 * a payload that is sent instead of the fields.
 */
public class ACMsg extends ACObject {
    private String name;
    private ACContext context;
    private byte[] payload;
    private String payloadFormat;

    public static ACMsg getACMsg(String subDomain) {
        ACMsg msg = new ACMsg();
        msg.setContext(subDomain);
        return msg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets the context of the signed-in user for the given sub domain.
     */
    public void setContext(String subDomain) {
        // AC.context and AC.majorDomain must be set before this runs. When no user id has been
        // stored, the context carries user id 0.
        this.context = new ACContext(AC.majorDomain, subDomain, PreferencesUtils.getLong(AC.context, "galbetia_private_userId", 0));
    }

    public void setContext(ACContext context) {
        this.context = context;
    }

    public ACContext getContext() {
        return context;
    }

    /**
     * The payload and its format are always set together.
     */
    public void setPayload(byte[] payload, String format) {
        this.payload = payload;
        this.payloadFormat = format;
    }

    public byte[] getPayload() {
        return payload;
    }
}
