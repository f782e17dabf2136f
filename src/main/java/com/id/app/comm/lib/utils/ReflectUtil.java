/*
 * Sets a field by name through reflection, searching up the class chain.
 */
package com.id.app.comm.lib.utils;

import java.lang.reflect.Field;

/**
 * Field access by name.
 */
public class ReflectUtil {

    /**
     * Sets the named field, declared in the target's class or a superclass, whatever its access.
     */
    public static void setField(Object target, String fieldName, Object value) {
        // Walks from the target's class up to Object, so the nearest declaration wins when a
        // superclass has a field of the same name.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(target, value);
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // Reached only when no class in the chain declares the field.
        throw new IllegalArgumentException("no field " + fieldName + " in " + target.getClass());
    }
}
