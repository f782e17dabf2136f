/*
 * Holds global mutable flags with no synchronisation; a reader sees the last value written, and
 * false or 0 before any write.
 */
package com.vallelia.hama.module;

/**
 * State flags the presenters raise for UI automation: login and backup completion, last UI code.
 */
public class UIAutoTest {
    public static boolean isBackUpComplete;
    public static boolean isLoginSuccess;
    public static boolean isLoginComplete;
    public static int UI_CODE;
}
