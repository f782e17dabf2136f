/*
 * One static helper: after checking the activity, path and file, it sends the file as an image/png
 * ACTION_SEND through a chooser.
 */
package com.vallelia.hama.common.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Hands a saved picture to the system share sheet. The file URI is passed as is: the app's
 * StrictMode VM policy (HamaFitProApp) leaves file URI exposure unchecked.
 */
public class LocalShareUtil {

    /**
     * @param title chooser title; null for the system's own
     */
    public static void shareImg(Activity activity, String path, String title) {
        // If any check fails it returns without showing anything to the user.
        if (activity == null || TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        // Grants the receiving app read access to the URI along with the intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
