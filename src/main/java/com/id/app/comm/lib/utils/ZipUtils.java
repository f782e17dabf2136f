/*
 * Writes one zip archive by walking a folder depth-first, each file becoming an entry named by its
 * path below the start folder. ZipFolder opens the output and chooses between addFolder and
 * addFile. addFile copies one file into the entry it opens and closes it before the next.
 */
package com.id.app.comm.lib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips a folder or a file.
 */
public class ZipUtils {

    /**
     * Writes zipPath holding srcPath: a folder's files under paths relative to it, a file alone.
     */
    public void ZipFolder(String srcPath, String zipPath) throws Exception {
        File src = new File(srcPath);
        File zip = new File(zipPath);
        if (zip.getParentFile() != null) {
            // Creates missing output folders so FileOutputStream can open the zip.
            zip.getParentFile().mkdirs();
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            if (src.isDirectory()) {
                // An empty prefix leaves the folder's own name out of every entry. Folders get no
                // entries of their own, so empty ones are absent from the archive.
                addFolder(out, src, "");
            } else {
                addFile(out, src, src.getName());
            }
        }
    }

    private void addFolder(ZipOutputStream out, File folder, String prefix) throws IOException {
        File[] children = folder.listFiles();
        // listFiles gives null when the folder can't be read; that folder is then skipped.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                addFolder(out, child, prefix + child.getName() + "/");
            } else {
                addFile(out, child, prefix + child.getName());
            }
        }
    }

    private void addFile(ZipOutputStream out, File file, String name) throws IOException {
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        out.closeEntry();
    }
}
