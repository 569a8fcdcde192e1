/*
 * Serializable pair of an integer flag and a string payload, both set through setters, with a
 * toString for logging; flag defaults to 0 and data to null.
 */
package com.beltador.niuess.bean;

import java.io.Serializable;

public class EventMessage implements Serializable {
    private int flag;
    private String data;

    public String getData() {
        return data;
    }

    public int getFlag() {
        return flag;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override public String toString() {
        return "EventMessage{" + "flag=" + flag + ", data='" + data + '\'' + '}';
    }
}
