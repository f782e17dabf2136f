/*
 * Holds a do-not-disturb window as a start hour and minute, an end hour and minute, and an on/off
 * switch, and turns it into the NotDisturbPara form through the static toNotDisturbPara. Only the
 * switch has a getter, so the four time fields leave this class only through that conversion.
 */
package com.vallelia.hama.data.database.bean;

import com.vallelia.ble.protocol.model.NotDisturbPara;

/**
 * The do-not-disturb period as the settings screens edit it.
 */
public class ProDoNotDisturb {
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    /**
     * The field is named onOFf, and getOnOFf and setOnOFf read and write it under that name.
     */
    private boolean onOFf;

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public boolean getOnOFf() {
        return onOFf;
    }

    public void setOnOFf(boolean onOFf) {
        this.onOFf = onOFf;
    }

    /**
     * The watch's form of the period: on is 0xAA, off 0x55.
     */
    public static NotDisturbPara toNotDisturbPara(ProDoNotDisturb proDoNotDisturb) {
        NotDisturbPara para = new NotDisturbPara();
        // The four time values are copied as they are, with no range check; a window whose end
        // comes before its start is passed on unchanged.
        para.startHour = proDoNotDisturb.startHour;
        para.startMinute = proDoNotDisturb.startMinute;
        para.endHour = proDoNotDisturb.endHour;
        para.endMinute = proDoNotDisturb.endMinute;
        para.onOFf = proDoNotDisturb.onOFf ? 0xAA : 0x55;
        return para;
    }
}
