/*
 * Base of the callback classes; each subclass adds its own success method.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACException;

/**
 * What every SDK callback has: the error of a failed call.
 */
public abstract class BaseCallback {
    public abstract void error(ACException e);
}
