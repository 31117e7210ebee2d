/*
 * Public mutable holder of a position, a string payload and an integer code.
 */
package com.renlalix.app.bean;

public class Data {
    public int position;
    public String data;
    public int code;
}
