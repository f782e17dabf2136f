// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): the one
// watch this stand-in talks to. Its profile comes from a JSON file a person can edit: the path in the system
// property "vallelia.watch", else stubs/watch.json. Tests use the static
// methods below to hand the watch health records, to press its buttons and to read what the app sent it.
package com.vallelia.ble;

import com.vallelia.ble.data.manage.database.HealthActivity;
import com.vallelia.ble.data.manage.database.HealthRecord;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandInWatch {
    /** The watch as stubs/watch.json describes it; a test may change any field. */
    public static class Profile {
        public String name, mac, heatLog, agps;
        public int deviceId, firmwareVersion, battery, rssi;
        public List<Integer> languages = new ArrayList<>();
        public List<String> watchFaces = new ArrayList<>();
        public String currentWatchFace;
        public SupportFunctionInfo functions = new SupportFunctionInfo();
    }

    /** A listener call, run by {@link #fire}. */
    public interface Call<T> {
        void on(T listener);
    }

    private static Profile profile;
    /** A sport the app started, as the watch records it while it runs (null: none), and the heart rates it kept. */
    static HealthActivity sport;
    static final List<Integer> sportHeartRates = new ArrayList<>();
    /** What the watch measures during a sport the app started (a test sets them): heart rate (bpm) and kcal so far. */
    public static int sportHeartRate, sportCalories;
    /** Health records waiting on the watch for the next sync: the record and its items. */
    static final List<Object[]> records = new ArrayList<>();
    /** What the watch was sent, by BLEManager method name (without "Pending"). */
    static final Map<String, Object> sent = new HashMap<>();
    /** Settings queued by the setXPending methods until the next config sync. */
    static final Map<String, Object> pending = new LinkedHashMap<>();

    private StandInWatch() {
    }

    public static synchronized Profile profile() {
        if (profile == null) {
            try (InputStream in = new FileInputStream(System.getProperty("vallelia.watch", "stubs/watch.json"))) {
                profile = BleModel.GSON.fromJson(new InputStreamReader(in, "UTF-8"), Profile.class);
            } catch (Exception e) {
                throw new IllegalStateException("stand-in watch: no profile (stubs/watch.json or -Dvallelia.watch=path)", e);
            }
        }
        return profile;
    }

    /** Hands the watch one health record (and its items, or null) for the next sync. */
    public static void addRecord(HealthRecord record, List<?> items) {
        synchronized (records) {
            records.add(new Object[]{record, items});
        }
    }

    /** A watch-initiated event: calls every listener the app registered for that type, on the main thread. */
    public static <T> void fire(Class<T> type, Call<T> call) {
        BLEManager.each(type, call);
    }

    /**
     * Forgets all the stand-in holds in memory (the watch's records, link, listeners, what it was sent; the
     * profile is read again): call it between tests. Settings and bind persisted in SharedPreferences stay, so
     * a test can also play an app restart: reset, then BLEManager.onApplicationCreate(app) again.
     */
    public static void reset() {
        synchronized (StandInWatch.class) {
            profile = null;
            sport = null;
            sportHeartRate = sportCalories = 0;
            sent.clear();
            pending.clear();
        }
        synchronized (records) {
            records.clear();
        }
        BLEManager.reset();
        LocalDataManager.reset();
    }

    /** The last value sent to the watch by that BLEManager method (pending settings once a config sync ran). */
    public static synchronized Object sent(String command) {
        return sent.get(command);
    }
}
