/*
 * Integer bind-state codes, 0 to 5 and all distinct, that BindDeviceManager stores on each device
 * record and switches on.
 */
package com.beltador.niuess.util.devicebind;

public class BindDevice {
    public static final int DEVICE_STATE_BOUND = 0;
    public static final int DEVICE_STATE_BINDING = 1;
    public static final int DEVICE_STATE_UNBINDING = 2;
    public static final int DEVICE_STATE_UNBOUND = 3;
    public static final int DEVICE_STATE_OUT_OF = 4;
    public static final int DEVICE_STATE_INVALID = 5;

    /**
     * Declares no members, retention or target, so applying it does not restrict which integers
     * are passed.
     */
    public @interface BindDeviceState {}

}
