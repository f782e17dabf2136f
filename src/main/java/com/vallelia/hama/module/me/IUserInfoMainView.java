/*
 * Callbacks of the user info screen: the loaded profile, a finished data clear, and the outcome of
 * a backup.
 */
package com.vallelia.hama.module.me;

import com.vallelia.hama.base.IBaseView;

public interface IUserInfoMainView extends IBaseView {
    void getUserInfo(UserVO userVO);

    void clearDataSuccess();

    /** time: when the backup finished, or null when it failed. */
    void backUpSuccess(String time);
}
