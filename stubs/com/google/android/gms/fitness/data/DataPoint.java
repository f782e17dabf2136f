// Stands in for Google Fit (play-services-fitness, not served): one reading of a data set over a time interval.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public final class DataPoint {
    /** The value of the point's field. */
    public static final class Value {
        public Integer intValue;
        public Float floatValue;

        public void setInt(int value) {
            intValue = value;
        }

        public void setFloat(float value) {
            floatValue = value;
        }
    }

    public final DataSource dataSource;
    public long startNanos, endNanos;
    public final Value value = new Value();

    DataPoint(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public DataPoint setTimeInterval(long start, long end, TimeUnit unit) {
        startNanos = unit.toNanos(start);
        endNanos = unit.toNanos(end);
        return this;
    }

    /** Like Fit, only the data type's own field has a value. */
    public Value getValue(Field field) {
        if (field != dataSource.getDataType().getField()) {
            throw new IllegalArgumentException(field.getName() + " is not a field of " + dataSource.getDataType());
        }
        return value;
    }

    public DataPoint setIntValues(int... values) {
        // Only values[0] is used and further values are ignored, where Fit rejects a count that
        // differs from the type's fields.
        getValue(dataSource.getDataType().getField()).setInt(values[0]);
        return this;
    }

    public DataPoint setFloatValues(float... values) {
        getValue(dataSource.getDataType().getField()).setFloat(values[0]);
        return this;
    }
}
