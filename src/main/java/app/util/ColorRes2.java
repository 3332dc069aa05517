/*
 * Holds twenty colour values that are resolved once from resources into static ints when the class
 * is first used. Every field calls AppContextHolder.getResources() during class initialisation, so
 * that holder must already be able to supply resources at first access. An exception thrown there
 * surfaces as an ExceptionInInitializerError, and later uses of the class then fail with
 * NoClassDefFoundError. The values are fixed at load time and do not follow later configuration or
 * theme changes.
 */
package app.util;

import com.dralerex.truckloads.R;

import app.core.AppContextHolder;

public class ColorRes2 {
    /**
     * The getColor(int) overload resolves without a theme, so each value is the colour as defined
     * in resources.
     */
    public static final int colorSlot01 = AppContextHolder.getResources().getColor(R.color.color_slot_01);
    public static final int colorSlot02 = AppContextHolder.getResources().getColor(R.color.color_slot_02);
    public static final int colorSlot03 = AppContextHolder.getResources().getColor(R.color.color_slot_03);
    public static final int colorSlot04 = AppContextHolder.getResources().getColor(R.color.color_slot_04);
    public static final int colorSlot05 = AppContextHolder.getResources().getColor(R.color.color_slot_05);
    public static final int colorSlot06 = AppContextHolder.getResources().getColor(R.color.color_slot_06);
    public static final int colorSlot07 = AppContextHolder.getResources().getColor(R.color.color_slot_07);
    public static final int colorSlot08 = AppContextHolder.getResources().getColor(R.color.color_slot_08);
    public static final int colorSlot09 = AppContextHolder.getResources().getColor(R.color.color_slot_09);
    public static final int colorSlot10 = AppContextHolder.getResources().getColor(R.color.color_slot_10);
    public static final int colorSlot11 = AppContextHolder.getResources().getColor(R.color.color_slot_11);
    public static final int colorSlot12 = AppContextHolder.getResources().getColor(R.color.color_slot_12);
    public static final int colorSlot13 = AppContextHolder.getResources().getColor(R.color.color_slot_13);
    public static final int colorSlot14 = AppContextHolder.getResources().getColor(R.color.color_slot_07);
    public static final int colorSlot15 = AppContextHolder.getResources().getColor(R.color.color_slot_15);
    public static final int colorSlot16 = AppContextHolder.getResources().getColor(R.color.color_slot_16);
    public static final int colorSlot17 = AppContextHolder.getResources().getColor(R.color.color_slot_17);
    /**
     * Reads a framework colour resource instead of an app one.
     */
    public static final int colorSlot18 = AppContextHolder.getResources().getColor(android.R.color.holo_red_dark);
    public static final int colorSlot19 = AppContextHolder.getResources().getColor(R.color.color_slot_19);
    public static final int colorSlot20 = AppContextHolder.getResources().getColor(R.color.color_slot_20);
}
