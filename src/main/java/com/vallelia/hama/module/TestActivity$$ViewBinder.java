/*
 * Wires TestActivity's views and clicks through ButterKnife. bind looks up each required view in
 * the source, stores thirteen of them in the activity's package-visible fields, and attaches a
 * debounced click listener to forty-one ids, all of which forward to the single
 * TestActivity.onClick switch. unbind only clears the stored fields. Every lookup is required, so
 * bind needs a layout that contains all of these ids. unbind is the reverse step and leaves the
 * listeners on the views.
 */
package com.vallelia.hama.module;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.hama.R;

public class TestActivity$$ViewBinder<T extends TestActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Works in a fixed order for each id: find the view, store it in the target field when there
     * is one, then add a listener when the id is in onClick's annotation. findRequiredView throws
     * when an id is missing, so a failure partway through leaves every later field unassigned.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each listener gets the clicked view as its
        // argument and never reads this variable, so reassigning it does not affect listeners
        // added earlier.
        View view;
        // The last argument only names the binding in the error that is thrown when R.id.tv_msg is
        // absent; it plays no part in the lookup.
        view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
        target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
        // The description names both a field and a method because this one view is both the stored
        // field and a click source. The same holds for every later binding whose description names
        // both.
        view = finder.findRequiredView(source, R.id.btn_unit, "field 'btn_unit' and method 'onClick'");
        target.btn_unit = finder.castView(view, R.id.btn_unit, "field 'btn_unit'");
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself after
        // the previous click, so a fast double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view on unchanged. TestActivity.onClick branches on its id,
                // which is why every listener in this method can share one handler.
                target.onClick(v);
            }
        });
        // Kept as a field so that onClick can relabel it between test and real track mode after
        // flipping BaseLocationPresenter.isTest.
        view = finder.findRequiredView(source, R.id.btn_test_location, "field 'btn_test_location' and method 'onClick'");
        target.btn_test_location = finder.castView(view, R.id.btn_test_location, "field 'btn_test_location'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Clicks cycle the weight unit in weightUnit, which writes the new label back through this
        // same field.
        view = finder.findRequiredView(source, R.id.btn_weight_unit, "field 'btn_weight_unit' and method 'onClick'");
        target.btn_weight_unit = finder.castView(view, R.id.btn_weight_unit, "field 'btn_weight_unit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Clicks flip BleSdkWrapper.isSupportWeight, and onClick relabels the button through this
        // field.
        view = finder.findRequiredView(source, R.id.btn_weight_other, "field 'btn_weight_other' and method 'onClick'");
        target.btn_weight_other = finder.castView(view, R.id.btn_weight_other, "field 'btn_weight_other'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Clicks start recoverDataToApp, which runs the migration on its own thread.
        view = finder.findRequiredView(source, R.id.btn_recover_data_to_app, "field 'btn_recover_data_to_app' and method 'onClick'");
        target.btn_recover_data_to_app = finder.castView(view, R.id.btn_recover_data_to_app, "field 'btn_recover_data_to_app'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The layout id tv_test_add_data_year is stored in the field tv_add_data_year. The names
        // differ, so a search of the layout by the field name will not find it. testAddData reads
        // the year count from this view.
        view = finder.findRequiredView(source, R.id.tv_test_add_data_year, "field 'tv_add_data_year'");
        target.tv_add_data_year = finder.castView(view, R.id.tv_test_add_data_year, "field 'tv_add_data_year'");
        // No listener here. The activity sets this view's clients and settings itself in testHtml.
        view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
        target.webview = finder.castView(view, R.id.webview, "field 'webview'");
        // playOrStopMusic writes "start" or "stop" into this field after each press.
        view = finder.findRequiredView(source, R.id.btn_music_control, "field 'mBtnMusicControl' and method 'onClick'");
        target.mBtnMusicControl = finder.castView(view, R.id.btn_music_control, "field 'mBtnMusicControl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Clicks open MainD139TestActivity.
        view = finder.findRequiredView(source, R.id.btn_device_139, "field 'mDevice139' and method 'onClick'");
        target.mDevice139 = finder.castView(view, R.id.btn_device_139, "field 'mDevice139'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // No click handler. showAllApp makes this list visible and fills it.
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
        // The field tvContent is declared as View, so the found view is assigned directly with no
        // cast. initData later resizes it through its layout params.
        target.tvContent = view;
        // Needs both a field and a listener: initData labels it from a stored preference, and
        // onClick flips that preference and relabels it.
        view = finder.findRequiredView(source, R.id.btn139, "field 'btn139' and method 'onClick'");
        target.btn139 = finder.castView(view, R.id.btn139, "field 'btn139'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here on, each id is bound only for its click. No field keeps the view, so unbind
        // has nothing to clear for these. The activity reaches the ones it relabels (btnHr,
        // btnLocation, btnServer) through findViewById.
        view = finder.findRequiredView(source, R.id.btn_copy_old_db, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This click and the next copy a database under a timestamped name and open a share
        // chooser.
        view = finder.findRequiredView(source, R.id.btn_copy_db, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_copy_sdk_db, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_fun, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_weather, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_null, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_weight_activity, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_upload, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_dialog, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Clicks run testAddData, which parses the year count from the tv_add_data_year field
        // bound above.
        view = finder.findRequiredView(source, R.id.btn_test_add_data, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btnUserInfo, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btnJumpService, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btnScanQcode, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btnApp, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btnTumblr, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btnYoutube, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btnPinterest, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btnYahoo, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btnStrava, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btnDial, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btnGetListDial, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btnDeletePlate, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btnGetDial, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Clicks hide the svLeft container.
        view = finder.findRequiredView(source, R.id.btn_gone, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btnMusic, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btnMusicSpo, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btnHr, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btnLog, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btnSencEmail, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btnLocation, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btnDialNew, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Clicks flip the test-server flag and rewrite AbstractHttpManager.BASE_URL to match.
        view = finder.findRequiredView(source, R.id.btnServer, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Last binding. Clicks show the supported-function info as indented JSON in tvMsg.
        view = finder.findRequiredView(source, R.id.btn_fun2, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Sets each of the thirteen stored fields back to null so the activity no longer refers to
     * those views. The listeners attached in bind are not removed, and views bound only for clicks
     * are untouched.
     */
    @Override
    public void unbind(T target) {
        target.tvMsg = null;
        target.btn_unit = null;
        target.btn_test_location = null;
        target.btn_weight_unit = null;
        target.btn_weight_other = null;
        target.btn_recover_data_to_app = null;
        target.tv_add_data_year = null;
        target.webview = null;
        target.mBtnMusicControl = null;
        target.mDevice139 = null;
        target.listview = null;
        target.tvContent = null;
        // A field added to bind needs a matching line here, otherwise it keeps its view after
        // unbind.
        target.btn139 = null;
    }
}
