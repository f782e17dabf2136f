/*
 * Turns one stored activity record into display data for a sport-history detail view and hands it
 * to the attached view. getRunHistoryDetail formats duration, distance, date, pace, calories,
 * steps and the user header, then builds the per-unit split list, the run-count label and the
 * heart-rate chart model. completePace writes the quickSpeed field, and getRunHistoryDetail reads
 * it afterwards, so that call order must be kept. calculateHeart is a separate entry point: it
 * splits the stored heart-rate samples into five zones of the user's maximum rate and reports
 * minutes per zone.
 */
package com.vallelia.hama.module.muilsport;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.protocol.model.HeartRateInterval;
import com.vallelia.hama.Constants;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BasePresenter;
import com.vallelia.hama.common.bean.HistoryRecordDetailsData;
import com.vallelia.hama.common.bean.LatLngBean;
import com.vallelia.hama.common.bean.SportRunHistoryBean;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.common.ble.SportDataHelper;
import com.vallelia.hama.common.map.MapHelper;
import com.vallelia.hama.common.photo.PhotoHelper;
import com.vallelia.hama.customview.HistroyRecordHrChartView;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.data.database.bean.ProHealthActivity;
import com.vallelia.hama.data.database.bean.ProHealthHeartRate;
import com.vallelia.hama.util.UnitUtil;
import com.vallelia.hama.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter whose results reach the view only through mWeak, and only while isAttachView() is
 * true.
 */
public class SportRunHistoryDetailPresenter extends BasePresenter<ISportRunHistoryView> {


    /**
     * Fastest pace in seconds per km or mile, as set by completePace; it is only valid after that
     * method has run for the current activity.
     */
    private int quickSpeed;

    /**
     * Builds the whole bean synchronously; any field whose source value is zero shows "--" instead
     * of a number.
     */
    public void getRunHistoryDetail(ProHealthActivity activity, int sportCount) {
        SportRunHistoryBean bean = new SportRunHistoryBean();
        bean.sportType = SportDataHelper.getNameBySportType(activity.getType(), IdoApp.getAppContext().getResources());
        // Duration is in seconds here, since completePace and comleteData divide it by distance
        // and by 60.
        bean.sportDuration = activity.getDurations() == 0 ? "--" : DateUtil.computeTimeHMS(activity.getDurations());

        //1、距离
        bean.distance = "--";
        if (activity.getDistance() != 0) {
            // Distance is stored in metres: 5230 becomes "5.23" km, or is converted to miles when
            // the device unit is not km.
            bean.distance = NumUtil.format2Point(((float) activity.getDistance() / 1000));
            if (!BleSdkWrapper.isDistUnitKm()) {
                bean.distance = NumUtil.format2Point(UnitUtil.km2mile((float) activity.getDistance() / 1000));
            }
        }

        //2、日期
        if (TimeUtil.is24Hour(null)) {
            bean.detailDate = TimeUtil.timeStamp2Date(activity.getDate().getTime(), "yyyy-MM-dd HH:mm:ss");
        } else {
            // For 12-hour display the clock part is rebuilt: "14:05:09" gives 14*60+5 = 845
            // minutes and 9 seconds, which TimeUtil.timeFormatter renders with the am/pm labels.
            String dateStr = TimeUtil.timeStamp2Date(activity.getDate().getTime(), "HH:mm:ss");
            String[] timeStrArray = dateStr.split(":");
            int time = Integer.parseInt(timeStrArray[0]) * 60 + Integer.parseInt(timeStrArray[1]);
            String[] amOrpm = IdoApp.getAppContext().getResources().getStringArray(R.array.amOrpm);
            String timeStr = TimeUtil.timeFormatter(time, Integer.parseInt(timeStrArray[2]), TimeUtil.is24Hour(null), amOrpm, true);
            // The 12-hour clock string is appended to the date part, which keeps its trailing
            // space as the separator.
            bean.detailDate = TimeUtil.timeStamp2Date(activity.getDate().getTime(), "yyyy-MM-dd ") + timeStr;
        }

        //3、配速
        bean.pace = UnitUtil.getPaceStr(activity);

        //4、卡路里
        int calory = activity.getCalories();
        bean.carloy = calory == 0 ? "--" : String.valueOf(calory);

        //5、平均心率
        bean.avgHeartRate = SportDataHelper.getAvgHeartRate(activity.getHr_data_vlaue_json());

        //6、轨迹点
        bean.latLngBeans = SportDataHelper.getLatLngBeans(activity);


        //7、头像
        Bitmap photo = BitmapFactory.decodeFile(Constants.PIC_PATH + PhotoHelper.photoPath);
        // Falls back to the bundled default header when the saved photo is absent or cannot be
        // decoded.
        bean.header = photo == null ? BitmapFactory.decodeResource(IdoApp.getAppContext().getResources(), R.drawable.default_header) : photo;

        //8、姓名
        bean.userName = "User";

        //完成配速的集合
        bean.recordDetailsDataList = completePace(bean.latLngBeans, activity.getDurations(), activity.getDistance());

        //次数
        bean.sportCount = comleteSpannableString(sportCount);

        //分钟
        int aerobic_mins = activity.getAerobic_mins();
        // These stored zone minutes feed the bean directly; calculateHeart computes its own totals
        // from the samples instead.
        int fatBurnMins = activity.getBurn_fat_mins();
        int limitMins = activity.getLimit_mins();


        bean.limitMins = limitMins;
        bean.aerobicMins = aerobic_mins;
        bean.fatMins = fatBurnMins;
        // maxValue is the largest of the three zone minute counts.
        bean.maxValue = Math.max(bean.fatMins, Math.max(bean.limitMins, bean.aerobicMins));

        bean.dataMode = comleteData(activity);

        // Must come after completePace, which sets quickSpeed.
        bean.quickSpeed = DateUtil.computeTimeMS(quickSpeed);

        //平均配速
        bean.avgSpeed = SportDataHelper.getSpeed(activity.getDurations(), activity.getDistance());
        bean.step = activity.getStep() == 0 ? "--" : String.valueOf(activity.getStep());

        // Nothing is delivered when the view has detached, so the built bean is discarded.
        if (isAttachView()) {
            mWeak.get().getRunHistoryDetail(bean);
        }
    }

