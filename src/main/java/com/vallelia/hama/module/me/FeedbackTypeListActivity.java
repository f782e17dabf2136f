package com.vallelia.hama.module.me;

import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;

import java.util.ArrayList;

/**
 * Feedback: the user picks what the problem is about (R.array.feedback_types, the first being the
 * watch) and adds a remark; SendLogPresenter zips the logs (with the watch's log for the watch)
 * and hands the mail to a mail app. The title's right text opens the log screen.
 */
public class FeedbackTypeListActivity extends BaseActivity {
    private SendLogPresenter mSendLogPresenter;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_feedback_type_list;
    }

    @Override
    public void initData() {
        mSendLogPresenter = new SendLogPresenter(this);
        commonTitleBarHelper.initLayout(2).setTitle(R.string.feedback).setRightOnClick(v -> startActivity(LogActivity.class));
        ((android.widget.TextView) findViewById(R.id.title_right_tv)).setText(R.string.log_title);
        EditText remark = findViewById(R.id.et_remark);
        final String[] types = getResources().getStringArray(R.array.feedback_types);
        ListView listView = findViewById(R.id.lv_feedback_type);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, types));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            boolean isDevicePage = position == 0;
            if (isDevicePage) {
                showWaitDialog(null, false);
            }
            mSendLogPresenter.preZip(new ArrayList<>(), isDevicePage, "", getEditTextStr(remark), types[position],
                    String.valueOf(position), "", "", new IHttpCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            dismissWaitDialog();
                        }

                        @Override
                        public void onFaild(HttpException e) {
                            dismissWaitDialog();
                        }
                    });
        });
    }
}
