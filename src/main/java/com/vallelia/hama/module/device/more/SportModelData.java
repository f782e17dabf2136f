/*
 * Serializable value for one sport mode, passed between the mode screens in Intent extras. It
 * holds the mode's id, a resource id, the display name, three image resource ids and a checked
 * flag. The screens compare entries by id or by name rather than by reference.
 */
package com.vallelia.hama.module.device.more;

import java.io.Serializable;

public class SportModelData implements Serializable {

    /**
     * name 运动类型
     */
    private String  name;
    /**
     * smallImageId 备用
     */
    private int     smallImageId;
    /**
     * selImageId 选中的资源ImgId
     */
    private int     selImageId;

    /**
     * 未选中资源ImgId
     */
    private int     unselImageId;
    /**
     * 是否被选择
     */
    private boolean isChecked;

    private int resId;
    /**
     * Mode id: the key for matching sorted entries, and the type written into each sort message
     * item.
     */
    private int id;

    /**
     * Leaves every field at its default: null name, zero ids and unchecked.
     */
    public SportModelData() {
    }

    /**
     * Copies every field of data but takes the checked flag from the argument, for example to make
     * an unchecked twin of a checked mode.
     */
    public SportModelData(SportModelData data, boolean isChecked) {
        this.id = data.id;
        this.resId = data.resId;
        this.name = data.name;
        this.smallImageId = data.smallImageId;
        this.selImageId = data.selImageId;
        this.unselImageId = data.unselImageId;
        this.isChecked = isChecked;
    }

    public SportModelData(int id, int resId, String name, int smallImageId, int selImageId, int unselImageId, boolean isChecked) {
        this.id = id;
        this.resId = resId;
        this.name = name;
        this.smallImageId = smallImageId;
        this.selImageId = selImageId;
        this.unselImageId = unselImageId;
        this.isChecked = isChecked;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSmallImageId() {
        return smallImageId;
    }

    public void setSmallImageId(int smallImageId) {
        this.smallImageId = smallImageId;
    }

    public int getSelImageId() {
        return selImageId;
    }

    public void setSelImageId(int selImageId) {
        this.selImageId = selImageId;
    }

    public int getUnselImageId() {
        return unselImageId;
    }

    public void setUnselImageId(int unselImageId) {
        this.unselImageId = unselImageId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean checked) {
        isChecked = checked;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Prints all seven fields on one line.
     */
    @Override
    public String toString() {
        return "SportModelData{" +
                "id=" + id +
                ", resId=" + resId +
                ", name='" + name + '\'' +
                ", smallImageId=" + smallImageId +
                ", selImageId=" + selImageId +
                ", unselImageId=" + unselImageId +
                ", isChecked=" + isChecked +
                '}';
    }
}