    /**
     * Each sample counts as 5 seconds. With no interval configured the maximum rate is 220, giving
     * bounds 110, 132, 154, 176 and 198. Zone 1 is 50–60%, 2 is 60–70%, 3 is 70–80%, 4 is 80–90%
     * and 5 is 90–100%. Shared bounds go to the lower zone because the checks run in that order.
     */
    public void calculateHeart(ProHealthActivity activity) {
        int hotMinutes = 0, hMinutes = 0, nMinutes = 0, bMinutes = 0, eMinutes = 0;
        try {
            if (TextUtils.isEmpty(activity.getHr_data_vlaue_json())) {
                // An empty sample string returns without notifying the view at all.
                return;
            }
            int[] hr_data_vlaue_json = GsonUtil.fromJson(activity.getHr_data_vlaue_json(), int[].class);

            HeartRateInterval interval = Util.getHeartRateInterval();
            int userMaxHR = 220;
            if (interval != null) {
                userMaxHR = interval.getUserMaxHR();
            }
            // Truncating float products gives the zone bounds, e.g. 190 * 0.9f = 171.
            int max = (int) (userMaxHR * 0.9f);
            int min = (int) (userMaxHR * 0.8f);
            int hMax = (int) (userMaxHR * 0.7f);
            int min50 = (int) (userMaxHR * 0.5f);
            int max60 = (int) (userMaxHR * 0.6f);

            int num = 0;//判断上次的状态 0:初始 ； 1:循环热身 ; 2:无氧运动；3:长跑有氧运动；4;燃脂运动；5:心率极限
            int times = 0;//记录每个范围所占的次数
            // Consecutive samples in the same zone form one run. A run is credited to its zone
            // when a different zone, an out-of-range reading or the end of the data ends it, and
            // only if it has at least 6 samples (30 s).
            for (int i = 0; i < hr_data_vlaue_json.length; i++) {
                // Warm-up zone: a sample here ends any run in another zone, crediting that run if
                // it is long enough, and starts a new run of length 1.
                if (min50 <= hr_data_vlaue_json[i] && hr_data_vlaue_json[i] <= max60) {//HOT循环热身
                    if (num == 0) {
                        times++;
                    } else if (num == 1) {
                        times++;
                        continue;
                    } else {
                        if (times >= 6) {
                            int minutes = getMinutes(times);
                            if (num == 2) {
                                nMinutes += minutes;
                            } else if (num == 3) {
                                hMinutes += minutes;
                            } else if (num == 4) {
                                bMinutes += minutes;
                            } else if (num == 5) {
                                eMinutes += minutes;
                            }
                        }
                        times = 1;
                    }
                    num = 1;
                    continue;
                }

                // Zones 2 to 5 follow the same pattern. A state of 0 means no run is open, so the
                // sample simply starts one.
                if (max60 <= hr_data_vlaue_json[i] && hr_data_vlaue_json[i] <= hMax) {//===========无氧运动
                    if (num == 0) {
                        times++;
                        num = 2;
                    } else if (num == 2) {
                        times++;
                        continue;
                    } else {
                        if (times >= 6) {
                            int minutes = getMinutes(times);
                            if (num == 1) {
                                hotMinutes += minutes;
                            } else if (num == 3) {
                                hMinutes += minutes;
                            } else if (num == 4) {
                                bMinutes += minutes;
                            } else if (num == 5) {
                                eMinutes += minutes;
                            }
                        }
                        times = 1;
                        num = 2;
                    }
                    continue;
                }

                if (hMax <= hr_data_vlaue_json[i] && hr_data_vlaue_json[i] <= min) {//长跑有氧运动
                    if (num == 0) {
                        times++;
                        num = 3;
                    } else if (num == 3) {
                        times++;
                        continue;
                    } else {
                        if (times >= 6) {
                            int minutes = getMinutes(times);
                            if (num == 1) {
                                hotMinutes += minutes;
                            } else if (num == 2) {
                                nMinutes += minutes;
                            } else if (num == 4) {
                                bMinutes += minutes;
                            } else if (num == 5) {
                                eMinutes += minutes;
                            }
                        }
                        times = 1;
                        num = 3;
                    }
                    continue;
                }

                if (min <= hr_data_vlaue_json[i] && hr_data_vlaue_json[i] <= max) {//燃脂运动
                    if (num == 0) {
                        times++;
                        num = 4;
                    } else if (num == 4) {
                        times++;
                        continue;
                    } else {
                        if (times >= 6) {
                            int minutes = getMinutes(times);
                            if (num == 1) {
                                hotMinutes += minutes;
                            } else if (num == 2) {
                                nMinutes += minutes;
                            } else if (num == 3) {
                                hMinutes += minutes;
                            } else if (num == 5) {
                                eMinutes += minutes;
                            }
                        }
                        times = 1;
                        num = 4;
                    }

                    continue;
                }

                // Readings above userMaxHR match no zone and fall through to the reset below.
                if (max <= hr_data_vlaue_json[i] && hr_data_vlaue_json[i] <= userMaxHR) {//心律极限
                    if (num == 0) {
                        times++;
                        num = 5;
                    } else if (num == 5) {
                        times++;
                        continue;
                    } else {
                        if (times >= 6) {
                            int minutes = getMinutes(times);
                            if (num == 1) {
                                hotMinutes += minutes;
                            } else if (num == 2) {
                                nMinutes += minutes;
                            } else if (num == 3) {
                                hMinutes += minutes;
                            } else if (num == 4) {
                                bMinutes += minutes;
                            }
                        }
                        times = 1;
                        num = 5;
                    }
                    continue;
                }

                // 不在任何区间内：结算上一段并重置
                if (times >= 6) {
                    int minutes = getMinutes(times);
                    if (num == 1) {
                        hotMinutes += minutes;
                    } else if (num == 2) {
                        nMinutes += minutes;
                    } else if (num == 3) {
                        hMinutes += minutes;
                    } else if (num == 4) {
                        bMinutes += minutes;
                    } else if (num == 5) {
                        eMinutes += minutes;
                    }
                }
                num = 0;
                times = 0;
            }
            // Credits the run still open when the samples end.
            if (times >= 6) {
                int minutes = getMinutes(times);
                if (num == 1) {
                    hotMinutes += minutes;
                } else if (num == 2) {
                    nMinutes += minutes;
                } else if (num == 3) {
                    hMinutes += minutes;
                } else if (num == 4) {
                    bMinutes += minutes;
                } else if (num == 5) {
                    eMinutes += minutes;
                }
            }
            Log.d("times", "hotMinutes = " + hotMinutes + ",hMinutes = " + hMinutes + ",nMinutes = " + nMinutes + ",bMinutes =" + bMinutes + ",eMinutes = " + eMinutes);

            // A zone with no credited minutes falls back to the minutes stored on the activity, so
            // a zero here never hides a stored value.
            hotMinutes = (hotMinutes == 0) ? activity.getWarmUpMins() : hotMinutes;
            hMinutes = (hMinutes == 0) ? activity.getAerobic_mins() : hMinutes;
            nMinutes = (nMinutes == 0) ? activity.getAnaerobicMins() : nMinutes;
            bMinutes = (bMinutes == 0) ? activity.getBurn_fat_mins() : bMinutes;
            eMinutes = (eMinutes == 0) ? activity.getLimit_mins() : eMinutes;

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isAttachView()) {
            // Order sent is warm-up, zone 3, zone 2, zone 4, zone 5, matching the hot, h, n, b, e
            // variables.
            int[] times = {hotMinutes, hMinutes, nMinutes, bMinutes, eMinutes};
            mWeak.get().getSportTypeTime(times);
        }
    }

