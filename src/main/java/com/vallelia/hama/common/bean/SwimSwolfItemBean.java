/*
 * Holds one lap of a swim. All three ints are set together in the constructor and stay public.
 */
package com.vallelia.hama.common.bean;

/**
 * One lap of a pool swim: strokes, seconds and SWOLF.
 */
public class SwimSwolfItemBean {
    public int count;
    public int duration;
    public int swolf;

    public SwimSwolfItemBean(int count, int duration, int swolf) {
        this.count = count;
        this.duration = duration;
        this.swolf = swolf;
    }
}
