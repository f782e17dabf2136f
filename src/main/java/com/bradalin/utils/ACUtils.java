/*
 * Static Android helpers: reading the ANDROID_ID setting, checking whether Wi-Fi is connected, and
 * reading a whole stream into a byte array.
 */
package com.bradalin.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.bradalin.cloudservice.AC;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ACUtils {
    public static String getPhoneId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isWifiConnected() {
        // Uses the SDK-wide AC.context, so it must be set before this is called.
        ConnectivityManager manager = (ConnectivityManager) AC.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A null result, meaning there is no Wi-Fi network info, counts as not connected.
        return info != null && info.isConnected();
    }

    public static byte[] inToBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        // Reads in 4096-byte chunks until end of stream. The stream is not closed here, so the
        // caller stays responsible for it.
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }
}
