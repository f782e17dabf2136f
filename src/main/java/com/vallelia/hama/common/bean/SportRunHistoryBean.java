/*
 * Holds one finished workout prepared for display. Most values are preformatted strings; three int
 * minute counts, a chart data mode, route points, heart-rate detail records, a step count and a
 * user avatar Bitmap travel with it. Both lists start empty.
 */
package com.vallelia.hama.common.bean;

import android.graphics.Bitmap;
import android.text.SpannableString;

import com.vallelia.hama.customview.HistroyRecordHrChartView;

import java.util.ArrayList;
import java.util.List;

public class SportRunHistoryBean {
    /**
     * A SpannableString so the count text can carry styling spans.
     */
    public SpannableString sportCount;
    public String detailDate;

    public String sportType;
    public String sportDuration;

    public int limitMins;
    public int aerobicMins;
    public int fatMins;

    public String carloy;
    public String avgHeartRate;
    public String avgSpeed;

    public HistroyRecordHrChartView.DataMode dataMode;

    public String distance;

    public int maxValue;//最大心率值
    public List<LatLngBean> latLngBeans = new ArrayList<>();
    //心率数据
    public List<HistoryRecordDetailsData> recordDetailsDataList = new ArrayList<>();
    //运动时的配速
    public String pace;
    public String quickSpeed;
    public String run_count;

    //步数
    public String step;

    //头像
    public Bitmap header;

    public String userName;
}
