/*
 * Wraps a single Firmware.Item, rather than a list, on top of BaseResponse; data is null until
 * set, and toString prints it under a Firmware label.
 */
package com.beltador.niuess.bean;

import com.beltador.niuess.base.BaseResponse;

import java.io.Serializable;

public class LatestFirmware extends BaseResponse implements Serializable {

    private Firmware.Item data;


    public Firmware.Item getData() {
        return data;
    }

    public void setData(Firmware.Item data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Firmware{" +
                "data=" + data +
                '}';
    }



}
