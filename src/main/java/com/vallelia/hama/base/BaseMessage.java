/*
 * Carries an int type and an optional payload between components; receivers switch on getType and
 * cast getData. With the one-argument constructor, data stays null.
 */
package com.vallelia.hama.base;

/**
 * An EventBus message: a type code and optional data. BaseActivity, BaseFragment and BaseService
 * hand every one they receive to handleMessage.
 */
public class BaseMessage<T> {
    private int type;
    private T data;

    public BaseMessage(int type) {
        this.type = type;
    }

    public BaseMessage(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseMessage{type=" + type + ", data=" + data + '}';
    }
}
