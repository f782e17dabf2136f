/*
 * Fills an Activity's IntentData-annotated fields from its launch Intent's extras by reflection.
 * resolveIntentData finds the annotated fields, and setIntentData chooses the Intent getter by the
 * field's type and writes the value through ReflectUtil.setField. It must run before the annotated
 * fields are read.
 */
package com.vallelia.hama.util;

import android.app.Activity;
import android.content.Intent;

import com.id.app.comm.lib.utils.ReflectUtil;
import com.vallelia.hama.base.IntentData;

import java.io.Serializable;
import java.lang.reflect.Field;

public class IntentHelper {

    public static void resolveIntentData(Activity activity) {
        Class<?> clazz = activity.getClass();
        // getDeclaredFields covers only the activity's own class, so annotated fields inherited
        // from a superclass are not filled.
        Field[] fields = clazz.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            IntentData annotation = field.getAnnotation(IntentData.class);
            if (annotation != null) {
                setIntentData(activity, annotation, field);
            }
        }
    }

    private static void setIntentData(Activity activity, IntentData intentData, Field field) {
        if (intentData == null) return;
        Intent intent = activity.getIntent();
        Class<?> type = field.getType();
        Serializable value = null;
        String key = intentData.key();
        if (Integer.class == type || int.class == type) {
            // A missing int extra yields 0 and a missing boolean extra yields false, so these
            // fields are always overwritten. Missing String or Serializable extras yield null,
            // which leaves the field as it was.
            value = intent.getIntExtra(key, 0);
        } else if (String.class == type) {
            value = intent.getStringExtra(key);
        } else if (Boolean.class == type || boolean.class == type) {
            value = intent.getBooleanExtra(key, false);
        } else if (Serializable.class.isAssignableFrom(type)) {
            value = intent.getSerializableExtra(key);
        }
        if (value != null) {
            ReflectUtil.setField(activity, field.getName(), value);
        }
    }
}
