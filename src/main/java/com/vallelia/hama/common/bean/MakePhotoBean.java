/*
 * Carries one photo request from the watch: the file name, the name to save under, and an int
 * image format. It has setters only, and its values are read through the public fields.
 */
package com.vallelia.hama.common.bean;

/**
 * A photo the watch asks the phone to take: file names and image format.
 */
public class MakePhotoBean {
    public String fileName;
    public String saveFileName;
    public int format;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSaveFileName(String saveFileName) {
        this.saveFileName = saveFileName;
    }

    public void setFormat(int format) {
        this.format = format;
    }
}
