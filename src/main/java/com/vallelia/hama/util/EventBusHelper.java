/*
 * Wraps registration and posting on EventBus's default instance, so every caller shares one bus.
 */
package com.vallelia.hama.util;

import com.vallelia.hama.base.BaseMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's use of the default EventBus. post(int) sends a BaseMessage of that type.
 */
public class EventBusHelper {

    public static void register(Object subscriber) {
        // The isRegistered checks make a second register, or an unregister of a subscriber that
        // was never registered, do nothing. EventBus itself throws on a double register.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(int type) {
        post(new BaseMessage(type));
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
