/*
 * Holds a single fixed flavor name, "china", as a compile-time constant.
 */
package com.beltador.niuess.util.config;

public class FlavorConfig {
    public static final String FLAVOR = "china";
}
