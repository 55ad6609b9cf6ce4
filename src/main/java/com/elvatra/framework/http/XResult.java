package com.elvatra.framework.http;

/**
 * The server's reply: {"code":0,"msg":"...","data":...}; code 0 is success.
 */
public class XResult<T> {
    public int code;
    public String msg;
    public T data;
}
