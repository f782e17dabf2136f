/*
 * Holds the conversion factors, shared within the package with UnitUtil. The whole-number
 * conversions round their stone, centimetre and inch results to the nearest integer with
 * Math.round.
 */
package com.vallelia.hama.util;

/**
 * Unit conversions on whole numbers, as the person-info and settings pickers use them.
 */
public class UnitFormat {
    static final float LB_PER_KG = 2.2046226f;
    static final float LB_PER_ST = 14f;
    static final float KM_PER_MILE = 1.609344f;
    static final float CM_PER_INCH = 2.54f;

    public static float kg2lb(int kg) {
        return kg * LB_PER_KG;
    }

    public static int kg2st(int kg) {
        // 70 kg gives 70 × 2.2046226 / 14 ≈ 11.02, so 11 st.
        return Math.round(kg * LB_PER_KG / LB_PER_ST);
    }

    public static float lb2kg(int lb) {
        return lb / LB_PER_KG;
    }

    public static int lb2st(int lb) {
        return Math.round(lb / LB_PER_ST);
    }

    public static int st2kg(int st) {
        return Math.round(st * LB_PER_ST / LB_PER_KG);
    }

    public static int st2lb(int st) {
        return Math.round(st * LB_PER_ST);
    }

    public static float km2mile(float km) {
        return km / KM_PER_MILE;
    }

    public static float mile2km(float mile) {
        return mile * KM_PER_MILE;
    }

    /** Centimetres to total inches. */
    public static int cm2inchs(int cm) {
        return Math.round(cm / CM_PER_INCH);
    }

    public static int inch2cm(int inch) {
        return Math.round(inch * CM_PER_INCH);
    }

    /** Centimetres to {feet, inches}. */
    public static int[] cm2inch(int cm) {
        // 180 cm is 70.87 inches, which rounds to 71 and splits into 5 feet 11 inches.
        return inch2inch(cm2inchs(cm));
    }

    /** Total inches to {feet, inches}. */
    public static int[] inch2inch(int inches) {
        // Negative totals give negative feet and inches, since Java's division and remainder keep
        // the sign.
        return new int[]{inches / 12, inches % 12};
    }
}
