/*
 * Converts between a Java list and a JSON text column: on write Gson serialises the whole list,
 * and on read the text is parsed into an array and copied into a list.
 */
package com.vallelia.hama.data.database.bean;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps a list that has no table of its own (per-second heart rate, heart-rate zones, swim lengths)
 * in one TEXT column as a JSON array.
 */
public class JsonListConverter<T> implements PropertyConverter<List<T>, String> {
    private static final Gson GSON = new Gson();
    /**
     * Needed because T is erased at run time: an array class such as Item[].class tells Gson which
     * element type to build.
     */
    private final Class<T[]> arrayType;

    public JsonListConverter(Class<T[]> arrayType) {
        this.arrayType = arrayType;
    }

    @Override
    public List<T> convertToEntityProperty(String databaseValue) {
        T[] array = GSON.fromJson(databaseValue, arrayType);
        // Arrays.asList gives a fixed-size view, so the copy into an ArrayList lets callers add
        // and remove elements.
        return array == null ? null : new ArrayList<>(Arrays.asList(array));
    }

    @Override
    public String convertToDatabaseValue(List<T> entityProperty) {
        // A null list is written as the text null, which reads back as a null list.
        return GSON.toJson(entityProperty);
    }
}
