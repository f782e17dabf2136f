/*
 * Shows health detail charts for sport, sleep, heart rate and oxygen, by week, month or year. A
 * top chart pager shows the periods, and a bottom tabbed pager shows per-category detail. A
 * background task fills twelve page-data lists, one for each category and period. It loads a quick
 * first batch and then merges in more pages, and then posts updateDatas to the handler.
 * updateDatas picks one list from the current pageType and weekMonthYear, hands it to the chart,
 * and refreshes the visible bottom fragment. The icon button changes the period, and the bottom
 * pager changes the category; both call updateDatas again.
 */
package com.vallelia.hama.module.detail;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseFragment;
import com.vallelia.hama.customview.DetailChart;
import com.vallelia.hama.customview.DetailViewPager;
import com.vallelia.hama.customview.RgSleepOxgen;
import com.vallelia.hama.customview.SlidingTabLayout;
import com.vallelia.hama.module.detail.adapter.MyPagerAdapter;
import com.vallelia.hama.util.FunctionHelper;
import com.vallelia.hama.util.PageDataUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 详情fragment
 *
 */
public class DetailFragment extends BaseFragment<DetailPresenterCard> implements DetailViewPager.PageListener {
    /**
     * Static, so every DetailFragment instance shares this one pool. A cached pool starts a new
     * thread whenever no idle thread is free.
     */
    public static ExecutorService executorService = Executors.newCachedThreadPool();
    @Bind(R.id.chart_container)
    DetailViewPager chartContainer;
    @Bind(R.id.chart_type_tv)
    TextView chartTypeTv;
    @Bind(R.id.bottomViewPager)
    ViewPager mBottomViewPager;
    @Bind(R.id.details_change_item)
    SlidingTabLayout tabLayout;
    @Bind(R.id.rg_sleep_oxgen)
    RgSleepOxgen rg_sleep_oxgen;

    /**
     * These lists are replaced by LoadDataTask on a pool thread and read by updateDatas on the
     * handler's thread. They stay null until the first load assigns them, and updateDatas passes
     * them to the chart as they are.
     */
    private CopyOnWriteArrayList<DetailChart.PageData> sportWeekData;
    private CopyOnWriteArrayList<DetailChart.PageData> sportMonthData;
    private CopyOnWriteArrayList<DetailChart.PageData> sportYearData;
    private CopyOnWriteArrayList<DetailChart.PageData> sleepWeekData;
    private CopyOnWriteArrayList<DetailChart.PageData> sleepMonthData;
    private CopyOnWriteArrayList<DetailChart.PageData> sleepYearData;
    private CopyOnWriteArrayList<DetailChart.PageData> heartWeekData;
    private CopyOnWriteArrayList<DetailChart.PageData> heartMonthData;
    private CopyOnWriteArrayList<DetailChart.PageData> heartYearData;

    private CopyOnWriteArrayList<DetailChart.PageData> oxgenWeekData;
    private CopyOnWriteArrayList<DetailChart.PageData> oxgenMonthData;
    private CopyOnWriteArrayList<DetailChart.PageData> oxgenYeayData;

    /**
     * These two values together choose which of the twelve lists is shown. weekMonthYear changes
     * when the icon is clicked, and pageType changes when a bottom tab is selected.
     */
    private WeekMonthYearEnum weekMonthYear = WeekMonthYearEnum.WEEK;
    private PageTypeEnum pageType = PageTypeEnum.SPORT;

    //第一次加载数据量 和第二次加载数据量
    private int firstLoadIndex = 3;
    /**
     * This is an upper limit on how many extra pages the second load asks for, whatever index the
     * presenter reports.
     */
    private int secondLoadIndex = 4;
    /**
     * The same task object is created once and then executed again each time the fragment becomes
     * visible, so every visit reloads all twelve lists.
     */
    private DetailFragment.LoadDataTask task;
    /**
     * This Handler uses the looper of the thread that builds the fragment. LoadDataTask uses it to
     * run updateDatas back on that thread.
     */
    private Handler handler = new Handler();
    /**
     * This stays null until the first onVisiable. It is rebuilt only when the heart-rate setting
     * changes.
     */
    private MyPagerAdapter bottomAdapter;
    //底部标签标题
    int[] titleRes = new int[0];
    /**
     * Holds the heart-rate setting from the last time the tabs were built. onVisiable compares it
     * with the current setting to see if the tabs must be rebuilt.
     */
    private boolean isHr = true;

