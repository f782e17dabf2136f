/*
 * Holds four constants only, with no fields or methods of its own.
 */
package com.vallelia.hama.module.detail;

/**
 * Kind of data a detail chart page shows.
 */
public enum PageTypeEnum {
    SPORT, SLEEP, HEARTRATE, OXGEN
}