    /**
     * Converts a sample count to minutes, rounding half up: 6 samples = 30 s gives 1, 17 = 85 s
     * gives 1, 18 = 90 s gives 2.
     */
    private int getMinutes(int times) {
        int seconds = times * 5;
        int minutes = seconds / 60;
        if (seconds % 60 >= 30) {
            minutes = minutes + 1;
        }
        return minutes;
    }


    /**
     * Builds the localized run-count text with the number drawn in the accent colour at twice the
     * normal size.
     */
    private SpannableString comleteSpannableString(int sportCount) {

        String runCount = IdoApp.getAppContext().getResources().getString(R.string.run_count, sportCount);
        SpannableString spannableString = new SpannableString(runCount);
        int start = runCount.indexOf("" + sportCount);
        // When the formatted text does not contain the digits, the spans cover the same number of
        // characters from the start instead.
        if (start < 0) {
            start = 0;
        }
        int end = start + ("" + sportCount).length();
        spannableString.setSpan(new ForegroundColorSpan(IdoApp.getAppContext().getResources().getColor(R.color.bg_color)),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new RelativeSizeSpan(2),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }


    /**
     * Builds the heart-rate chart model. Its time axis runs from the activity's start minute to
     * that minute plus the duration, and its interval is taken from the cache for the activity's
     * date.
     */
    private HistroyRecordHrChartView.DataMode comleteData(ProHealthActivity sportRunningRecord) {
        HistroyRecordHrChartView.DataMode dataMode = new HistroyRecordHrChartView.DataMode();

        String[] amOrpm = IdoApp.getAppContext().getResources().getStringArray(R.array.amOrpm);
        String timeFormatPattern = IdoApp.getAppContext().getResources().getString(R.string.unit_time);
        String startTime = TimeUtil.timeFormatterForTimeAxis(timeFormatPattern, sportRunningRecord.getHour() * 60 + sportRunningRecord.getMinute(), TimeUtil.is24Hour(null), amOrpm, true);
        // Integer division drops leftover seconds: a 7:30 start with 1850 s ends at 450 + 30 =
        // 480, shown as 8:00.
        String endTime = TimeUtil.timeFormatterForTimeAxis(timeFormatPattern, sportRunningRecord.getHour() * 60 + sportRunningRecord.getMinute() + sportRunningRecord.getDurations() / 60, TimeUtil.is24Hour(null), amOrpm, true);

        ProHealthHeartRate interval = CacheHelper.getInstance().getHeartRateIntervalByDate(
                DateUtil.getDate(sportRunningRecord.getYear(), sportRunningRecord.getMonth(), sportRunningRecord.getDay()));

        dataMode.setStartTime(startTime);
        dataMode.setEndTime(endTime);
        dataMode.setInterval(interval);
        dataMode.setItems(SportDataHelper.resovleHeartRate(sportRunningRecord.getHr_data_vlaue_json()));
        return dataMode;

    }

    /**
     * Returns one entry per whole km or mile reached along the track, plus a trailing entry for
     * the remainder. It also sets quickSpeed to the smallest pace seen, starting from the overall
     * pace.
     */
    private List<HistoryRecordDetailsData> completePace(List<LatLngBean> latLngBeans, int durations, int distance) {

        List<HistoryRecordDetailsData> recordDetailsDataList = new ArrayList<>();
        // Mode 2 is miles; any other mode is handled as km.
        if (UnitUtil.getMode() == 2) {//miles
            quickSpeed = (distance != 0) ? (int) (durations / UnitUtil.getKm2mile((distance / 1000f))) : 0;
            // Activities of at most one unit get a single entry labelled "1" with the overall pace
            // and full duration, and the track is not read.
            if (UnitUtil.getKm2mile((distance / 1000f)) <= 1) {
                int pace = (distance != 0)?(int)(durations/UnitUtil.getKm2mile((distance / 1000f))) : 0;
                HistoryRecordDetailsData pacePer = new HistoryRecordDetailsData("1", pace, durations);
                recordDetailsDataList.add(pacePer);
                return recordDetailsDataList;
            }

        } else {//km
            // 300 s over 800 m gives 300 / 0.8 = 375 s/km. A zero distance divides by zero, so
            // both pace and quickSpeed are replaced by 0 below.
            int pace = (int) (durations / (distance / 1000f));
            quickSpeed = (distance == 0) ? 0 : pace;
            if (distance <= 1000) {
                pace = (distance == 0) ? 0 : pace;
                HistoryRecordDetailsData pacePer = new HistoryRecordDetailsData("1", pace, durations);
                recordDetailsDataList.add(pacePer);
                return recordDetailsDataList;
            }
        }

        // prevDis is the cumulative track length in metres, sportSeconds the cumulative elapsed
        // time, and dis the next unit mark to reach.
        float prevDis = 0;
        long sportSeconds = 0;
        int dis = 1;

        // An empty or single-point track adds no entries, so longer activities then get an empty
        // list.
        for (int i = 0; i < latLngBeans.size(); i++) {
            if (i > 0) {
                prevDis += MapHelper.calculateLineDistance(latLngBeans.get(i - 1), latLngBeans.get(i));
                try {
                    long currSeconds = DateUtil.getLongFromDateStr(latLngBeans.get(i).currentTimeMillis);
                    long prevSeconds = DateUtil.getLongFromDateStr(latLngBeans.get(i - 1).currentTimeMillis);
                    // Timestamps are parsed to milliseconds; each gap is converted to seconds and
                    // truncated, so sub-second parts are lost at every step.
                    sportSeconds = (long) (sportSeconds + ((currSeconds - prevSeconds) / 1000f));
                } catch (Exception e) {
                    // An unparsable timestamp ends the scan and returns the splits built so far.
                    return recordDetailsDataList;
                }

                if (UnitUtil.getMode() == 2) {//miles
                    // At most one mark is recorded per point. If one segment jumps past two marks,
                    // the second is only recorded at a later point.
                    if (UnitUtil.getKm2mile((prevDis / 1000)) >= dis) {
                        String disStr = String.valueOf(dis);
                        // Pace is the cumulative time divided by the marks reached, not the time
                        // of this unit alone: 610 s at mark 2 gives 305.
                        int pace = (int) (sportSeconds / dis);
                        quickSpeed = Math.min(quickSpeed, pace);
                        HistoryRecordDetailsData pacePer = new HistoryRecordDetailsData(disStr, pace, sportSeconds);
                        dis++;
                        recordDetailsDataList.add(pacePer);
                    } else if (i == (latLngBeans.size() - 1)) {
                        String disStr = String.valueOf(dis);
                        int pace = (int) (durations / UnitUtil.getKm2mile((distance / 1000f)));
                        quickSpeed = Math.min(quickSpeed, pace);
                        recordDetailsDataList.add(new HistoryRecordDetailsData(disStr, pace, durations));
                    }
                } else {//km
                    // Same as the miles branch, with prevDis converted to km directly.
                    if (prevDis / 1000 >= dis) {
                        String disStr = String.valueOf(dis);
                        int pace = (int) (sportSeconds / dis);
                        quickSpeed = Math.min(quickSpeed, pace);
                        HistoryRecordDetailsData pacePer = new HistoryRecordDetailsData(disStr, pace, sportSeconds);
                        dis++;
                        recordDetailsDataList.add(pacePer);
                    } else if (i == (latLngBeans.size() - 1)) {
                        String disStr = String.valueOf(dis);
                        // Uses the stored distance and duration, so this entry matches the overall
                        // pace instead of the track.
                        int pace = (int) (durations / (distance / 1000f));
                        quickSpeed = Math.min(quickSpeed, pace);
                        recordDetailsDataList.add(new HistoryRecordDetailsData(disStr, pace, durations));
                    }

                }
            }

        }
        return recordDetailsDataList;
    }
}
