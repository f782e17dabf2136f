/*
 * Pairs a drawable with a display name; nothing is checked, so either may be null.
 */
package com.vallelia.hama.data.database.bean;

import android.graphics.drawable.Drawable;

/**
 * A music player the watch's music control can drive: its icon and name.
 */
public class MusicPlayData {
    /**
     * Reachable only through getPlayIcon, whereas the name is also a public field that can be
     * changed directly.
     */
    private Drawable playIcon;
    public String playName;

    public MusicPlayData(Drawable playIcon, String playName) {
        this.playIcon = playIcon;
        this.playName = playName;
    }

    public Drawable getPlayIcon() {
        return playIcon;
    }

    public String getPlayName() {
        return playName;
    }
}
