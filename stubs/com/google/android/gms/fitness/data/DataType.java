// Stands in for Google Fit (play-services-fitness, not served): the data types the app writes, each with its one
// field and the OAuth scope family (activity, location, body) that guards it.
package com.google.android.gms.fitness.data;

public final class DataType {
    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta", "activity", Field.FIELD_STEPS);
    public static final DataType TYPE_DISTANCE_DELTA = new DataType("com.google.distance.delta", "location", Field.FIELD_DISTANCE);
    public static final DataType TYPE_CALORIES_EXPENDED = new DataType("com.google.calories.expended", "activity", Field.FIELD_CALORIES);
    public static final DataType TYPE_HEART_RATE_BPM = new DataType("com.google.heart_rate.bpm", "body", Field.FIELD_BPM);
    public static final DataType TYPE_HEIGHT = new DataType("com.google.height", "body", Field.FIELD_HEIGHT);
    public static final DataType TYPE_WEIGHT = new DataType("com.google.weight", "body", Field.FIELD_WEIGHT);

    private final String name;
    private final String scope;
    private final Field field;

    private DataType(String name, String scope, Field field) {
        this.name = name;
        this.scope = scope;
        this.field = field;
    }

    /** The scope family: https://www.googleapis.com/auth/fitness.<family>.read / .write. */
    public String getScopeFamily() {
        return scope;
    }

    /**
     * Google Fit's DataType gives its fields as a list through getFields(), while this stub holds
     * exactly one Field per type.
     */
    public Field getField() {
        return field;
    }

    @Override
    public String toString() {
        return name;
    }
}
