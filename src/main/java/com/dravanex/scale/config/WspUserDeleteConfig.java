/*
 * Process-wide slot for a list of VisitUser entries, null until set. The list is stored as given,
 * not copied, so changes the caller makes later are seen by readers.
 */
package com.dravanex.scale.config;

import com.dravanex.scale.wsp.model.send.VisitUser;

import java.util.List;

/**
 * Users to delete from a WSP scale on the next user sync.
 */
public class WspUserDeleteConfig {
    private static final WspUserDeleteConfig instance = new WspUserDeleteConfig();
    private List<VisitUser> deleteUser;

    public static WspUserDeleteConfig getInstance() {
        return instance;
    }

    public List<VisitUser> getDeleteUser() {
        return deleteUser;
    }

    public void setDeleteUser(List<VisitUser> deleteUser) {
        this.deleteUser = deleteUser;
    }
}
