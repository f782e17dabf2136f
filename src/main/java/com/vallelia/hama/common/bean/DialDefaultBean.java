/*
 * Holds one built-in dial of a watch. It has a full constructor for stored rows and a short one
 * for a local entry made from a name and a drawable resource. A boolean getter is spelled getX
 * rather than isX (getWallpaper, getIsSelected). Every field has both a getter and a setter, and
 * the class is Serializable, so the whole row can be passed between screens.
 */
package com.vallelia.hama.common.bean;

import java.io.Serializable;

/**
 * A watch's built-in dial as the server lists it, kept per device (deviceId) in DIAL_DEFAULT_BEAN;
 * keyId is the row key, id the dial's own number.
 */
public class DialDefaultBean implements Serializable {
    /**
     * Uses a boxed Long, so it can be null. The no-arg and two-arg constructors leave it null.
     */
    private Long keyId;
    private int id;
    private int deviceId;
    /**
     * Holds an Android resource id for the dial's picture. The two-arg constructor sets it next to
     * name.
     */
    private int resImg;
    private int shape;
    private boolean wallpaper;
    private String name;
    private String image;
    private boolean isSelected;

    /**
     * Leaves every field at its default: keyId null, ints 0, booleans false, strings null.
     */
    public DialDefaultBean() {
    }

    /**
     * Builds a local entry from just a name and a picture resource. id, deviceId and shape stay 0,
     * and image stays null.
     */
    public DialDefaultBean(String name, int resImg) {
        this.name = name;
        this.resImg = resImg;
    }

    /**
     * Sets all nine fields in declaration order, so a stored row can be rebuilt in a single call.
     */
    public DialDefaultBean(Long keyId, int id, int deviceId, int resImg, int shape, boolean wallpaper, String name, String image, boolean isSelected) {
        this.keyId = keyId;
        this.id = id;
        this.deviceId = deviceId;
        this.resImg = resImg;
        this.shape = shape;
        this.wallpaper = wallpaper;
        this.name = name;
        this.image = image;
        this.isSelected = isSelected;
    }

    public Long getKeyId() {
        return keyId;
    }

    public void setKeyId(Long keyId) {
        this.keyId = keyId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getResImg() {
        return resImg;
    }

    public void setResImg(int resImg) {
        this.resImg = resImg;
    }

    public int getShape() {
        return shape;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public boolean getWallpaper() {
        return wallpaper;
    }

    public void setWallpaper(boolean wallpaper) {
        this.wallpaper = wallpaper;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
