/*
 * Runtime retention lets the annotation be read from fields by reflection; when key is not set, it
 * falls back to DEFAULT_KEY.
 */
package com.vallelia.hama.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an activity field that IntentHelper fills from the starting Intent's extra named key.
 * BaseActivity.startActivity(Class, value) writes the value under DEFAULT_KEY.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface IntentData {
    String DEFAULT_KEY = "INTENT_DATA_KEY";

    String key() default DEFAULT_KEY;
}
