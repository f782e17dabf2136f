/*
 * Builds a fresh UserVO from the stored user on each getUserBean call and passes it to the view
 * under the method name getUserInfo. That matches the getUserInfo(UserVO) of IUserInfoMainView and
 * IUserInfoManagerView.
 */
package com.vallelia.hama.module.me;

import android.graphics.BitmapFactory;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BasePresenter;
import com.vallelia.hama.base.IBaseView;
import com.vallelia.hama.common.bean.UserBean;
import com.vallelia.hama.data.CacheHelper;

import java.io.File;

/**
 * Reads the stored user and hands it to the view's getUserInfo(UserVO): the avatar file of the
 * user (else the default header), the birthday, height and weight texts in the units chosen.
 */
public class GetUserInfoPresenter<V extends IBaseView> extends BasePresenter<V> {

    public void getUserBean() {
        UserBean user = MineInfoHelper.getCurrentUserBean();
        UserVO vo = new UserVO();
        vo.userBean = user;
        File header = CacheHelper.getInstance().getUserHeader();
        // decodeFile returns null for an unreadable file, so both a missing and a broken avatar
        // end in the default header.
        vo.headerBitmap = header.exists() ? BitmapFactory.decodeFile(header.getAbsolutePath()) : null;
        if (vo.headerBitmap == null) {
            vo.headerBitmap = BitmapFactory.decodeStream(IdoApp.getAppContext().getResources().openRawResource(R.drawable.default_header));
        }
        // person_birth gets year, month and day in that order.
        vo.birthday = IdoApp.getAppContext().getString(R.string.person_birth, user.year, user.month, user.day);
        vo.heightStr = MineInfoHelper.compluteHeight(user.height);
        vo.weightStr = MineInfoHelper.compluteWeight(user);
        callBack("getUserInfo", vo);
    }
}
