/*
 * Shows and edits the signed-in user's profile: nickname, avatar, birthday, sex, height, weight
 * and area. initData binds the views and the title bar, then asks the presenter for the user, and
 * the answer comes back through getUserInfo. That callback clones the loaded bean twice: userBean
 * is the working copy that every picker and the nickname watcher edit, and origenUser stays as
 * loaded. The title bar's right button checks preconditions that depend on login state, then
 * passes userBean to saveUser; the outcome arrives in saveUserInfo. Avatar changes go through
 * PhotoHelper and then the presenter's uploadHeader, whose result arrives in uploadHeader.
 */
package com.vallelia.hama.module.me;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.bean.UserBean;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.common.photo.PhotoHelper;
import com.vallelia.hama.customview.CircleImageView;
import com.vallelia.hama.customview.WheelViewDialog;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.data.sp.ProSpDataManager;
import com.vallelia.hama.module.weight.WeightDataHelper;
import com.vallelia.hama.util.DialogUtil;
import com.vallelia.hama.util.UnitUtil;

import java.io.InputStream;

public class MineInfoActivity extends BaseActivity<MineInfoPresenter> implements IUserInfoManagerView, View.OnClickListener {
    private CircleImageView mine_header;

    private TextView tv_username;

    private TextView tv_birthday;

    private EditText ed_username;

    private TextView tv_sex;

    private TextView tv_height;

    private TextView tv_weight;

    private TextView tvArea;

    private RelativeLayout iv_birthday;

    private RelativeLayout iv_sex;

    private RelativeLayout iv_height;

    private RelativeLayout iv_weight;

    /**
     * Assigned only in getUserInfo, so the pickers and the save button expect that callback to
     * have run; the nickname watcher checks for null instead.
     */
    private UserBean userBean;
    private UserBean origenUser;

