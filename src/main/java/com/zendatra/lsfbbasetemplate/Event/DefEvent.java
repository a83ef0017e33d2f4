/*
 * Mutable response holder with an int code, a message and a payload; data has only a getter here,
 * so this class never sets it itself.
 */
package com.zendatra.lsfbbasetemplate.Event;

/**
 * 默认返回结构 {"code":int,"msg":"","data":...}，网络出错时也用它传递错误码
 */
public class DefEvent<T> {
    private int code;
    private String msg;
    private T data;

    public DefEvent() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }
}
