/*
 * Loads blood pressure records from ProHealthDataManager for a day, a week or a month and hands
 * them to the view held in mWeak, and only when mWeak.get() returns one. Day data goes out as the
 * raw records, each with its date set from its record date. Week and month data are first grouped
 * by day and reduced to one average per group by getAvgData. Both week and month results go to the
 * view's getWeekAvgData.
 */
package com.vallelia.hama.module.bloodpressure;

import com.vallelia.hama.base.BasePresenter;
import com.vallelia.hama.data.database.ProHealthDataManager;
import com.vallelia.hama.data.database.bean.ProHealthBloodPressedItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BloodPressurePresenter extends BasePresenter<IBloodPressView> {

    /**
     * Copies each record's record date into its date field before passing the list on, so the view
     * can read either field.
     */
    public void getDayData(int year,int month,int day) {
        List<ProHealthBloodPressedItem> list = ProHealthDataManager.getProHealthBloodPressedItemByDay(year,month,day);
        List<ProHealthBloodPressedItem> beanList = new ArrayList<>();
        for (ProHealthBloodPressedItem item : list){
            item.setDate(item.getRecordDate());
            beanList.add(item);
        }
        if(mWeak.get() != null){
            mWeak.get().getDayData(beanList);
        }

    }

    public void getWeekAvgData(int year,int week) {

    	List<ProHealthBloodPressedItem> qq = ProHealthDataManager.getProHealthBloodPressedItmeWeekList(year,week);
    	List<HealthBloodPressedItemAvg> datas = getAvgData(qq);

        if(mWeak.get() != null){
            mWeak.get().getWeekAvgData(datas);
        }
    }

    /**
     * Month averages are delivered through getWeekAvgData, the same view callback that week data
     * uses.
     */
    public void getMonthAvgData(int year, int month) {

    	List<ProHealthBloodPressedItem> qq = ProHealthDataManager.getProHealthBloodPressedItemMonthList(year, month);

        if(mWeak.get() != null){
        	mWeak.get().getWeekAvgData(getAvgData(qq));
        }
    }

    /**
     * Groups the records under the sum of their year, month and day numbers, then builds one
     * average per group. The date is taken from the group's first record, and each reading is
     * averaged with integer division, so systolic 120 and 125 give 122. Groups are read in HashMap
     * key order, which is not sorted, so callers that need order must sort; the helper's
     * getBloodPressureAvgList does this.
     */
    private List<HealthBloodPressedItemAvg> getAvgData(List<ProHealthBloodPressedItem> qq){

        List<HealthBloodPressedItemAvg> datas = new ArrayList<>();

        int ss = 0;
        int aa = 0;
        Map<Integer,List<ProHealthBloodPressedItem>> map = new HashMap<>();
        int s = qq.size();
        for(int i = 0; i < s; i++){
        	ProHealthBloodPressedItem q = qq.get(i);
        	int k = q.getYear() + q.getMonth() + q.getDay();//get key
            if(map.containsKey(k)){
                map.get(k).add(q);
            }else{
                List<ProHealthBloodPressedItem> temp = new ArrayList<>();
                temp.add(q);
                map.put(k, temp);
            }
        }
        
        Set<Integer> sets = map.keySet();
        Iterator it = sets.iterator();
        while(it.hasNext()){
        	Integer key = (Integer)it.next();
        	List<ProHealthBloodPressedItem> temp = map.get(key);
        	ss = 0; aa = 0;
        	
        	int len = temp.size();
        	for(int j = 0; j < len; j++){
        		ProHealthBloodPressedItem item = temp.get(j);
        		// ss collects the diastolic readings and aa the systolic ones, and they are set
        		// below as the diastolic and systolic averages to match.
        		ss += item.getDias_blood();
    			aa += item.getSys_blood();
        	}
        	HealthBloodPressedItemAvg t = new HealthBloodPressedItemAvg();
        	ProHealthBloodPressedItem t1 = temp.get(0);
        	t.setDate(t1.getRecordDate());
        	t.setDias_blood_avg(ss/temp.size());
        	t.setSys_blood_avg(aa/temp.size());
        	datas.add(t);
        }

        return datas;
    }
}
