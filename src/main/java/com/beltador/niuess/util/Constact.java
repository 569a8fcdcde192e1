/*
 * Fixed corner radii presets; each array repeats one radius for every corner's x and y, so a
 * preset rounds all corners evenly.
 */
package com.beltador.niuess.util;

/**
 * Corner radii (px) for ToolUtils.getGradientDrawable: all eight values of
 * GradientDrawable.setCornerRadii.
 */
public final class Constact {

    public static final float[] RADIUS_10F = {10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f};
    public static final float[] RADIUS_20F = {20f, 20f, 20f, 20f, 20f, 20f, 20f, 20f};
    public static final float[] RADIUS_60F = {60f, 60f, 60f, 60f, 60f, 60f, 60f, 60f};
    public static final float[] RADIUS_80F = {80f, 80f, 80f, 80f, 80f, 80f, 80f, 80f};

    /**
     * Private, so the class only holds constants.
     */
    private Constact() {
    }
}
