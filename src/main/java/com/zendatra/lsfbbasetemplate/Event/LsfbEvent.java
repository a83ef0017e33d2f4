/*
 * Process-wide event bus held in one eagerly created instance. Subscribers are kept in a
 * synchronized list; post copies that list and then delivers on the main thread, right away when
 * it is already on the main thread and otherwise through a Handler. For each subscriber, deliver
 * calls every public method whose name starts with onEvent and whose single parameter type is
 * exactly the event's class.
 */
package com.zendatra.lsfbbasetemplate.Event;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zendatra.lsfbbasetemplate.utils.LsfbLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 事件总线：post的事件在主线程交给所有已注册对象中以onEvent开头、参数类型为该事件类的public方法
 */
public class LsfbEvent {
    private static final LsfbEvent instantiation = new LsfbEvent();
    private final List<Object> subscribers = new ArrayList<Object>();

    public static LsfbEvent getInstantiation() {
        return instantiation;
    }

    public synchronized void register(Object subscriber) {
        // A duplicate register is ignored, so each subscriber receives an event at most once per
        // matching method.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    private synchronized boolean isRegistered(Object subscriber) {
        return subscribers.contains(subscriber);
    }

    public void post(final Object event) {
        final Object[] targets;
        synchronized (this) {
            // Delivery works on a copy, so handlers can register or unregister during delivery
            // without touching the list being looped over.
            targets = subscribers.toArray();
        }
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                for (Object target : targets) {
                    deliver(target, event);
                }
            }
        };
        // On the main thread, handlers run before post returns; from any other thread they run
        // later on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            new Handler(Looper.getMainLooper()).post(deliver);
        }
    }

    private void deliver(Object target, Object event) {
        // getMethods() 对重写的方法只返回一次
        for (Method method : target.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            // The parameter type must equal the event's class exactly, so a handler for a parent
            // type never receives a subclass event. isRegistered skips targets unregistered since
            // the copy was taken.
            if (method.getName().startsWith("onEvent") && types.length == 1 && types[0] == event.getClass()
                    && isRegistered(target)) {
                try {
                    method.invoke(target, event);
                } catch (Exception e) {
                    LsfbLog.e(LsfbEvent.class, method + " 出错\n" + Log.getStackTraceString(e));
                }
            }
        }
    }
}
