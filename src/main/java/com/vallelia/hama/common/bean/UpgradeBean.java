/*
 * Describes one available upgrade: descriptions in Chinese and English, an id, a url, an int
 * version and two flags for forced and special upgrades. Fields are public and also have getters
 * and setters, so both paths reach the same state. Boolean accessors use the "is" prefix.
 */
package com.vallelia.hama.common.bean;

public class UpgradeBean {

    public String descriptionChinese;
    public String descriptionEnglish;
    public boolean forceUpdate;
    public String id;
    public String url;
    /**
     * An int, so versions compare numerically.
     */
    public int version;
    public boolean specialUpgrade;

    /**
     * Leaves strings null, version 0 and both flags false.
     */
    public UpgradeBean() {
    }

    public String getDescriptionChinese() {
        return descriptionChinese;
    }

    public void setDescriptionChinese(String descriptionChinese) {
        this.descriptionChinese = descriptionChinese;
    }

    public String getDescriptionEnglish() {
        return descriptionEnglish;
    }

    public void setDescriptionEnglish(String descriptionEnglish) {
        this.descriptionEnglish = descriptionEnglish;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public boolean isSpecialUpgrade() {
        return specialUpgrade;
    }

    public void setSpecialUpgrade(boolean specialUpgrade) {
        this.specialUpgrade = specialUpgrade;
    }

    /**
     * Strings are single-quoted; nulls print as null.
     */
    @Override
    public String toString() {
        return "UpgradeBean{" +
                "descriptionChinese='" + descriptionChinese + '\'' +
                ", descriptionEnglish='" + descriptionEnglish + '\'' +
                ", forceUpdate=" + forceUpdate +
                ", id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", version=" + version +
                ", specialUpgrade=" + specialUpgrade +
                '}';
    }
}
