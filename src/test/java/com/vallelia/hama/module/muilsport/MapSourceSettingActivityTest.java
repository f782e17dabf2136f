/*
 * Checks that the map source setting refuses Google and keeps AMap. It then checks that a stored
 * run with a 13-point GPS track is drawn on the AMap detail screen and saved as a thumbnail. The
 * run's GPS points are written straight to the database and the run is handed to
 * SportDetailActivity.startActivity, so the detail screen draws what is stored rather than
 * anything synced.
 */
package com.vallelia.hama.module.muilsport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.hama.Constants;
import com.vallelia.hama.R;
import com.vallelia.hama.data.database.DataBaseConfig;
import com.vallelia.hama.data.database.ProHealthDataManager;
import com.vallelia.hama.data.database.bean.ProHealthActivity;
import com.vallelia.hama.data.database.bean.ProHealthGpsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapSourceSettingActivityTest {

    /**
     * Google is refused without Play services; AMap, once chosen, draws a run's 1.87 km track (one km
     * or mile mark) on the detail screen, and its thumbnail.
     */
    @Test
    public void drawsTheTrackOnTheChosenMap() throws Exception {
        SPUtils.put("MAP_SOUCE_KEY", 0);
        MapSourceSettingActivity settings = Robolectric.buildActivity(MapSourceSettingActivity.class).setup().get();
        ListView list = settings.findViewById(R.id.listView);
        // Row 2 is refused with a dialog and row 1 is then taken; layout_right saves the choice,
        // which must read back as 1 under MAP_SOUCE_KEY.
        list.performItemClick(null, 2, 2);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        list.performItemClick(null, 1, 1);
        settings.findViewById(R.id.layout_right).performClick();
        assertEquals(1, SPUtils.get("MAP_SOUCE_KEY", 0));

        // Clearing all health data first leaves this run's GPS points as the only ones stored.
        ProHealthDataManager.deleteAllHealthData();
        ProHealthActivity run = new ProHealthActivity();
        // The time is cut to a whole second and moved an hour back; the thumbnail's file name
        // below is built from this same getTime().
        run.setDate(new Date(System.currentTimeMillis() / 1000 * 1000 - 3600000));
        run.setType(2);
        run.setDurations(900);
        run.setDistance(1300);
        run.setHr_data_vlaue_json("[120,130]");
        List<ProHealthGpsItem> track = new ArrayList<>();
        for (int i = 0; i < 13; i++) {
            // Each point is 0.0014° further north, about 156 m, so the 13 points span 12 gaps of
            // about 1.87 km, or 1.16 miles; each point is stamped a minute after the previous one.
            track.add(new ProHealthGpsItem(null, "", 13.405, 52.52 + i * 0.0014,
                    new Date(run.getDate().getTime() + i * 60000)));
        }
        DataBaseConfig.getInstance().getDaoSession().getProHealthGpsItemDao().insertInTx(track);
        SportDetailActivity.startActivity(settings, run, 1);
        SportDetailActivity detail = Robolectric.buildActivity(SportDetailActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // Idling the main looper lets the queued drawing and thumbnail work run before the
        // overlays are counted.
        shadowOf(Looper.getMainLooper()).idle();

        TextureMapView mapView = (TextureMapView) ((ViewGroup) detail.findViewById(R.id.rl_map_root)).getChildAt(0);
        int points = 0, markers = 0;
        // Polyline points are summed across all overlays and markers are counted, so 13 means the
        // whole track was drawn; the 3 markers include the single km or mile mark that 1.87 km
        // allows.
        for (Object overlay : mapView.getMap().overlays) {
            points += overlay instanceof PolylineOptions ? ((PolylineOptions) overlay).points.size() : 0;
            markers += overlay instanceof MarkerOptions ? 1 : 0;
        }
        assertEquals(13, points);
        assertEquals(3, markers);
        File thumbnail = new File(Constants.PIC_PATH + "/" + run.getDate().getTime() + ".png");
        assertTrue(thumbnail.exists());
    }
}
