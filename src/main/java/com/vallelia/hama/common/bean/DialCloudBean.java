/*
 * Describes one dial offered by the cloud market. Only the selection flag and the displayed name
 * can be set; id, image, imageName, zipUrl and dialPlateNames are filled without setters and read
 * through getters. currentLanguageName holds the name the caller picked from dialPlateNames for
 * the current language.
 */
package com.vallelia.hama.common.bean;

import java.util.List;

/**
 * A dial of the cloud dial market: its id, preview image, file name and names per language.
 */
public class DialCloudBean {
    private int id;
    private String image;
    private String imageName;
    /** The dial's zip: its watch face file (imageName.iwf). */
    private String zipUrl;
    /**
     * Holds UI state only, toggled through setIsSelected as the user picks a dial.
     */
    private boolean isSelected;
    private List<DialPlateName> dialPlateNames;
    /**
     * Stays null until setCurrentLanguageName is called.
     */
    private String currentLanguageName;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImageName() {
        return imageName;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public List<DialPlateName> getDialPlateNames() {
        return dialPlateNames;
    }

    public String getCurrentLanguageName() {
        return currentLanguageName;
    }

    public void setCurrentLanguageName(String currentLanguageName) {
        this.currentLanguageName = currentLanguageName;
    }

    /** The dial's name in one language; the list is indexed by LanguageUtil's language code. */
    public static class DialPlateName {
        /**
         * Has no setter, so it is filled without one and read through getName.
         */
        private String name;

        public String getName() {
            return name;
        }
    }
}
