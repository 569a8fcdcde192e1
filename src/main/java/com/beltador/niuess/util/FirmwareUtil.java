package com.beltador.niuess.util;

/**
 * The firmware modules of a power station and their upgrade parameters.
 */
public final class FirmwareUtil {

    /**
     * flag is the module name used in firmware file names and as key of the device's version and
     * boot-state maps; moduleCommandFlag is the module code of the upgrade frames
     * (CollectionUtils.toUpdate/getOrder); eraseTime is the wait in ms after a successful erase
     * before the first data packet; updateRate is the nominal time in ms per 128-byte packet, used
     * to weigh the modules against each other in the remaining-time estimate.
     */
    public enum Module {
        USB("USB", "03", 2000, 40),
        INV("INV", "02", 3000, 60),
        BMS("BMS", "01", 2000, 40),
        MPPT("MPPT", "04", 2000, 40);

        public final String flag;
        public final String moduleCommandFlag;
        public final long eraseTime;
        public final long updateRate;

        Module(String flag, String moduleCommandFlag, long eraseTime, long updateRate) {
            this.flag = flag;
            this.moduleCommandFlag = moduleCommandFlag;
            this.eraseTime = eraseTime;
            this.updateRate = updateRate;
        }
    }

    private FirmwareUtil() {
    }

    /**
     * The module whose flag equals the given one; an unknown flag is a programming error.
     */
    public static Module getModule(String flag) {
        for (Module module : Module.values()) {
            if (module.flag.equals(flag)) {
                return module;
            }
        }
        throw new AssertionError("unknown firmware module: " + flag);
    }
}
