/*
 * One mutable, process-wide static switch; any class can read or change it.
 */
package com.belritra.mixxmusicradio.extra;

/**
 * App-wide switches.
 */
public class ManageUtils {

    public static boolean SHOW_AD = true;
}
