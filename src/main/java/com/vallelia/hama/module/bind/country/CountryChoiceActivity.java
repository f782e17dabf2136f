/*
 * Shows a searchable, sectioned list of countries with a letter sidebar, and passes each user
 * action to CountryChoicePresenter, which calls back into this view to redraw. A sidebar touch
 * becomes a header position, and showSessionPositionTop moves that header to the top of the list.
 * When one jump is not enough, the move flag carries the rest of the scroll into the next
 * onScrolled callback. Picking a row saves its code and name, may reset the HTTP base URL, and
 * moves on to the login screen.
 */
package com.vallelia.hama.module.bind.country;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.http.AbstractHttpManager;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.http.HttpClient;
import com.vallelia.hama.common.recycleview.SpacingItemDecoration;
import com.vallelia.hama.customview.DrawableTextView;
import com.vallelia.hama.customview.SideBar;
import com.vallelia.hama.module.bind.helper.CommonTitleBarUtil;
import com.vallelia.hama.module.me.login.LoginOrRegisterActivity;

/**
 * @description 选择地区代码界面
 */

public class CountryChoiceActivity extends BaseActivity<CountryChoicePresenter> implements ICountryChoiceView {
    @Bind(R.id.country_recyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.country_sidebar)
    SideBar mCountrySidebar;
    @Bind(R.id.et_search_key)
    EditText mEtSerchKey;
    @Bind(R.id.tv_remind)
    DrawableTextView tvIntruction;

    InputMethodManager imm;

    public static final int REQUEST_CODE = 100;
    public static final int RESULT_CODE = 200;
    public static final String COUNTRY = "country";
    public static final String COUNTRY_CODE = "country_code";
    public static final String COUNTRY_NAME = "country_name";
    /**
     * Set only when the target header lay below the last visible row. The next onScrolled call
     * reads it and clears it to finish the scroll.
     */
    private boolean move;
    private static final int DRAWABLE_RIGHT = 2;
    private String mCountryCode;
    private String mCountryName;
    private String mCountry;

    @Override
    public void initViews() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        CommonTitleBarUtil.addTitleLeftAndMid(mActivity, 0, getResources().getString(R.string.register_area_code_choose),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        // The sidebar reports a session letter. The presenter turns it into that header's adapter
        // position and calls showSessionPositionTop.
        mCountrySidebar.setOnTouchingSessionChangedListener(session -> mPersenter.OnSessionChanged(session));
        // A grid with one span, so rows stack in a single column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 1));
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.size1dp),
                1, true));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int recyclerViewHeight = recyclerView.getHeight();
                // After scrollToPosition the target sits near the bottom, so scrolling by the list
                // height less 40dp lifts it toward the top. With a 1200px list on a 3x screen that
                // is 1200 − 120 = 1080px. Clearing move first stops the scroll that scrollBy
                // itself causes from repeating the jump.
                if (move) {
                    move = false;
                    recyclerView.scrollBy(0, recyclerViewHeight - ScreenUtil.dip2px(40));
                }

            }
        });
        mEtSerchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit. For non-empty text the presenter hides the sidebar and
                // filters the list; an emptied box restores the full list and the sidebar.
                mPersenter.doSearch(s.toString());
            }
        });
        mEtSerchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key hides the keyboard. Returning false in every case lets the
                // editor go on with its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mEtSerchKey.clearFocus();
                    if(imm != null){
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                return false;
            }
        });

        tvIntruction.setOnDrawableRightListener(new DrawableTextView.OnDrawableRightListener() {
            @Override
            public void onDrawableRightClick() {
                // Tapping the right-hand drawable of the notice text opens the instruction screen.
                startActivity(IntructionActivity.class);
            }
        });
    }


    @Override
    public void initData() {
        // The incoming code may be absent. In that case the presenter returns null and no row is
        // pinned at the top.
        mCountryCode = getIntent().getStringExtra(COUNTRY_CODE);
        CountryInfo countryInfo = mPersenter.initDefaultCountry(mCountryCode);
        if (countryInfo != null) {
            mCountryName = countryInfo.countryName;
            mCountry = countryInfo.session;
        }
        // Must follow initDefaultCountry, because the adapter puts the pinned copy above the full
        // list only if that copy already exists.
        mPersenter.initCountryAdapter();

    }

    @Override
    public void showSideBar(boolean isShow) {
        mCountrySidebar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCountryList(CountryAdapter countryAdapter) {
        // Runs again after every search, so the click listener and adapter are set anew each time.
        // The current mCountryCode is then marked as chosen again on the refilled list.
        countryAdapter.setOnClickItemListener((view, info) -> mPersenter.ChooseCountryInfo());
        mRecyclerView.setAdapter(countryAdapter);
        mPersenter.initCountryInfo(mCountryCode);
    }

    @Override
    public void confirmChooseCountryInfo(CountryInfo countryInfo) {
        mCountryCode = countryInfo.countryCode;
        mCountryName = countryInfo.countryName;
        mCountry = countryInfo.session;
        // The choice is saved through SPUtils under these two keys. Code "1" also switches the
        // HTTP layer to a reset base URL before the login screen opens.
        SPUtils.put("choice_country_code", mCountryCode);
        SPUtils.put("choice_country_name",mCountryName);
        if ("1".equals(mCountryCode)) {
            AbstractHttpManager.resetServerBaseUrl(true);
            HttpClient.setNeedRestUrl(true);
        }
        startActivity(new Intent(mActivity, LoginOrRegisterActivity.class));
        // Finishing this screen means that pressing back on the login screen does not return here.
        ActivityCompat.finishAfterTransition(this);
    }


    @Override
    public void showSideBarContent(String[] sessions) {
        mCountrySidebar.setSideBarSessions(sessions);
    }

    @Override
    public void showSessionPositionTop(int positon) {
        // The cast relies on the GridLayoutManager set in initViews.
        GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
        // Example with rows 5 to 12 visible: position 3 uses scrollToPosition, position 8 scrolls
        // by the top of child 8 − 5 = 3, and position 20 is scrolled into view and sets move.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();

        // 即将滚动的位置在第一个可见项之前，则使用scrollToPosition方法滚动
        if (positon <= firstPosition) {
            mRecyclerView.scrollToPosition(positon);
            // 即将滚动的位置在第一个可见项之后，最后一个可见项之前
        } else if (positon <= lastPosition) {
            // 计算该项与顶部的高度，然后使用scrollBy方法滚动
            int top = mRecyclerView.getChildAt(positon - firstPosition).getTop();
            // getChildAt counts only visible children, hence the offset by firstPosition.
            // Scrolling by that child's top brings it to the top edge.
            mRecyclerView.scrollBy(0, top);
            // 如果即将滚动的项在最后一个可见项之后，则先使用scrollToPosition方法将要滚动到的项滚动到可见项，
            // 此时该项位于最后一项，然后再调用移动的方法，将该项移动到顶部
        } else {
            mRecyclerView.scrollToPosition(positon);
            // The second half of this scroll happens in the onScrolled listener.
            move = true;
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_country_choose;
    }

}