    /**
     * Created in initData and shared by the avatar dialog, onActivityResult and
     * onRequestPermissionsResult.
     */
    PhotoHelper photoHelper;

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.peronal_information).
                setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The animation starts first, so each early return below closes it; on the
                        // save path saveUserInfo closes it when the result arrives.
                        commonTitleBarHelper.startRightAnimation();
                        // A logged-in user needs a network connection and a non-empty nickname;
                        // otherwise the save needs a connected band through BleSdkWrapper.
                        if (CacheHelper.getInstance().isLogin()) {
                            if (!NetworkUtil.checkNetworkConnect(IdoApp.getAppContext())) {
                                showToast(R.string.no_network_tips);
                                commonTitleBarHelper.closeAnimation();
                                return;
                            }
                            if (TextUtils.isEmpty(getEditTextStr(ed_username))) {
                                showToast(R.string.input_nick_name);
                                ed_username.requestFocus();
                                commonTitleBarHelper.closeAnimation();
                                return;
                            }
                            mPersenter.saveUser(userBean);
                        } else {
                            if (!BleSdkWrapper.isConnected()) {
                                showToast(R.string.disConnected);
                                commonTitleBarHelper.closeAnimation();
                                return;
                            }
                            mPersenter.saveUser(userBean);
                        }
                        // Runs right after saveUser on both branches, so the stat and the stored
                        // height are written before the save result is known and even if the save
                        // then fails.
                        if (userBean.gender == 0) {
                            setBaiduStat("V1", "个人资料界面性别-男");
                        }else{
                            setBaiduStat("V2", "个人资料界面性别-女");
                        }
                        AppSharedPreferencesUtils.getInstance().setUserHeight(userBean.height);
                    }
                });
        mine_header = findViewById(R.id.mine_header);

        tv_username = findViewById(R.id.mine_name);

        ed_username = findViewById(R.id.personal_username);

        tv_birthday = findViewById(R.id.personal_birthday);

        tv_sex = findViewById(R.id.personal_sex);

        tv_height = findViewById(R.id.personal_height);

        tv_weight = findViewById(R.id.personal_weight);

        tvArea = findViewById(R.id.tv_area);
        iv_birthday = findViewById(R.id.personal_birthday_to);

        iv_sex = findViewById(R.id.personal_sex_to);

        iv_height = findViewById(R.id.personal_height_to);

        iv_weight = findViewById(R.id.personal_weight_to);

        // Loaded here so both getUserInfo and the sex picker can index it.
        sexArray = getResources().getStringArray(R.array.unit_sex);

        mine_header.setOnClickListener(this);

        iv_sex.setOnClickListener(this);

        iv_height.setOnClickListener(this);

        iv_weight.setOnClickListener(this);

        iv_birthday.setOnClickListener(this);

        ed_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Mirrors the edit box into the header name on every keystroke.
                tv_username.setText(getEditTextStr(ed_username));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text typed before the user loads is not stored; getUserInfo assigns userBean
                // before calling setText, so its own setText does reach the bean.
                if (userBean != null) {
                    userBean.username = getEditTextStr(ed_username);
                }

            }
        });
        photoHelper = new PhotoHelper(this);
        // The loaded user is delivered through getUserInfo.
        mPersenter.getUserBean();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PhotoHelper returns a bitmap only for a result that yields a new image; for a null
        // result nothing changes.
        Bitmap bitmap = photoHelper.onActivityResult(requestCode, resultCode, data);
        if (bitmap != null) {
            mine_header.setImageBitmap(bitmap);
            // The preview and the is_set_headimg flag update at once, before uploadHeader reports
            // whether the upload succeeded.
            mPersenter.uploadHeader();
            SPUtils.put("is_set_headimg", true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 with its first permission granted opens the capture screen; a
        // denial does nothing here.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            photoHelper.jumpCaptureActivity(1);
        }
    }

    @Override
    public void getUserInfo(UserVO userVO) {
        // Cloning keeps edits off userVO's bean; origenUser keeps a second copy as loaded.
        userBean = (UserBean) userVO.userBean.clone();
        origenUser = (UserBean) userVO.userBean.clone();
        mine_header.setImageBitmap(userVO.headerBitmap);
        ed_username.setText(userVO.userBean.username);
        tv_username.setText(userVO.userBean.username);
        tv_birthday.setText(userVO.birthday);
        // Maps the 1-based gender to a 0-based array index: gender 0 or 1 gives 0, gender 2 gives
        // 1; any index at or past the array's last slot is then forced to 1.
        int sexPos = userVO.userBean.gender -1 <= 0 ?0:userVO.userBean.gender -1;
        if(sexPos >= sexArray.length -1){
            sexPos = 1;
        }
        tv_sex.setText(sexArray[sexPos]);
        tv_weight.setText(String.valueOf(userVO.weightStr));
        tv_height.setText(String.valueOf(userVO.heightStr));
        // Puts the cursor after the loaded name.
        ed_username.setSelection(ed_username.getText().toString().length());
        // The area comes from the choice_country_name preference, with a built-in name when it is
        // unset.
        tvArea.setText((String) SPUtils.get("choice_country_name", "中国"));
    }

    @Override
    public void saveUserInfo(boolean issuess) {
        // Closes the animation on either outcome; only success leaves the screen.
        commonTitleBarHelper.closeAnimation();
        if (issuess) {
            showToast(R.string.set_success);
            finish();
        } else {
            showToast(R.string.set_fail);
        }

    }

    @Override
    public void uploadHeader(boolean isSuccess) {
        LogUtil.d("isSuccess:" + isSuccess);
        if (isSuccess) {
            // Copies the new headerUrl from the stored current user so a later save of userBean
            // carries it.
            userBean.headerUrl = ProSpDataManager.getCurrentUserBean().headerUrl;
        }
    }

    private String[] sexArray;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_header:
                // The callback runs when the photo is removed: it shows the bundled default avatar
                // and clears is_set_headimg, with no upload.
                photoHelper.showPhotosDaiglog(this, new IRemovePhotoCallBack() {
                    @Override
                    public void onSuccess() {
                        InputStream is = getResources().openRawResource(R.drawable.default_header);
                        Bitmap mBitmap = BitmapFactory.decodeStream(is);
                        mine_header.setImageBitmap(mBitmap);
                        SPUtils.put("is_set_headimg", false);
                        showToast(R.string.remove_photo_success);
                    }
                });
                break;
            case R.id.personal_birthday_to:
                // The wheel opens at the current birthday, and a selection updates both the bean
                // and the label.
                DialogUtil.showWheelBirthDayDialog(MineInfoActivity.this,
                        new int[]{userBean.year, userBean.month, userBean.day},
                        new WheelViewDialog.OnSelectClick() {
                            @Override
                            public void onSelect(int year, int month, int day) {
                                userBean.year = year;
                                userBean.month = month;
                                userBean.day = day;
                                tv_birthday.setText(getString(R.string.person_birth, year, month, day));
                            }
                        });
                break;
            case R.id.personal_sex_to:
                // Gender is 1-based and the wheel 0-based: gender 2 opens at index 1, gender 0 or
                // 1 at index 0; onSelect stores position + 1.
                int sexIndex = userBean.gender > 0 ? userBean.gender - 1 : 0;
                DialogUtil.showWheelSexDialog(MineInfoActivity.this, sexIndex, new WheelViewDialog.OnSelectClick() {
                    @Override
                    public void onSelect(int position, int month, int day) {
                        userBean.gender = position + 1;
                        tv_sex.setText(sexArray[position]);
                    }
                });
                break;

            case R.id.personal_height_to:
                // In metric mode the wheel gives centimetres, and heightLb is refilled as total
                // inches so both fields agree.
                if (BleSdkWrapper.isDistUnitKm()) {
                    DialogUtil.showWheelHeightDialog(MineInfoActivity.this, userBean.height, new WheelViewDialog.OnSelectClick() {
                        @Override
                        public void onSelect(int height, int feet, int inch) {
                            userBean.height = height;
                            userBean.heightLb = UnitUtil.cm2inchs(height);
                            tv_height.setText(userBean.height + " " + IdoApp.getString(R.string.unit_cm));
                        }
                    });
                } else {
                    DialogUtil.showWheelHeightMileDialog(MineInfoActivity.this, userBean.heightLb, new WheelViewDialog.OnSelectClick() {
                        @Override
                        public void onSelect(int feet, int inch, int flag) {
                            // the feet wheel index is one less than the feet value
                            int totalInches = (feet + 1) * 12 + inch;
                            // Example: feet index 4 and inch 7 give (4 + 1) * 12 + 7 = 67 inches,
                            // which is then converted to centimetres.
                            int cm = UnitUtil.inch2cm(totalInches);
                            // Both fields change so the bean stays consistent whichever unit is
                            // shown later.
                            userBean.heightLb = totalInches;
                            userBean.height = cm;
                            tv_height.setText(UnitUtil.getUnitStr(totalInches, UnitUtil.getMode()));
                        }
                    });
                }
                break;
            case R.id.personal_weight_to:
                int weight = 0;
                // Unit codes pair 1 with kg, 2 with lb and 3 with st, as the labels in
                // MineInfoHelper do; any other code opens the wheel at 0.
                switch (BleSdkWrapper.getWeightUnit()) {
                    case 1:
                        weight = userBean.weight;
                        break;
                    case 2:
                        weight = userBean.weightLb;
                        break;
                    case 3:
                        weight = userBean.weightSt;
                        break;
                }
                DialogUtil.showWheelWeightDialog(MineInfoActivity.this, weight,
                        new WheelViewDialog.OnSelectClick() {
                            @Override
                            public void onSelect(int weight, int f2,int flag) {
                                //修改体重
                                userBean.weight = (int) WeightDataHelper.transWeightToKg(weight);
                                // The switch overwrites the fields set above for the current unit:
                                // with unit 2 and a pick of 150, weightLb becomes 150, and weight
                                // and weightSt are rounded conversions of 150 lb.
                                switch (BleSdkWrapper.getWeightUnit()) {
                                    case 1:
                                        userBean.weight = weight;
                                        userBean.weightLb = Math.round(UnitUtil.kg2lb(weight));
                                        userBean.weightSt = Math.round(UnitUtil.kg2st(weight));
                                        break;
                                    case 2:
                                        userBean.weightLb = weight;
                                        userBean.weight = Math.round(UnitUtil.lb2kg(weight));
                                        userBean.weightSt = Math.round(UnitUtil.lb2st(weight));
                                        break;
                                    case 3:
                                        userBean.weightSt = weight;
                                        userBean.weight = Math.round(UnitUtil.st2kg(weight));
                                        userBean.weightLb = Math.round(UnitUtil.st2lb(weight));
                                        break;
                                }
                                // The label shows the number as picked, in the current unit.
                                String weightUnitStr = weight + WeightDataHelper.getWeightUnitStr();
                                tv_weight.setText(weightUnitStr);
                            }

                        });
                break;
        }
    }

    /**
     * Called by the avatar dialog after the photo is removed.
     */
    public interface IRemovePhotoCallBack {
        void onSuccess();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_mine_info;
    }
}
