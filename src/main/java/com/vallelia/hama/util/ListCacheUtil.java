/*
 * Keeps lists as JSON strings in SPUtils preferences, using one shared Gson. The getters read the
 * string stored under a key and parse it. The add methods append to a list and return its new
 * JSON; the caller must store that JSON, since these methods do not write it. updateList removes a
 * matching entry from a list of JSON strings in place.
 */
package com.vallelia.hama.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.id.app.comm.lib.utils.SPUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ListCacheUtil {

    private static Gson mGson = new Gson();

    @Nullable
    public static ArrayList<Long> getStravaTimestampList(String key) {
        // A missing key yields "", and Gson's fromJson returns null for empty input, which is why
        // the null check below replaces it with an empty list.
        String jsonStravaTimestampList = (String) SPUtils.get(key, "");
        Type listType = new TypeToken<ArrayList<Long>>(){}.getType();
        ArrayList<Long> stravaTimestampList = mGson.fromJson(jsonStravaTimestampList, listType);
        if (null == stravaTimestampList) {
            stravaTimestampList = new ArrayList<>();
        }
        return stravaTimestampList;
    }

    @Nullable
    public static ArrayList<String> getLocalList(String key) {
        String json = (String) SPUtils.get(key, "");
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        // There is no fallback here, so a missing or empty entry returns null to the caller.
        ArrayList<String> result = mGson.fromJson(json, type);
        return result;
    }


    public static String addTimestamp2List(Long timestamp, List<Long> stravaTimestampList) {
        if (stravaTimestampList == null) {
            stravaTimestampList = new ArrayList<>();
        }
        // A non-null list passed in is changed too; only a null list is replaced by a fresh one.
        stravaTimestampList.add(timestamp);
        return mGson.toJson(stravaTimestampList);
    }


    @NonNull
    public static String addJsonToList(String addJson, ArrayList<String> list) {
        if (null == list) {
            list = new ArrayList<>();
        }
        list.add(addJson);
        return mGson.toJson(list);
    }

    /**
     * Removes only the first entry whose "mac" field equals mac. Entries that aren't valid JSON or
     * lack "mac" are skipped after logging. It returns true only for a null or empty list and
     * false otherwise, even when nothing matched. The class lock only orders callers of this
     * method.
     */
    public static boolean updateList(String mac, ArrayList<String> mlist) {
        if (null == mlist || mlist.size() == 0) {
            return true;
        }
        synchronized (ListCacheUtil.class) {
            for (int i = 0; i < mlist.size(); i++) {
                String deviceMac = null;
                try {
                    JSONObject jsonObject = new JSONObject(mlist.get(i));
                    deviceMac = jsonObject.getString("mac");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (deviceMac != null && deviceMac.equals(mac)) {
                    mlist.remove(i);
                    break;
                }
            }
        }
        return false;
    }
}