    @Override
    public void initView() {
        isHr = FunctionHelper.isHr();
        mBottomViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Bottom tab positions map to categories: 0 is sport, 1 is sleep and 2 is heart
                // rate. Each case also changes the background and records a statistics event. Any
                // other position leaves pageType as it was but still refreshes the data.
                switch (position) {
                    case 0:
                        //运动
                        mRootView.setBackgroundResource(R.drawable.bg_day);
                        pageType = PageTypeEnum.SPORT;
                        setBaiduStat("F1", "活动详情");
                        break;
                    case 1:
                        //睡眠
                        mRootView.setBackgroundResource(R.drawable.bg_sleep);
                        pageType = PageTypeEnum.SLEEP;
                        setBaiduStat("F3", "睡眠详情");
                        break;
                    case 2:
                        //心率
                        mRootView.setBackgroundResource(R.drawable.bg_heart);
                        pageType = PageTypeEnum.HEARTRATE;
                        setBaiduStat("F5", "心率详情");
                        break;
                    default:
                        break;
                }
                updateDatas();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        task = new LoadDataTask();
        chartContainer.setListener(this);


    }


    @Override
    protected void onVisiable() {
        super.onVisiable();
        // The load starts before the bottom pager is built. It ends by posting updateDatas, which
        // reads bottomAdapter, so the adapter is normally in place by the time the post runs.
        executorService.execute(task);

        //底部viewpager
        if (isHr != FunctionHelper.isHr() || bottomAdapter == null) {
            isHr = FunctionHelper.isHr();
            ArrayList<TabBean> tembList = new ArrayList<>();
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (FunctionHelper.isHr()) {
                titleRes = new int[]{R.string.activity_title_str, R.string.sleep_title_str, R.string.heart_title_str};
            } else {
                titleRes = new int[]{R.string.activity_title_str, R.string.sleep_title_str};
            }
            for (int i = 0; i < titleRes.length; i++) {
                // Existing child fragments are reused only if their count equals the new tab
                // count. For example, with heart rate on there are 3 titles: 3 existing fragments
                // are reused by position, but 2 would be replaced by 3 new DetailBottomFragment
                // instances.
                if (fragments != null && fragments.size() == titleRes.length) {
                    tembList.add(new TabBean(getString(titleRes[i]), fragments.get(i)));
                } else {
                    tembList.add(new TabBean(getString(titleRes[i]), new DetailBottomFragment()));
                }
            }

            bottomAdapter = new MyPagerAdapter(tembList, getChildFragmentManager());
            mBottomViewPager.setAdapter(bottomAdapter);
            // The limit equals the tab count, so no bottom page is ever dropped as offscreen.
            mBottomViewPager.setOffscreenPageLimit(tembList.size());
            tabLayout.setViewPager(mBottomViewPager, getChildFragmentManager(), tembList);
            // Turning heart rate off removes the third tab. If that tab was showing, the category
            // goes back to sport at position 0 so pageType always points at a tab that exists.
            if (!isHr && pageType == PageTypeEnum.HEARTRATE) {
                pageType = PageTypeEnum.SPORT;
                mBottomViewPager.setCurrentItem(0);
            }
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_detail;
    }


    /**
     * Each tap moves the period one step in a loop: WEEK becomes MONTH, MONTH becomes YEAR, and
     * YEAR becomes WEEK. The label text and a statistics event change with it, and then the chart
     * is refreshed.
     */
    @OnClick(R.id.chart_type_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chart_type_iv:
                //切换
                switch (weekMonthYear) {
                    case WEEK:
                        weekMonthYear = WeekMonthYearEnum.MONTH;
                        chartTypeTv.setText(R.string.chart_type_month_str);
                        setBaiduStat("F2", "日历1");
                        break;
                    case MONTH:
                        weekMonthYear = WeekMonthYearEnum.YEAR;
                        chartTypeTv.setText(R.string.chart_type_year_str);
                        setBaiduStat("F4", "日历2");
                        break;
                    case YEAR:
                        weekMonthYear = WeekMonthYearEnum.WEEK;
                        chartTypeTv.setText(R.string.chart_type_week_str);
                        setBaiduStat("F6", "日历3");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        updateDatas();
    }

    /**
     * Hides the sleep/oxygen toggle, gives the chart the list that matches pageType and
     * weekMonthYear, and then calls update on the bottom fragment at the pager's current position.
     * For example, SLEEP with MONTH sends sleepMonthData. The bottom update always gets
     * heartYearData, whatever the category. bottomAdapter must already exist, since its item is
     * cast to DetailBottomFragment here.
     */
    private void updateDatas() {

        if (rg_sleep_oxgen != null)
            rg_sleep_oxgen.setVisibility(View.GONE);

        switch (pageType) {
            case SPORT:
                //运动
                switch (weekMonthYear) {
                    case WEEK:
                        chartContainer.setDatas(sportWeekData, weekMonthYear, pageType);
                        break;
                    case MONTH:
                        chartContainer.setDatas(sportMonthData, weekMonthYear, pageType);
                        break;
                    case YEAR:
                        chartContainer.setDatas(sportYearData, weekMonthYear, pageType);
                        break;
                    default:
                        break;
                }
                break;
            case SLEEP:
                //睡眠
                switch (weekMonthYear) {
                    case WEEK:
                        chartContainer.setDatas(sleepWeekData, weekMonthYear, pageType);
                        break;
                    case MONTH:
                        chartContainer.setDatas(sleepMonthData, weekMonthYear, pageType);
                        break;
                    case YEAR:
                        chartContainer.setDatas(sleepYearData, weekMonthYear, pageType);
                        break;
                    default:
                        break;
                }
                break;

            case OXGEN:
                //血氧
                switch (weekMonthYear) {
                    case WEEK:
                        chartContainer.setDatas(oxgenWeekData, weekMonthYear, pageType);
                        break;
                    case MONTH:
                        chartContainer.setDatas(oxgenMonthData, weekMonthYear, pageType);
                        break;
                    case YEAR:
                        chartContainer.setDatas(oxgenYeayData, weekMonthYear, pageType);
                        break;
                    default:
                        break;
                }
                break;

            case HEARTRATE:
                //心率
                switch (weekMonthYear) {
                    case WEEK:
                        chartContainer.setDatas(heartWeekData, weekMonthYear, pageType);
                        break;
                    case MONTH:
                        chartContainer.setDatas(heartMonthData, weekMonthYear, pageType);
                        break;
                    case YEAR:
                        chartContainer.setDatas(heartYearData, weekMonthYear, pageType);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        ((DetailBottomFragment) bottomAdapter.getItem(mBottomViewPager.getCurrentItem())).update(weekMonthYear, pageType, heartYearData);
    }

    /**
     * The top chart calls this when its page changes. The page's data goes to the bottom fragment
     * that is currently showing.
     */
    @Override
    public void onPageSelected(DetailChart.PageData data, int page) {
        // This returns early once the fragment is detached from its activity, so a late callback
        // does not touch the bottom pager.
        if (getActivity() == null) return;
        DetailBottomFragment bottomfragment = (DetailBottomFragment) bottomAdapter.getItem(mBottomViewPager.getCurrentItem());
        bottomfragment.updateByTopScroll(data);
    }

    /**
     * Runs on the shared pool. It first loads firstLoadIndex pages for each of the twelve category
     * and period pairs. Then, if the presenter reports any pages beyond that, it loads more for
     * sport, sleep and heart. Finally it posts a refresh to the handler.
     */
    public class LoadDataTask extends Thread {

        @Override
        public void run() {
            // The first batch replaces all twelve list fields with new lists. A second call to run
            // therefore starts from scratch instead of adding onto the last run's data.
            super.run();
            //第一次快速加载
            sportWeekData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.WEEK, PageTypeEnum.SPORT, firstLoadIndex, null);
            sportMonthData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.MONTH, PageTypeEnum.SPORT, firstLoadIndex, null);
            sportYearData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.YEAR, PageTypeEnum.SPORT, firstLoadIndex, null);

            sleepWeekData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.WEEK, PageTypeEnum.SLEEP, firstLoadIndex, null);
            sleepMonthData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.MONTH, PageTypeEnum.SLEEP, firstLoadIndex, null);
            sleepYearData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.YEAR, PageTypeEnum.SLEEP, firstLoadIndex, null);

