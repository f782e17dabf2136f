/*
 * Callbacks of the profile editor: the loaded profile and the outcomes of saving it and uploading
 * the avatar.
 */
package com.vallelia.hama.module.me;

import com.vallelia.hama.base.IBaseView;

public interface IUserInfoManagerView extends IBaseView {
    void getUserInfo(UserVO userVO);

    void saveUserInfo(boolean isSuccess);

    void uploadHeader(boolean isSuccess);
}
