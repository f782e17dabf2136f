/*
 * Converts stored blood pressure records and per-day averages into BloodDataBean lists sorted by
 * the bean's own order. It also picks the highest and lowest entries, averages a week or month,
 * and looks up high reference values for the user's age and gender. All methods are static and
 * keep no state. The age-based table reads the user from LocalDataManager, or falls back to the
 * saved birth year and gender when that returns null.
 */
package com.vallelia.hama.module.bloodpressure;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.hama.Constants;
import com.vallelia.hama.common.bean.BloodDataBean;
import com.vallelia.hama.data.database.bean.ProHealthBloodPressedItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BloodPressureDataHelper {

    /**
     * Builds one bean per record with its date and the time in milliseconds as a string. The
     * larger of the two readings always becomes systolic. A record that throws while being
     * converted is skipped with no log. A failed sort is logged to BUG_PATH and the list is
     * returned as it stands.
     */
    public static List<BloodDataBean> getBloodPressureList(List<ProHealthBloodPressedItem> list){
        List<BloodDataBean> datas = new ArrayList<>();

        for(ProHealthBloodPressedItem pp : list){
            try{
                BloodDataBean bloodPressureBean = new BloodDataBean();
                bloodPressureBean.time = pp.getRecordDate();
                bloodPressureBean.setDate(pp.getRecordDate().getTime() + "");
                // For example, a record holding 80 and 120 gives systolic 120 and diastolic 80,
                // and equal readings give the same value for both.
                if(pp.getSys_blood() > pp.getDias_blood()){
                    bloodPressureBean.systolic = pp.getSys_blood();
                    bloodPressureBean.diastolic = pp.getDias_blood();
                }else{
                    bloodPressureBean.systolic = pp.getDias_blood();
                    bloodPressureBean.diastolic = pp.getSys_blood();
                }
                datas.add(bloodPressureBean);
            }catch (Exception e){

            }
        }
        try {
            Collections.sort(datas);
        }catch (Exception e){
            LogUtil.dAndSave("血压数据排序错误:",Constants.BUG_PATH);
            LogUtil.dAndSave(e.toString(),Constants.BUG_PATH);
        }
        return datas;
    }

    /**
     * A null list gives an empty result. The averages are copied as they are, with no swap, and
     * the sort failure is handled the same way as in getBloodPressureList.
     */
    public static List<BloodDataBean> getBloodPressureAvgList(List<HealthBloodPressedItemAvg> list){
        List<BloodDataBean> datas = new ArrayList<>();
        if(list == null){
            return datas;
        }
        for(HealthBloodPressedItemAvg pp : list){
            BloodDataBean bloodPressureBean = new BloodDataBean();
            bloodPressureBean.time = pp.getDate();
            bloodPressureBean.setDate(pp.getDate().getTime() + "");
            bloodPressureBean.setDate(pp.getDate().getTime() + "");
            bloodPressureBean.systolic = pp.getSys_blood_avg();
            bloodPressureBean.diastolic = pp.getDias_blood_avg();
            datas.add(bloodPressureBean);
        }
        try {
            Collections.sort(datas);
        }catch (Exception e){
            LogUtil.dAndSave("血压数据集合排序错误:",Constants.BUG_PATH);
            LogUtil.dAndSave(e.toString(),Constants.BUG_PATH);
        }
        return datas;
    }

    /**
     * Compares only the systolic average and keeps the first entry on a tie. For averages 130, 118
     * and 130, items[0] is the first 130 entry and items[1] is the 118 entry. An empty list leaves
     * both null, and because max starts at 0, items[0] also stays null when no average is above 0.
     */
    public static HealthBloodPressedItemAvg[] getDayMaxMinAvgData(List<HealthBloodPressedItemAvg> list){
        HealthBloodPressedItemAvg[] items = new HealthBloodPressedItemAvg[2];//items[0]表示最高值，items[1]表示最低值
        int max = 0;
        int min = Integer.MAX_VALUE;
        int len = list.size();
        for(int i=0;i<len;i++){
            if(max < list.get(i).getSys_blood_avg()){
                max = list.get(i).getSys_blood_avg();
                items[0] = list.get(i);
            }
            if(min > list.get(i).getSys_blood_avg()){
                min = list.get(i).getSys_blood_avg();
                items[1] = list.get(i);
            }
        }
        return items;
    }

    //获取表中当周或者当月平均值
    public static int[] getAvgWeekOrMonthData(List<HealthBloodPressedItemAvg> list){
        // Uses integer division, so systolic averages of 121, 119 and 124 give 364/3 = 121. When
        // the systolic sum is 0, which includes an empty list, no division happens and {0,0} is
        // returned.
        int[] ints = new int[2];//ints[0] 表示收缩压，ints[1]表示舒张压
        int sys_blood_avg_all = 0;
        int dias_blood_avg_all = 0;
        for (HealthBloodPressedItemAvg avg : list) {
            sys_blood_avg_all += avg.getSys_blood_avg();
            dias_blood_avg_all += avg.getDias_blood_avg();
        }
        if(sys_blood_avg_all != 0){
            ints[0] = sys_blood_avg_all / list.size();
            ints[1] = dias_blood_avg_all / list.size();
        }
        return ints;
    }

    /**
     * Ranks each record by the larger of its two readings. Because max starts at Integer.MIN_VALUE
     * and min at Integer.MAX_VALUE, a non-empty list always fills both slots, and an empty list
     * leaves both null.
     */
    public static ProHealthBloodPressedItem[] getDayMaxMinData(List<ProHealthBloodPressedItem> list){
        ProHealthBloodPressedItem[] items = new ProHealthBloodPressedItem[2];//items[0]表示最高值，items[1]表示最低值
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        int len = list.size();

        for(int i=0;i<len;i++){
            int temp = 0;
            if(list.get(i).getSys_blood() > list.get(i).getDias_blood()){
                temp = list.get(i).getSys_blood();
            }else{
                temp = list.get(i).getDias_blood();
            }
            if(max < temp ){
                max = temp;
                items[0] = list.get(i);
            }
            if(min > temp){
                min = temp;
                items[1] = list.get(i);
            }
        }
        return items;
    }

    /**
     * 根据用户的年龄和性别，返回相应的正常高低水平值
     */
    public static int[] getShrinkAndDiastolic() {
        int[] data = new int[2]; //data[0]=收缩压高水平值,data[1]=舒张压高水平值
        UserInfo info = LocalDataManager.getUserInfo();
        int sex = 0;
        int year = 0;
        int month = 0;
        if (info != null) {
            sex = info.gender;
            // Age in whole years, counted from the year and month only; the day is ignored. If the
            // birth month is later than the current month, the year drops by one and 12 is added:
            // birth month 9 with current month 3 gives -6, then 6 months and one year less.
            year = new Date().getYear() + 1900 - info.year;
            month = new Date().getMonth() + 1 - info.month;
            if (month < 0) { year -= 1; month += 12; }
        } else {
            //月份默认1
            year = new Date().getYear() + 1900 - AppSharedPreferencesUtils.getInstance().getUserBirthday();
            sex = AppSharedPreferencesUtils.getInstance().getUserGender();
            month = 1;
        }
        // With age 0, the month picks the infant values. A month of 0, meaning the current month
        // is the birth month, falls to the last branch and returns 76/34.
        if (year == 0) {//年龄为0的月份算法
            if (month >= 1 && month <= 6) {//1-6个月
                data[0] = 70;
                data[1] = 30;
                return data;
            } else if (month > 6 && month <= 12) {//7-12个月
                data[0] = 90;
                data[1] = 35;
                return data;
            } else {
                data[0] = 76;
                data[1] = 34;
                return data;
            }
        } else if (year >= 1 && year <= 2) {//1-2
            data[0] = 85;
            data[1] = 40;
            return data;
        } else if (year > 2 && year <= 7) {//3-7
            data[0] = 85;
            data[1] = 55;
            return data;
        } else if (year > 7 && year <= 12) {//8-12
            data[0] = 90;
            data[1] = 60;
            return data;
        } else if (year > 12 && year <= 16) {//13-16
            data[0] = 100;
            data[1] = 70;
            return data;
        } else if (year > 16 && year <= 20) {//17-20
            // From 17 upward, sex 0 selects the first of each pair of values in most bands; for
            // example, age 18 with sex 0 gives 115/73 and any other sex gives 110/70.
            data[0] = sex != 0 ? 110 : 115;
            data[1] = sex != 0 ? 70 : 73;
            return data;
        } else if (year > 20 && year <= 25) {//21-25
            data[0] = sex != 0 ? 110 : 115;
            data[1] = sex != 0 ? 71 : 73;
            return data;
        } else if (year > 25 && year <= 30) {//26-30
            data[0] = sex != 0 ? 112 : 115;
            data[1] = sex == 0 ? 75 : 73;
            return data;
        } else if (year > 30 && year <= 35) {//31-35
            data[0] = sex == 0 ? 117 : 114;
            data[1] = sex != 0 ? 74 : 76;
            return data;
        } else if (year > 35 && year <= 40) {//36-40
            data[0] = sex == 0 ? 120 : 116;
            data[1] = sex == 0 ? 80 : 77;
            return data;
        } else if (year > 40 && year <= 45) {//41-45
            data[0] = sex == 0 ? 124 : 122;
            data[1] = sex == 0 ? 81 : 78;
            return data;
        } else if (year > 45 && year <= 50) {//46-50
            data[0] = sex != 0 ? 128 : 128;
            data[1] = sex == 0 ? 82 : 79;
            return data;
        } else if (year > 50 && year <= 55) {//51-55
            data[0] = sex != 0 ? 134 : 134;
            data[1] = sex == 0 ? 84 : 80;
            return data;
        } else if (year > 55 && year <= 60) {//56-60
            data[0] = sex == 0 ? 137 : 139;
            data[1] = sex == 0 ? 84 : 82;
            return data;
        } else if (year > 60 && year <= 65) {//61-65
            data[0] = sex == 0 ? 148 : 145;
            data[1] = sex == 0 ? 86 : 83;
            return data;
        }else{//66
            data[0] = 148;
            data[1] = 86;
            return data;
        }
    }
}