            heartWeekData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.WEEK, PageTypeEnum.HEARTRATE, firstLoadIndex, null);
            heartMonthData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.MONTH, PageTypeEnum.HEARTRATE, firstLoadIndex, null);
            heartYearData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.YEAR, PageTypeEnum.HEARTRATE, firstLoadIndex, null);

            oxgenWeekData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.WEEK, PageTypeEnum.OXGEN, firstLoadIndex, null);
            oxgenMonthData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.MONTH, PageTypeEnum.OXGEN, firstLoadIndex, null);
            oxgenYeayData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.YEAR, PageTypeEnum.OXGEN,firstLoadIndex, null);

            //第二次慢速加载
            if (mPersenter.getIndex(WeekMonthYearEnum.WEEK) > 0 || mPersenter.getIndex(WeekMonthYearEnum.MONTH) > 0 || mPersenter.getIndex(WeekMonthYearEnum.YEAR) > 0) {
                // The page count is the presenter index capped at secondLoadIndex. An index of 7
                // loads 4 more pages, and an index of 2 loads 2. Week and month pages are merged
                // by title, so pages already in the first batch are not added again.
                removeRepetition(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.WEEK, PageTypeEnum.SPORT, mPersenter.getIndex(WeekMonthYearEnum.WEEK) > secondLoadIndex ? secondLoadIndex : mPersenter.getIndex(WeekMonthYearEnum.WEEK), null), sportWeekData);
                removeRepetition(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.WEEK, PageTypeEnum.SLEEP, mPersenter.getIndex(WeekMonthYearEnum.WEEK) > secondLoadIndex ? secondLoadIndex : mPersenter.getIndex(WeekMonthYearEnum.WEEK), null), sleepWeekData);
                removeRepetition(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.WEEK, PageTypeEnum.HEARTRATE, mPersenter.getIndex(WeekMonthYearEnum.WEEK) > secondLoadIndex ? secondLoadIndex : mPersenter.getIndex(WeekMonthYearEnum.WEEK), null), heartWeekData);
                removeRepetition(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.MONTH, PageTypeEnum.SPORT, mPersenter.getIndex(WeekMonthYearEnum.MONTH) > secondLoadIndex ? secondLoadIndex : mPersenter.getIndex(WeekMonthYearEnum.MONTH), null), sportMonthData);
                removeRepetition(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.MONTH, PageTypeEnum.SLEEP, mPersenter.getIndex(WeekMonthYearEnum.MONTH) > secondLoadIndex ? secondLoadIndex : mPersenter.getIndex(WeekMonthYearEnum.MONTH), null), sleepMonthData);
                removeRepetition(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.MONTH, PageTypeEnum.HEARTRATE, mPersenter.getIndex(WeekMonthYearEnum.MONTH) > secondLoadIndex ? secondLoadIndex : mPersenter.getIndex(WeekMonthYearEnum.MONTH), null), heartMonthData);
                // Year pages are appended with addAll and no title check, so any overlap with the
                // first batch stays in the list.
                sportYearData.addAll(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.YEAR, PageTypeEnum.SPORT, mPersenter.getIndex(WeekMonthYearEnum.YEAR) > secondLoadIndex ? secondLoadIndex : mPersenter.getIndex(WeekMonthYearEnum.YEAR), null));
                sleepYearData.addAll(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.YEAR, PageTypeEnum.SLEEP, mPersenter.getIndex(WeekMonthYearEnum.YEAR) > secondLoadIndex ? secondLoadIndex : mPersenter.getIndex(WeekMonthYearEnum.YEAR), null));
                heartYearData.addAll(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.YEAR, PageTypeEnum.HEARTRATE, mPersenter.getIndex(WeekMonthYearEnum.YEAR) > secondLoadIndex ? secondLoadIndex : mPersenter.getIndex(WeekMonthYearEnum.YEAR), null));
            }
            // The refresh is posted instead of called directly because it touches views. It needs
            // to run on the handler's thread, not on this pool thread.
            handler.post(() -> outerFragment().updateDatas());
        }

        /**
         * Returns the fragment that owns this task, for use inside the posted lambda.
         */
        private DetailFragment outerFragment() {
            return DetailFragment.this;
        }
    }

    /**
     * Adds to allData each item of appendData whose title is not already there, and keeps the
     * order of appendData. allData must be non-null.
     */
    private void removeRepetition(CopyOnWriteArrayList<DetailChart.PageData> appendData, CopyOnWriteArrayList<DetailChart.PageData> allData) {
        // A null or empty batch changes nothing.
        if (appendData == null || appendData.size() == 0) return;
        for (int i = 0; i < appendData.size(); i++) {
            boolean isRepetition = false;
            // allData.size() is read again on each pass, so items added earlier in the same call
            // are checked too. For example, with allData titles [A, B] and appendData [B, C, C],
            // only the first C is added.
            for (int j = 0; j < allData.size(); j++) {
                if (appendData.get(i).title.equals(allData.get(j).title)) {
                    isRepetition = true;
                    break;
                }
            }
            // Titles are compared with equals, so every appended item must have a non-null title.
            if (isRepetition == false) {
                allData.add(appendData.get(i));
            }
        }
    }
}
