/*
 * Pairs a device name with an undock serial string; both fields are public, so code can read or
 * change them directly as well as through the getters and setters.
 */
package com.beltador.niuess.bean;

public class Undock {
    public String deviceName;
    public String undockSn;

    public String getDeviceName() {
        return deviceName;
    }

    public String getUndockSn() {
        return undockSn;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setUndockSn(String undockSn) {
        this.undockSn = undockSn;
    }


}
