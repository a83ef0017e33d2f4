/*
 * Interface for an event that holds a single value of type T.
 */
package com.zendatra.lsfbbasetemplate.Event;

/**
 * 事件接口，携带一份数据
 */
public interface IEvent<T> {
    void setData(T data);

    T getData();
}
