/*
 * Wraps one empty ACObject per instance, and toObject returns that same object on every call.
 */
package com.bradalin.service;

import com.vallelia.hama.common.bean.ACObject;

/**
 * Access rules of a stored file, sent with its upload. No rule is set: the file's access type
 * alone decides who may read it.
 */
public class ACACL {
    private final ACObject rules = new ACObject();

    public ACObject toObject() {
        return rules;
    }
}
