/*
 * Plain constants, one per tab, carrying no values of their own.
 */
package com.vallelia.hama.module.home;

/**
 * The four tabs of MainActivity.
 */
public enum HomePageType {
    MAIN, DETAIL, DEVICE, USER
}
