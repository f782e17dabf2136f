/*
 * Describes one language pack offered to the watch. language is a public field; the code and
 * resource are private and read-only. Only downloadOrSync can be changed after the object is
 * filled.
 */
package com.vallelia.hama.common.bean;

/**
 * A watch language pack the server offers: its name, LanguageUtil code and file.
 */
public class LanguageBean {
    public String language;
    private int languageCode;
    private Resource resource;
    /**
     * This is the one settable flag, toggled through setDownloadOrSync.
     */
    private boolean downloadOrSync;

    public String getLanguage() {
        return language;
    }

    public int getLanguageCode() {
        return languageCode;
    }

    public Resource getResource() {
        return resource;
    }

    public boolean isDownloadOrSync() {
        return downloadOrSync;
    }

    public void setDownloadOrSync(boolean downloadOrSync) {
        this.downloadOrSync = downloadOrSync;
    }

    /** Where the pack is downloaded from and its size in bytes. */
    public static class Resource {
        /**
         * Both fields are read-only; they are filled without setters.
         */
        private String url;
        private long fileSize;

        public String getUrl() {
            return url;
        }

        public long getFileSize() {
            return fileSize;
        }
    }
}
