/*
 * Result callbacks for an account request: one for success, one carrying the failure code.
 */
package com.vallelia.hama.module.me;

import com.vallelia.hama.base.IBaseView;

public interface IAccountManagementView extends IBaseView {
    void onSuccess();

    /** code: the server's failure code, -1 for no or an unreadable reply, -100 for no network. */
    void onFailed(int code);
}
