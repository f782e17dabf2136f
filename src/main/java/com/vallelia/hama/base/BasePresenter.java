/*
 * Holds a presenter's view through a weak reference, so a presenter that outlives its view does
 * not keep it alive. It also lets the presenter call view methods by name through reflection.
 * callBack finds the method and matches the arguments through accepts and box. It returns null
 * instead of throwing when there is no view or no such method.
 */
package com.vallelia.hama.base;

import com.vallelia.hama.util.DebugLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Base of the presenters: holds its view weakly between attachView and detachView.
 */
public class BasePresenter<V extends IBaseView> {

    protected WeakReference<V> mWeak;

    public void attachView(V view) {
        mWeak = new WeakReference<>(view);
    }

    public void detachView() {
        if (mWeak != null) {
            mWeak.clear();
            mWeak = null;
        }
    }

    public boolean isAttachView() {
        // True only while a view is attached and has not been collected; a collected view reads as
        // detached even without detachView.
        return mWeak != null && mWeak.get() != null;
    }

    public V getView() {
        return mWeak == null ? null : mWeak.get();
    }

    /**
     * Calls the view's public method methodName with args and returns its result; null when no
     * view is attached or it has no such method. Boxed arguments match primitive parameters.
     */
    public Object callBack(String methodName, Object... args) {
        V view = getView();
        if (view == null) {
            return null;
        }
        if (args == null) {
            args = new Object[0];
        }
        // getMethods lists public methods, inherited ones included. The first method whose name
        // and arguments fit is called, so when several overloads fit, the choice depends on that
        // listing order.
        for (Method method : view.getClass().getMethods()) {
            if (method.getName().equals(methodName) && accepts(method.getParameterTypes(), args)) {
                try {
                    method.setAccessible(true);
                    return method.invoke(view, args);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                    if (cause instanceof Error) throw (Error) cause;
                    throw new RuntimeException(cause);
                } catch (IllegalAccessException e) {
                    DebugLog.e("callBack " + methodName + ": " + e);
                    return null;
                }
            }
        }
        DebugLog.e("callBack: no method " + methodName + " on " + view.getClass().getName());
        return null;
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Class<?> type = box(types[i]);
            // A null argument fits any reference parameter but no primitive one. A non-null
            // argument must be an instance of the boxed type, so an Integer fits int but not long.
            if (args[i] == null ? types[i].isPrimitive() : !type.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        // char is the only primitive left at this point, since void never appears as a parameter
        // type.
        return Character.class;
    }
}
