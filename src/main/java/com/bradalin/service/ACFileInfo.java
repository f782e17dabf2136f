/*
 * Describes one file in the cloud file store. The bucket and name are fixed and locate the file.
 * The data is set before an upload and is the content that gets sent.
 */
package com.bradalin.service;

import java.io.File;

/**
 * A file in the cloud file store, named by bucket and name, with the data or file to upload.
 */
public class ACFileInfo {
    private final String bucket;
    private final String filename;
    private byte[] data;
    private File file;
    private boolean isPublic;
    /**
     * Each file object owns its own rule object, so access rules are never shared between files.
     */
    private final ACACL acl = new ACACL();

    public ACFileInfo(String bucket, String filename) {
        this.bucket = bucket;
        this.filename = filename;
    }

    public String getBucket() {
        return bucket;
    }

    public String getFilename() {
        return filename;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public File getFile() {
        return file;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public ACACL getACL() {
        return acl;
    }
}
