/*
 * Event that carries a payload of type T and an int code, which stay null and 0 until they are
 * set. LsfbEvent matches handlers by the exact runtime class, so each subclass is a separate kind
 * of event.
 */
package com.zendatra.lsfbbasetemplate.Event;

/**
 * 事件基类，事件的类本身就是分发的依据
 */
public class BaseEvent<T> implements IEvent<T> {
    private T data;
    private int code;

    @Override
    public void setData(T data) {
        this.data = data;
    }

    @Override
    public T getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
