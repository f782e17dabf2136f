/*
 * Shows a static explanation screen; its layout holds the content, and initData only sets the
 * title text.
 */
package com.vallelia.hama.module.bind.country;

import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;

/**
 * Explains why a country or region is chosen before login: it picks the account's server.
 */
public class IntructionActivity extends BaseActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_intruction;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.register_area_code_choose);
    }
}
