/*
 * A plain mutable holder with public fields and no methods; a new instance has null strings and
 * false.
 */
package com.vallelia.hama.data.database.bean;

/**
 * An installed app offered for watch notifications: its label, package and whether it is switched
 * on.
 */
public class AppInfo {
    public String appLabel;
    public String pkgName;
    public boolean isChecked;
}
